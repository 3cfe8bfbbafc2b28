package si.galsavo.fisc.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/** Rounding to steps of five hundredths and the minimum of values with gaps. */
class NumberUtilsTest {

	@Test
	void aHalfwayAmountRoundsUpToTheNextFiveHundredths() {
		assertEquals(new BigDecimal("1.25"), NumberUtils.roundByRoundType(NumberUtils.RoundType.HALF_TWO_DECIMAL_PLACES, new BigDecimal("1.225")));
	}

	@Test
	void aNullBetweenTheValuesDoesNotHideTheMinimum() {
		assertEquals(BigDecimal.ONE, NumberUtils.getMinNumber(BigDecimal.ONE, null, BigDecimal.TEN));
	}
}
