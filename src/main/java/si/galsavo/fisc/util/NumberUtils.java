/*
 * Static helpers for null-tolerant arithmetic, comparison, conversion and rounding, mostly on
 * BigDecimal. Many operations turn a null into zero through zeroIfNull before working, and the
 * ordering checks build on each other: the or-equal forms join a strict comparison with isEqualTo,
 * and isBetween picks among them by its inclusion flags. Equality goes through compareTo, so 2.0
 * equals 2.00, but isEqualTo returns false whenever a side is null.
 */
package si.galsavo.fisc.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class NumberUtils {
	
	private NumberUtils() {
		
	}
	
	/**
	 * Null entries count as zero and no arguments give zero; the result takes the largest input
	 * scale, so 1.5 + 2.25 = 3.75.
	 */
	public static BigDecimal sum(BigDecimal... numbers) {
		BigDecimal result = BigDecimal.ZERO;
		for(BigDecimal bd : numbers) {
			result = result.add(zeroIfNull(bd));
		}
		return result;
	}
	
	public static BigDecimal sumWithAbsoluteValues(BigDecimal... numbers) {
		BigDecimal result = BigDecimal.ZERO;
		for(BigDecimal bd : numbers) {
			result = result.add(absoluteValue(zeroIfNull(bd)));
		}
		return result;
	}
	
	/**
	 * The divisor counts every argument, nulls included, so scale 2 over 4 and null gives 2.00;
	 * with no arguments the divisor is zero and divide throws ArithmeticException.
	 */
	public static BigDecimal average(int scale, BigDecimal... numbers) {
		return sum(numbers).divide(new BigDecimal(numbers.length), scale, RoundingMode.HALF_EVEN);
	}

	public static boolean isEmptyOrZero(Integer i) {
		if(i == null || i.intValue() == 0) {
			return true;
		}
		return false;
	}
	
	public static boolean isNotEmptyOrZero(Integer i) {
		return !isEmptyOrZero(i);
	}


	public static boolean isEmptyOrZero(Long l) {
		if(l == null || l.longValue() == 0) {
			return true;
		}
		return false;
	}

	public static boolean isNotEmptyOrZero(Long l) {
		return !isEmptyOrZero(l);
	}
	
	public static BigDecimal zeroIfNull(BigDecimal bd) {
		if(bd == null) {
			return BigDecimal.ZERO;
		}
		return bd;
	}
	
	/**
	 * Zero at any scale, such as 0.00, becomes null; null stays null, since isEqualTo is false for
	 * null.
	 */
	public static BigDecimal nullIfZero(BigDecimal bd) {
		if(NumberUtils.isEqualTo(bd, BigDecimal.ZERO)) {
			return null;
		}
		return bd;
	}

	public static Long zeroIfNull(Long lng) {
		if(lng == null) {
			return 0L;
		}
		return lng;
	}
	
	public static Integer zeroIfNull(Integer i) {
		if(i == null) {
			return 0;
		}
		return i;
	}
	
	public static Long nullIfZero(Long lng) {
		if(NumberUtils.isEqualTo(lng, Long.valueOf(0L))) {
			return null;
		}
		return lng;
	}
	
	public static Long minusOneIfNull(Long lng) {
		return lng == null ? -1 : lng;
	}
	
	public static Integer minusOneIfNull(Integer intgr) {
		return intgr == null ? -1 : intgr;
	}
	
	/**
	 * A null value or two null bounds give false; one null bound leaves that side open. With both
	 * bounds the flags choose each end: 10 lies in [1, 10] but not in [1, 10).
	 */
	public static boolean isBetween(BigDecimal bd, BigDecimal bdFrom, BigDecimal bdTo, boolean includeFrom, boolean includeTo) {
		if(Objects.isNull(bd) || (Objects.isNull(bdFrom) && Objects.isNull(bdTo))) {
			return false;
		}
		if(Objects.isNull(bdFrom)) {
			return includeTo ? isSmallerThanOrEqualTo(bd, bdTo) : isSmallerThan(bd, bdTo);
		}
		if(Objects.isNull(bdTo)) {
			return includeFrom ? isBiggerThanOrEqualTo(bd, bdFrom) : isBiggerThan(bd, bdFrom);
		}
		if(includeFrom && includeTo) {
			return (isBiggerThanOrEqualTo(bd, bdFrom) && isSmallerThanOrEqualTo(bd, bdTo));
		} else if(includeFrom && !includeTo) {
			return (isBiggerThanOrEqualTo(bd, bdFrom) && isSmallerThan(bd, bdTo));
		} else if(!includeFrom && includeTo) {
			return (isBiggerThan(bd, bdFrom) && isSmallerThanOrEqualTo(bd, bdTo));
		} else if(!includeFrom && !includeTo) {
			return (isBiggerThan(bd, bdFrom) && isSmallerThan(bd, bdTo));
		}
		return false;
	}
	
	/**
	 * Stripping trailing zeros leaves 2.500 at scale 1, 2.00 at scale 0 and 200 as 2E+2 with scale
	 * -2, so a scale of zero or below means no fraction; null throws NullPointerException.
	 */
	public static boolean isIntegerValue(BigDecimal bd) {
		if(bd.stripTrailingZeros().scale() <= 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Nulls count as zero, so null is smaller than 1 but not than 0; BigDecimal.compareTo returns
	 * only -1, 0 or 1.
	 */
	public static boolean isSmallerThan(BigDecimal bd, BigDecimal bdToCmp) {
		if(zeroIfNull(bd).compareTo(zeroIfNull(bdToCmp)) == -1) {
			return true;
		}
		return false;
	}
	
	public static boolean isSmallerThanZero(BigDecimal bd) {
		if(NumberUtils.zeroIfNull(bd).compareTo(BigDecimal.ZERO) == -1) {
			return true;
		}
		return false;
	}
	
	public static boolean isSmallerThanOrEqualToZero(BigDecimal bd) {
		return isSmallerThanOrEqualTo(bd, BigDecimal.ZERO);
	}
	
	/**
	 * The strict half treats null as zero but isEqualTo is false for null, so null against 0 gives
	 * false while null against 5 gives true; isBiggerThanOrEqualTo behaves the same way.
	 */
	public static boolean isSmallerThanOrEqualTo(BigDecimal bd, BigDecimal bdToCmp) {
		if(!isSmallerThan(bd, bdToCmp) && !NumberUtils.isEqualTo(bd, bdToCmp)) {
			return false;
		}
		return true;
	}
	
	public static boolean isBiggerThan(BigDecimal bd, BigDecimal bdToCmp) {
		if(NumberUtils.zeroIfNull(bd).compareTo(NumberUtils.zeroIfNull(bdToCmp)) == 1) {
			return true;
		}
		return false;
	}
	
	public static boolean isBiggerThanZero(BigDecimal bd) {
		if(NumberUtils.zeroIfNull(bd).compareTo(BigDecimal.ZERO) == 1) {
			return true;
		}
		return false;
	}
	
	public static boolean isBiggerThanOrEqualTo(BigDecimal bd, BigDecimal bdToCmp) {
		if(!isBiggerThan(bd, bdToCmp) && !NumberUtils.isEqualTo(bd, bdToCmp)) {
			return false;
		}
		return true;
	}
	
	public static boolean isEqualToZero(BigDecimal bd) {
		return isEqualTo(bd, BigDecimal.ZERO);
	}
	
	/**
	 * compareTo ignores scale, so 1.0 equals 1.00, which equals would reject.
	 */
	public static boolean isEqualTo(BigDecimal bd, BigDecimal bdToCmp) {
		if(bd == null || bdToCmp == null) {
			return false;
		}
		if(zeroIfNull(bd).compareTo(zeroIfNull(bdToCmp)) == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Vraca true samo v primeru kadar sta bd in bdToCmp null ali pa bd.compareTo(bdToCmp) == 0
	 * 
	 * @param bd
	 * @param bdToCmp
	 * @return
	 */
	public static boolean isEqualToWithNullEquality(BigDecimal bd, BigDecimal bdToCmp) {
		if(bd == null && bdToCmp == null) {
			return true;
		}
		return isEqualTo(bd, bdToCmp);
	}
	
	/**
	 * Unlike isEqualToZero, null counts as empty here and gives true.
	 */
	public static boolean isEmptyOrZero(BigDecimal bd) {
		if(bd == null || bd.compareTo(BigDecimal.ZERO) == 0) {
			return true;
		}
		return false;
	}
	
	public static boolean isNotEmptyOrZero(BigDecimal bd) {
		return !isEmptyOrZero(bd);
	}
	
	/**
	 * A null base or factor counts as zero and makes the product zero; the scales add, so 1.5
	 * times 0.25 gives 0.375.
	 */
	public static BigDecimal multiply(BigDecimal bd, BigDecimal...multiplicands) {
		BigDecimal result = zeroIfNull(bd);
        for(BigDecimal multiplicand : multiplicands) {
        	result = result.multiply(NumberUtils.zeroIfNull(multiplicand));
        }
		return result;
	}
	
	/**
	 * A null or zero divisor yields null instead of an exception. The quotient always has scale
	 * 13, rounded half-even, so 1 / 3 gives 0.3333333333333.
	 */
	public static BigDecimal divide(BigDecimal bd, BigDecimal divisor) {
		if(NumberUtils.isEmptyOrZero(divisor)) {
			return null;
		}
		return zeroIfNull(bd).divide(divisor, 13, RoundingMode.HALF_EVEN);
	}

	/**
	 * The remainder keeps the scale, so digits after the point are counted as written: 3.250
	 * leaves 0.250, whose text after the point has 3 digits; 3.00 leaves zero and gives 0.
	 */
	public static int getNumOfDecPlaces(BigDecimal bd) {
		BigDecimal fraction = zeroIfNull(bd).remainder(BigDecimal.ONE);
		if(fraction.compareTo(BigDecimal.ZERO) == 0) {
			return 0;
		} else {
			return (fraction.toPlainString().substring(fraction.toPlainString().indexOf("."))).length() - 1;
		}
	}

	public static int getMaxFromArray(int[] intArray) {
		if(intArray.length == 0) {
			return 0;
		}
		int max = intArray[0];

		for(int i = 0 ; i<intArray.length ; i++) {
			if(intArray[i] > max) {
				max = intArray[i];
			}
		}

		return max;
	}
	
	public static boolean isEqualTo(Long lng, Long lngToCompare) {
		if(lng == null || lngToCompare == null) {
			return false;
		}
		if(zeroIfNull(lng).compareTo(lngToCompare) == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * A null on either side, two nulls included, makes this true.
	 */
	public static boolean isNotEqualTo(Long lng, Long lngToCompare) {
		return !isEqualTo(lng, lngToCompare);
	}
	
	public static boolean isEqualToWithNull(Long lng, Long lngToCompare) {
		if(lng == null || lngToCompare == null) {
			if(lng == null && lngToCompare == null) {
				return true;
			}
			return false;
		}
		if(zeroIfNull(lng).compareTo(lngToCompare) == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Null entries are dropped and longValue discards the fraction, so [2.9, null] gives [2].
	 */
	public static List<Long> getLongListFromBigDecimalList(List<BigDecimal> bigDecimalList) {
		List<Long> longList = new ArrayList<Long>();
		for(BigDecimal bd : bigDecimalList) {
			if(bd != null) {
				longList.add(bd.longValue());
			}
		}
		return longList;
	}
	
	/**
	 * The long is boxed to Long, so contains matches Long entries. Start 5, want 3, excluding 6
	 * gives 5, 7, 8; a negative count makes the ArrayList capacity throw IllegalArgumentException.
	 */
	public static List<Long> generateSequentialNumbersWithExludedSkip(List<Long> excludedNumbers, long startWithNumber, long numWantedNumbers) {
		List<Long> resultList = new ArrayList<Long>((int) numWantedNumbers);
		int generatedNumbers = 0;
		long generatedNumber = startWithNumber;
		
		while (generatedNumbers < numWantedNumbers) {
			if (excludedNumbers.contains(generatedNumber)) {
				generatedNumber++;
				continue;
			}
			resultList.add(generatedNumber++);
			generatedNumbers++;
		}
		return resultList;
	}
	
	public static BigDecimal subtract(BigDecimal base, BigDecimal...subtrahends) {
		BigDecimal result = NumberUtils.zeroIfNull(base);
        for(BigDecimal bd : subtrahends) {
        	result = result.subtract(NumberUtils.zeroIfNull(bd));
        }
        return result;
	}
	
	/**
	 * Parses base 16 with an optional sign, so "ff" gives 255; other characters throw
	 * NumberFormatException.
	 */
	public static BigInteger getDecimalFromHexString(String hexString){
		return new BigInteger(hexString, 16);
	}
	
	/**
	 * Rounds half up first; the zero minimum fraction digits drop trailing zeros, so 2.50 with 2
	 * digits prints 2.5 and 3.999 prints 4. Grouping is off, and a null locale falls back to
	 * English.
	 */
	public static String roundAndFormatNumberToNumFracDigits(BigDecimal number, int numFracDigits, Locale locale) {
		BigDecimal tempNumber = BigDecimal.ZERO.add(NumberUtils.zeroIfNull(number));
		tempNumber = tempNumber.setScale(numFracDigits, BigDecimal.ROUND_HALF_UP);
		NumberFormat numberFormat = NumberFormat.getNumberInstance(locale != null ? locale : Locale.ENGLISH);
		numberFormat.setGroupingUsed(false);
		numberFormat.setMaximumFractionDigits(numFracDigits);
		numberFormat.setMinimumFractionDigits(0);
		return numberFormat.format(tempNumber);
	}
	
	public static boolean isEqualTo(Integer integer, Integer integerToCompare) {
		if(integer == null || integerToCompare == null) {
			return false;
		}
		if(zeroIfNull(integer).compareTo(zeroIfNull(integerToCompare)) == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Nulls compare as zero, so a null bg with a negative maxValue returns maxValue, and a
	 * positive bg with a null maxValue returns null.
	 */
	public static BigDecimal trimByMaxValue(BigDecimal bg, BigDecimal maxValue) {
		if(NumberUtils.isBiggerThan(bg, maxValue)) {
			return maxValue;
		}
		return bg;
	}
	
	/**
	 * Only 1 maps to true; null, 0 and other values give false.
	 */
	public static boolean getBoolFromInteger(Integer integer) {
		return NumberUtils.zeroIfNull(integer).equals(1);
	}
	
	/**
	 * Zero at any scale returns BigDecimal.ZERO, so 0.00 comes back at scale 0.
	 */
	public static BigDecimal negate(BigDecimal bg) {
		if(bg == null) {
			return null;
		}
		return isEqualTo(bg, BigDecimal.ZERO) ? BigDecimal.ZERO : bg.negate();
	}
	
	public static BigDecimal negateIfPositive(BigDecimal bg) {
		if(bg == null) {
			return null;
		}
		if(NumberUtils.isPositive(bg)) {
			return NumberUtils.negate(bg);
		} 
		return bg;
	}
	
	public static BigDecimal absoluteValue(BigDecimal bg) {
		if(bg == null) {
			return null;
		}
		return bg.abs();
	}

	public static boolean isNegative(BigDecimal bg) {
		if(bg != null && bg.signum() == -1) {
			return true;
		}
		return false;
	}
	
	public static boolean isPositive(BigDecimal bg) {
		if(bg != null && bg.signum() == 1) {
			return true;
		}
		return false;	
	}

	/**
	 * FLOOR rounds toward negative infinity, so 2.7 gives 2 but -2.3 gives -3.
	 */
	public static int trunc(BigDecimal value){
		return value.setScale(0, RoundingMode.FLOOR).intValue();
	}
	
	public static boolean doesDecimalNumberRepresentsIntegerValue(BigDecimal bd) {
		if(bd.stripTrailingZeros().scale() <= 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns array of String values where first index has whole part of number as String and second has decimal part as String.
	 * @param number
	 * @return
	 */
	public static String[] getWholeAndDecimalPartsInStringFromNumber(BigDecimal number) {
		// The plain text is used, so a negative scale such as 1.3E+2 gives 130 and a single element.
		String numberStr = number.toPlainString();
		if (numberStr.contains(".")) {
			// The sign stays in the whole part and trailing zeros are kept: -1.50 gives "-1" and
			// "50".
			String wholePartStr = numberStr.substring(0, numberStr.indexOf("."));
			String decimalPartStr = numberStr.substring(numberStr.indexOf(".") + 1, numberStr.length());
			return new String[] { wholePartStr, decimalPartStr };
		}
		return new String[] { numberStr };
	}
	
	/**
	 * Two elements are joined with a point; any other length uses only the first, and an empty
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	public static BigDecimal constructBigDecimalFromWholeAndDecimalPartsInString(String[] wholeAndDecimalParts) {
		if(wholeAndDecimalParts.length == 2) {
			return new BigDecimal(wholeAndDecimalParts[0] + "." + wholeAndDecimalParts[1]);
		} else {
			return new BigDecimal(wholeAndDecimalParts[0]);
		}
	}
	
	public static Long getLongFromBigDecimal(BigDecimal bd) {
		if(Objects.isNull(bd)) {
			return null;
		}
		return bd.longValue();
	}
	
	/**
	 * intValue truncates toward zero, so -2.9 gives -2.
	 */
	public static Integer getIntegerFromBigDecimal(BigDecimal bd) {
		if(Objects.isNull(bd)) {
			return null;
		}
		return bd.intValue();
	}
	
	public static BigDecimal getBigDecimalFromLong(Long lng) {
		if(lng == null) {
			return null;
		}
		return BigDecimal.valueOf(lng);
	}
	
	/**
	 * No arguments or all nulls give null; (null, 5, 3) gives 3, and for equal values such as 2.0
	 * and 2.00 the earlier is kept.
	 */
	public static BigDecimal getMinNumber(BigDecimal...numbers) {
		BigDecimal minValue = null;
		for(BigDecimal number : numbers) {
			// Null entries are skipped: one never replaces a minimum already found.
			if(Objects.isNull(minValue)) {
				minValue = number;
			} else {
				if(Objects.nonNull(number) && NumberUtils.isSmallerThan(number, minValue)) {
					minValue = number;
				}
			}
		}
		return minValue;
	}
	
	/**
	 * Every mode rounds half up, and a null roundType throws NullPointerException at the switch.
	 * Negative scales round to tens, hundreds or thousands: 1234.5 with WHOLE_HUNDRED becomes
	 * 1.2E+3.
	 */
	public static BigDecimal roundByRoundType(RoundType roundType, BigDecimal amount) {
		BigDecimal vrednost = NumberUtils.zeroIfNull(amount);
		switch (roundType) {
			case FOUR_DECIMAL_PLACES:
				return vrednost.setScale(4, BigDecimal.ROUND_HALF_UP);
			case THREE_DECIMAL_PLACES:
				return vrednost.setScale(3, BigDecimal.ROUND_HALF_UP);
			case HALF_TWO_DECIMAL_PLACES:
				// Rounds to the nearest 0.05: 1.23 / 0.05 = 24.6, rounded to 25, times 0.05 gives
				// 1.25. The step is the exact decimal 0.05, so halfway values round up.
				return multiply(divide(amount, new BigDecimal("0.05")).setScale(0, BigDecimal.ROUND_HALF_UP), new BigDecimal("0.05"));
			case TWO_DECIMAL_PLACES:
				return vrednost.setScale(2, BigDecimal.ROUND_HALF_UP);
			case HALF_ONE_DECIMAL_PLACE:
				// The step 0.5 is exact in binary, so new BigDecimal(0.5d) is exactly 0.5: 2.3 /
				// 0.5 = 4.6, rounded to 5, times 0.5 gives 2.5.
				return multiply(divide(amount, new BigDecimal(0.5d)).setScale(0, BigDecimal.ROUND_HALF_UP), new BigDecimal(0.5d));
			case ONE_DECIMAL_PLACE:
				return vrednost.setScale(1, BigDecimal.ROUND_HALF_UP);
			case WHOLE:
				return vrednost.setScale(0, BigDecimal.ROUND_HALF_UP);
			case WHOLE_TEN:
				return  vrednost.setScale(-1, BigDecimal.ROUND_HALF_UP);
			case WHOLE_HUNDRED:
				return  vrednost.setScale(-2, BigDecimal.ROUND_HALF_UP);
			case WHOLE_THOUSAND:
				return  vrednost.setScale(-3, BigDecimal.ROUND_HALF_UP);
			case UNKNOWN:
			default:
				return vrednost;
		}
	}
	
	/**
	 * Each code is the rounding step as text; roundByRoundType switches on the constant and never
	 * reads the code.
	 */
	public enum RoundType {

		UNKNOWN("UNKNOWN"),
		FOUR_DECIMAL_PLACES("0.0001"),
		THREE_DECIMAL_PLACES("0.001"),
		HALF_TWO_DECIMAL_PLACES("0.05"),
		TWO_DECIMAL_PLACES("0.01"),
		HALF_ONE_DECIMAL_PLACE("0.5"),
		ONE_DECIMAL_PLACE("0.1"),
		WHOLE("1"),
		WHOLE_TEN("10"),
		WHOLE_HUNDRED("100"),
		WHOLE_THOUSAND("1000");

		private final String code;

		RoundType(String code) {
			this.code = code;
		}

		public String getCode() {
			return this.code;
		}
	}
}
