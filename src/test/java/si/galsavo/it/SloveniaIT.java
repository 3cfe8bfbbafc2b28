/*
 * Drives the Slovenian calls of the deployed service and checks both the text answer and what the
 * call leaves in the database: FISCALLOG rows, codes on the invoice rows and the QR picture. Each
 * test seeds its own invoice through sloveneInvoice under ids no other test uses, so the tests
 * don't read each other's rows. Before each test the country is set to Slovenia with type S. After
 * each test the optional checks, the module and the trust store setting are switched off again.
 */
package si.galsavo.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static si.galsavo.it.Deployed.CASH_REGISTER;
import static si.galsavo.it.Deployed.MARINA;
import static si.galsavo.it.Deployed.call;
import static si.galsavo.it.Deployed.classPathConfig;
import static si.galsavo.it.Deployed.invoiceCall;
import static si.galsavo.it.Deployed.rows;
import static si.galsavo.it.Deployed.setting;
import static si.galsavo.it.Deployed.sloveneInvoice;
import static si.galsavo.it.Deployed.statuses;
import static si.galsavo.it.Deployed.value;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Slovenian jobs through the deployed service, with the FURS stand-in. */
class SloveniaIT {

	@BeforeEach
	void slovenia() throws Exception {
		Deployed.country("SLOVENIA", "S");
	}

	/**
	 * This runs after every test, even a failed one, so switches turned on by the schema test and
	 * the cash register test never carry over.
	 */
	@AfterEach
	void switchesOff() throws Exception {
		classPathConfig("modules.foodAndBeverage", "false");
		classPathConfig("validation.request.schema", "false");
		classPathConfig("validation.response.signature", "false");
		setting("ManageCombinedJavaTrustStore", "0");
	}

	@Test
	void businessPremiseIsSignedCheckedAndAccepted() throws Exception {
		assertEquals("OK", call("businessPremise", "<businessPremiseData><taxNumber>12345678</taxNumber><premiseId>PP1</premiseId>"
				+ "<cadastralNumber>365</cadastralNumber><buildingNumber>12</buildingNumber><buildingSectionNumber>3</buildingSectionNumber>"
				+ "<street>Obala</street><houseNumber>1</houseNumber><community>Piran</community><city>Portorož</city><postalCode>6320</postalCode>"
				+ "<validFrom>2026-01-01T00:00:00</validFrom><softwareSupplier><taxNumber>87654321</taxNumber></softwareSupplier>"
				+ "</businessPremiseData><transactionSource>MarinaMaster</transactionSource>"));
	}

	@Test
	void sendInvoiceFromMarinaMasterRecordsTheCodesAndTheQrCode() throws Exception {
		// The arguments are the fiscal row id (1001, which the Marina sendInvoice takes), the
		// V_RACUN invoice id also used by qrPicture (11001) and the invoice number (101).
		sloveneInvoice(MARINA, 1001, 11001, 101);
		assertEquals("OK", invoiceCall("sendInvoice", 1001, "MarinaMaster"));

		// There are two log rows for the fiscal id, R then O, and only the O row is read for the
		// JIR.
		assertEquals(List.of("R", "O"), statuses(MARINA, "ID_SALDKONT_FISC", 1001));
		String jir = (String) value(MARINA, "SELECT JIR FROM FISCALLOG WHERE ID_SALDKONT_FISC = 1001 AND STATUS = 'O'");
		// A JIR is 36 lower-case hex digits and hyphens, the shape of a UUID.
		assertTrue(jir.matches("[0-9a-f-]{36}"), jir);
		Map<String, Object> fisc = rows(MARINA, "SELECT GOVERNMENT, GOVERNMENT_CODE FROM SALDKONT_FISC WHERE ID_SALDKONT_FISC = 1001").get(0);
		assertEquals(jir, fisc.get("government_code"));
		// The protective code signs tax number, issue time, number, premise, device and amount.
		Timestamp issued = (Timestamp) value(MARINA, "SELECT CAS FROM V_RACUN WHERE ID_RACUN = 11001");
		// The pieces are joined with no separators, with the time as dd.MM.yyyy HH:mm:ss and the
		// amount with two decimals. Any other format or order gives a different signedMd5 and
		// fails the match with government.
		String zoi = "12345678" + new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(issued) + "101" + "PP1" + "BL1" + "122.00";
		assertEquals(Deployed.signedMd5(zoi), fisc.get("government"));
		byte[] qr = Deployed.qrPicture(11001);
		assertNotNull(qr);
		// FF D8 is the JPEG start-of-image marker, so the QR code is stored as a JPEG picture.
		assertEquals((byte) 0xFF, qr[0]);
		assertEquals((byte) 0xD8, qr[1]);
	}

