/*
 * Calls InvoiceHelper directly and compares whole print codes, so any change in the width or the
 * order of a part makes a test fail.
 */
package si.galsavo.fiscsi.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

/** The print code of the Slovenian QR code: protective code, tax number, time and check digit. */
class InvoiceHelperTest {

	private final InvoiceHelper helper = new InvoiceHelper();

	@Test
	void printCodeIsTheDecimalCodeTaxNumberTimeAndCheckDigit() throws Exception {
		// The time 2026-12-18 12:42:19 appears as 261218124219, in yyMMddHHmmss form; the decimal
		// part of the code has 39 digits.
		assertEquals("123306898524903432429955061879247817461" + "12345678" + "261218124219" + "2",
				helper.getPrintCodeForSaldkont("5cc40b797213a5576b029de58aa94af5", LocalDateTime.of(2026, 12, 18, 12, 42, 19), "12345678"));
	}

	@Test
	void printCodePadsASmallCodeWithZeroes() throws Exception {
		// Hex a is decimal 10, padded on the left with zeroes to the same width as in the first
		// test.
		assertEquals("000000000000000000000000000000000000010" + "12345678" + "260102030405" + "0",
				helper.getPrintCodeForSaldkont("0000000000000000000000000000000a", LocalDateTime.of(2026, 1, 2, 3, 4, 5), "12345678"));
	}

	@Test
	void printCodeOfATaxNumberThatIsNotEightDigitsLongIsRefused() {
		// A nine-digit tax number makes the code one digit too long, and the helper throws instead
		// of returning it.
		Exception e = assertThrows(Exception.class,
				() -> helper.getPrintCodeForSaldkont("5cc40b797213a5576b029de58aa94af5", LocalDateTime.of(2026, 12, 18, 12, 42, 19), "123456789"));
		assertEquals("Internal error: Print code length mismatch.", e.getMessage());
	}
}