	@Test
	void sendInvoiceRefusesASentInvoiceAZeroIdAndAnUnknownId() throws Exception {
		sloveneInvoice(MARINA, 1002, 11002, 102);
		assertEquals("OK", invoiceCall("sendInvoice", 1002, "MarinaMaster"));
		// Sending 1002 a second time is refused with the service's Slovene message wrapped in
		// Error: "...".
		assertEquals("Error: \"Račun je že poslan na FURS.\".", invoiceCall("sendInvoice", 1002, "MarinaMaster"));
		assertEquals("Error: invoice number \"0\" not valid.", invoiceCall("sendInvoice", 0, "MarinaMaster"));
		assertEquals("Error: \"Napaka: račun \"999999\" ne obstaja v MarinaMaster\".", invoiceCall("sendInvoice", 999999, "MarinaMaster"));
	}

	@Test
	void sendInvoicePassesTheSchemaAndAnswerSignatureChecksAndTheCombinedTrustStore() throws Exception {
		// Only this test runs with request schema validation, answer signature checking and the
		// combined trust store, because the after-each hook turns all three off.
		classPathConfig("validation.request.schema", "true");
		classPathConfig("validation.response.signature", "true");
		setting("ManageCombinedJavaTrustStore", "1");
		sloveneInvoice(MARINA, 1003, 11003, 103);
		assertEquals("OK", invoiceCall("sendInvoice", 1003, "MarinaMaster"));
		assertEquals(List.of("R", "O"), statuses(MARINA, "ID_SALDKONT_FISC", 1003));
	}

	@Test
	void sendInvoiceFromTheCashRegisterNeedsTheFoodAndBeverageModule() throws Exception {
		sloveneInvoice(CASH_REGISTER, 1101, 21101, 1);
		// The cash register call is keyed by the TG_RACUN id 21101, not by 1101. It is refused
		// until the Food and Beverage module is switched on.
		assertEquals("Error: \"Modul Food and Beverage ni vključen.\".", invoiceCall("sendInvoice", 21101, "CashRegister"));

		classPathConfig("modules.foodAndBeverage", "true");
		assertEquals("OK", invoiceCall("sendInvoice", 21101, "CashRegister"));
		// The cash register table spells the columns GOVERMENT. Its protective code is 32
		// lower-case hex characters, and its code column must equal the JIR of the O log row.
		Map<String, Object> racun = rows(CASH_REGISTER, "SELECT GOVERMENT, GOVERMENT_CODE FROM TG_RACUN WHERE TG_RACUNID = 21101").get(0);
		assertTrue(((String) racun.get("goverment")).matches("[0-9a-f]{32}"));
		assertEquals(value(CASH_REGISTER, "SELECT JIR FROM FISCALLOG WHERE ID_RACUN = 21101 AND STATUS = 'O'"), racun.get("goverment_code"));
	}

	@Test
	void resendInvoiceIsASubsequentSubmission() throws Exception {
		sloveneInvoice(MARINA, 1004, 11004, 104);
		// resendInvoice names no parameters, so the WSDL calls them arg0 and arg1.
		assertEquals("OK", call("resendInvoice", "<arg0>1004</arg0><arg1>MarinaMaster</arg1>"));
		// A resend logs X rather than R first, and the request sent with the O row is marked as a
		// subsequent submission.
		assertEquals(List.of("X", "O"), statuses(MARINA, "ID_SALDKONT_FISC", 1004));
		String sent = (String) value(MARINA, "SELECT XML FROM FISCALLOG WHERE ID_SALDKONT_FISC = 1004 AND STATUS = 'O'");
		assertTrue(sent.contains("<fu:SubsequentSubmit>1</fu:SubsequentSubmit>"), sent);
	}

	@Test
	void sendInvoiceDirectSignsAndSendsAWholeInvoice() throws Exception {
		// The whole invoice travels in the call, with no seeded rows. Its figures agree: 22% of
		// 50.00 is 11.00, and 50.00 plus 11.00 is the invoice and payment amount of 61.00.
		assertEquals("OK", call("sendInvoiceDirect", "<invoice><taxNumber>12345678</taxNumber><numberingStructure>C</numberingStructure>"
				+ "<invoiceId><electronicDeviceId>BL1</electronicDeviceId><invoiceNumber>77</invoiceNumber><businessPremiseId>PP1</businessPremiseId>"
				+ "<issueDateTime>2026-12-18T10:00:00</issueDateTime></invoiceId><invoiceAmount>61.00</invoiceAmount><paymentAmount>61.00</paymentAmount>"
				+ "<operatorTaxNumber>87654321</operatorTaxNumber><taxes><taxRate>22</taxRate><taxableAmount>50.00</taxableAmount>"
				+ "<taxAmount>11.00</taxAmount></taxes></invoice>"));
	}

	@Test
	void genInvoiceXmlGivesTheUnsignedRequestAndSendsNothing() throws Exception {
		sloveneInvoice(MARINA, 1005, 11005, 105);
		String xml = invoiceCall("genInvoiceXml", 1005, "MarinaMaster");
		// The request carries the seeded number 105 but has an empty ProtectedID and no signature,
		// and no log row is written.
		assertTrue(xml.contains("<fu:InvoiceNumber>105</fu:InvoiceNumber>"), xml);
		assertTrue(xml.contains("<fu:ProtectedID/>"), xml);
		assertTrue(!xml.contains("Signature"), xml);
		assertEquals(List.of(), statuses(MARINA, "ID_SALDKONT_FISC", 1005));
	}
}
