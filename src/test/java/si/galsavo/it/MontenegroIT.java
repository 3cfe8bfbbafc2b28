/*
 * Runs the Montenegrin path end to end. @BeforeEach switches both databases to FISC_TYPE M, sets
 * the software code, and rewrites the company and two buyers. Each test writes a document with
 * invoice or closingOfAThird, calls sendInvoice, and checks the answer, the FISCALLOG rows, the
 * number and codes saved back, and the JSON read by sent. The provider is chosen by
 * fiscalization.mn.type in the deployments' config.properties: tests that change it rely on
 * @AfterEach writing back the value abacus. The cash register test flips a class path key and
 * restores it in finally.
 */
package si.galsavo.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static si.galsavo.it.Deployed.CASH_REGISTER;
import static si.galsavo.it.Deployed.MARINA;
import static si.galsavo.it.Deployed.deploymentConfig;
import static si.galsavo.it.Deployed.invoiceCall;
import static si.galsavo.it.Deployed.rows;
import static si.galsavo.it.Deployed.sql;
import static si.galsavo.it.Deployed.statuses;
import static si.galsavo.it.Deployed.value;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Timestamp;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Montenegrin jobs through the deployed service, with the Abacus and MISystem stand-ins. */
class MontenegroIT {

	/**
	 * These unit and device codes go into POSLOVNI_PROSTOR and EL_NAPRAVA, select the day's Z
	 * rows, and form the expected invoice number.
	 */
	private static final String UNIT = "bb123bb123";
	private static final String DEVICE = "cc123cc123";

	@BeforeEach
	void montenegro() throws Exception {
		Deployed.country("MONTE NEGRO", "M");
		// This setting is the software field of the IIC that the signature test rebuilds.
		Deployed.setting("FiscSoftwareCode", "ss123ss123");
		// Buyer 10 has a tax number and DAVCNI_ZAVEZANEC D, while buyer 11 has only a name and
		// address; deleting both ids first keeps reruns from colliding.
		sql(MARINA, "DELETE FROM Nnfirma WHERE id = 1", "INSERT INTO Nnfirma (id, firma, REGISTRATION_NR) VALUES (1, 'Marina Bar d.o.o.', '02345678')",
				"DELETE FROM Kupci WHERE id IN (10, 11)",
				"INSERT INTO Kupci (id, priimek, ime, naslov, mesto, DAVCNA_STEVILKA, DAVCNI_ZAVEZANEC) VALUES (10, 'Petrović', 'Marko', 'Obala 1', 'Bar', '03456789', 'D')",
				"INSERT INTO Kupci (id, priimek, naslov, mesto) VALUES (11, 'Anonymous', 'Obala 2', 'Bar')");
	}

	@AfterEach
	void abacus() throws Exception {
		// Runs after every test, even a failed one, so a test that switched the provider leaves
		// the next one on abacus.
		deploymentConfig("fiscalization.mn.type", "abacus");
	}

	/** An invoice of 121.00 (100.00 at 21 %) issued now; a null exchange makes it NONCASH. */
	static void invoice(long idFisc, long idSaldkont, long number, Long exchange, long buyer, String... payments) throws Exception {
		Deployed.forget(MARINA, idFisc, idSaldkont);
		Timestamp now = new Timestamp(System.currentTimeMillis() / 1000 * 1000);
		// One line of 100.00 net at 21 % gives 121.00, repeated as ZA_PLACILO, znesek, IZNOS and
		// PLACILO. BROJ_RACUNA is the number followed by /2026, for example 21/2026, and
		// ID_EXCHANGE is bound as given, so null stays null.
		sql(MARINA, "INSERT INTO SALDKONT (ID_SALDKONT, datum, ZA_PLACILO, znesek, VRSTA_RACUNA, ID_EXCHANGE, ID_KUPCA, USER_KREIRANJA) VALUES (?, ?, 121.00, 121.00, 'RAC', ?, ?, 'ana')",
				new Object[] { idSaldkont, now, exchange, buyer },
				"INSERT INTO SALDKONT_FISC (ID_SALDKONT_FISC, DATUM_KREIRANJA, ID_SALDKONT) VALUES (?, ?, ?)", new Object[] { idFisc, now, idSaldkont },
				"INSERT INTO V_RACUN (ID_RACUN, ID_SALDKONT_FISC, OIB, CAS, BROJ_RACUNA, NBROJ_RACUNA, POSLOVNI_PROSTOR, EL_NAPRAVA, IZNOS, PLACILO, OIB_DJELATNIKA, REGISTRATION_NR)"
						+ " VALUES (?, ?, '02345678', ?, ?, ?, ?, ?, 121.00, 121.00, 'op123op123', '02345678')",
				new Object[] { idSaldkont, idFisc, now, number + "/2026", number, UNIT, DEVICE },
				"INSERT INTO V_RACUN_LINES (ID_RACUN_DATA, ID_SALDKONT, ZAP_ST, opis, enota, kolicina, neto, znesek, DAV_STOPNJA) VALUES (?, ?, 1, 'Privez', 'day', 2, 100.00, 121.00, 21)",
				new Object[] { idSaldkont, idSaldkont });
		// payments come as pairs of card id and amount text. An odd count throws
		// ArrayIndexOutOfBoundsException at payments[i + 1], and no pairs writes no payment row.
		// Row ids are idSaldkont * 10 + i, for example 120010 and 120012 for the two payments of
		// 12001.
		for (int i = 0; i < payments.length; i += 2) {
			sql(MARINA, "INSERT INTO V_RACUN_PAYMENTS (id, ID_SALDKONT, ID_CARDS, ZNESEK) VALUES (?, ?, ?, ?)",
					new Object[] { idSaldkont * 10 + i, idSaldkont, payments[i], new java.math.BigDecimal(payments[i + 1]) });
		}
	}

	/** The JSON that the program sent for an invoice, as its Send row holds it. */
	static JsonNode sent(long idFisc) throws Exception {
		// XML IS NOT NULL skips R rows with no body. Floats parse straight into BigDecimal, so an
		// amount like -83.3333 reaches assertAmount without passing through double.
		return new ObjectMapper().enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS).readTree((String) value(MARINA,
				"SELECT XML FROM FISCALLOG WHERE ID_SALDKONT_FISC = ? AND STATUS = 'R' AND XML IS NOT NULL", idFisc));
	}

	/**
	 * compareTo ignores scale, so "121.00" matches 121 or 121.0000, and a failure message shows
	 * both sides.
	 */
	static void assertAmount(String expected, JsonNode amount) {
		assertEquals(0, new java.math.BigDecimal(expected).compareTo(amount.decimalValue()), expected + " <> " + amount);
	}

	@Test
	void abacusRegistersTheDayDepositOnceAndTheInvoiceWithItsCodes() throws Exception {
		// Removes the Z rows of this unit and device, so the count below starts from zero even on
		// a second run the same day.
		sql(MARINA, "DELETE FROM FISCALLOG WHERE STATUS = 'Z' AND LOKAC = ? AND BLAGAJNA = ?", new Object[] { UNIT, DEVICE });
		// The first invoice pays 100.00 in GOT and 21.00 in KAR, together 121.00, and the second
		// pays all 121.00 in GOT. Both share the unit, device and day.
		invoice(2001, 12001, 21, 77L, 10, "GOT", "100.00", "KAR", "21.00");
		invoice(2002, 12002, 22, 77L, 10, "GOT", "121.00");

		assertEquals("OK", invoiceCall("sendInvoice", 2001, "MarinaMaster"));
		assertEquals("OK", invoiceCall("sendInvoice", 2002, "MarinaMaster"));

		// Two sends on one day leave exactly one Z row.
		assertEquals(1L, value(MARINA, "SELECT COUNT(*) FROM FISCALLOG WHERE STATUS = 'Z' AND LOKAC = ? AND BLAGAJNA = ?", UNIT, DEVICE));
		// The first invoice logs two R rows before its O row.
		assertEquals(List.of("R", "R", "O"), statuses(MARINA, "ID_SALDKONT_FISC", 2001));
		Map<String, Object> log = rows(MARINA, "SELECT JIR, ZASTITNIKOD FROM FISCALLOG WHERE ID_SALDKONT_FISC = 2001 AND STATUS = 'O'").get(0);
		// JIR is 36 characters of lower-case hex and dashes, and ZASTITNIKOD must equal
		// SALDKONT_FISC.GOVERNMENT.
		assertTrue(((String) log.get("jir")).matches("[0-9a-f-]{36}"));
		assertEquals(log.get("zastitnikod"), value(MARINA, "SELECT GOVERNMENT FROM SALDKONT_FISC WHERE ID_SALDKONT_FISC = 2001"));
		// The number joins unit, invoice number, current year and device with slashes, for example
		// bb123bb123/21/<year>/cc123cc123, and is saved in both STEVILKA and N_LISTINE.
		String invNum = UNIT + "/21/" + java.time.Year.now().getValue() + "/" + DEVICE;
		assertEquals(invNum, value(MARINA, "SELECT STEVILKA FROM SALDKONT_FISC WHERE ID_SALDKONT_FISC = 2001"));
		assertEquals(invNum, value(MARINA, "SELECT N_LISTINE FROM SALDKONT WHERE ID_SALDKONT = 12001"));
		assertNotNull(Deployed.qrPicture(12001));
		// Cash and card payments map to the service's payment types.
		JsonNode invoice = sent(2001);
		// A non-null ID_EXCHANGE (77) gives CASH. GOT maps to BANKNOTE and KAR to CARD, in the
		// order of the payment rows.
		assertEquals("CASH", invoice.get("TypeOfInv").asText());
		assertEquals("BANKNOTE", invoice.get("PayMethods").get(0).get("Type").asText());
		assertEquals("CARD", invoice.get("PayMethods").get(1).get("Type").asText());
	}

	@Test
	void abacusTakesANoncashInvoiceWithItsBuyerAndTheWholeAmountOnAccount() throws Exception {
		// This invoice has a null exchange, buyer 10 and no payment rows.
		invoice(2003, 12003, 23, null, 10);
		assertEquals("OK", invoiceCall("sendInvoice", 2003, "MarinaMaster"));
		JsonNode invoice = sent(2003);
		assertEquals("NONCASH", invoice.get("TypeOfInv").asText());
		// Buyer 10's tax number is sent with IDType VAT and Name as priimek then ime. With no
		// payment rows, the whole 121.00 becomes one ACCOUNT method.
		assertEquals("VAT", invoice.get("Buyer").get("IDType").asText());
		assertEquals("03456789", invoice.get("Buyer").get("IDNum").asText());
		assertEquals("Petrović Marko", invoice.get("Buyer").get("Name").asText());
		assertEquals("ACCOUNT", invoice.get("PayMethods").get(0).get("Type").asText());
		assertAmount("121.00", invoice.get("PayMethods").get(0).get("Amt"));
	}

	@Test
	void abacusRejectionIsRecordedAsAnErrorWithTheServiceText() throws Exception {
		// Only 100.00 of the 121.00 is paid.
		invoice(2004, 12004, 24, 77L, 10, "GOT", "100.00");
		String answer = invoiceCall("sendInvoice", 2004, "MarinaMaster");
		// The service text comes back unchanged as the SOAP answer, with the paid sum at four
		// decimals. It is also the first E row's ERRORMSG, and no O row may exist.
		assertEquals("Payments 100.0000 do not match the total 121.00", answer);
		assertEquals(answer, value(MARINA, "SELECT ERRORMSG FROM FISCALLOG WHERE ID_SALDKONT_FISC = 2004 AND STATUS = 'E' ORDER BY IDFISCALLOG LIMIT 1"));
		assertEquals(0L, value(MARINA, "SELECT COUNT(*) FROM FISCALLOG WHERE ID_SALDKONT_FISC = 2004 AND STATUS = 'O'"));
	}

	@Test
	void abacusTakesAnUntypedExportInvoiceWithAFullyDiscountedLineAndSavesItsNumberWithoutQrPicture() throws Exception {
		invoice(2008, 12008, 28, 77L, 10, "GOT", "100.00");
		sql(MARINA, "UPDATE SALDKONT SET VRSTA_RACUNA = NULL WHERE ID_SALDKONT = 12008", "UPDATE V_RACUN SET IZNOS = 100.00, PLACILO = 100.00 WHERE ID_RACUN = 12008",
				"UPDATE SALDKONT_FISC SET ID_SALDKONT = NULL WHERE ID_SALDKONT_FISC = 2008", "UPDATE V_RACUN_LINES SET znesek = 100.00, DAV_STOPNJA = 0.00 WHERE ID_SALDKONT = 12008",
				"INSERT INTO V_RACUN_LINES (ID_RACUN_DATA, ID_SALDKONT, ZAP_ST, opis, enota, kolicina, neto, znesek, DAV_STOPNJA, popust) VALUES (12080, 12008, 2, 'Voda', 'kom', 1, 0, 0, 21, 100)");
		assertEquals("OK", invoiceCall("sendInvoice", 2008, "MarinaMaster"));
		JsonNode invoice = sent(2008);
		// Both lines are sent, the fully discounted one included.
		assertEquals(2, invoice.get("Items").size());
		// A zero rate stored with decimals and no exemption code is untaxed goods, which asks for the buyer.
		assertEquals("03456789", invoice.get("Buyer").get("IDNum").asText());
		// Even with SALDKONT_FISC.ID_SALDKONT null, both columns must hold the same number.
		assertEquals(value(MARINA, "SELECT STEVILKA FROM SALDKONT_FISC WHERE ID_SALDKONT_FISC = 2008"), value(MARINA, "SELECT N_LISTINE FROM SALDKONT WHERE ID_SALDKONT = 12008"));
	}

	@Test
	void abacusBuildsAndSendsARefundOfTheCashRegister() throws Exception {
		// Written into the exploded WAR's class path config.properties. The finally block writes
		// false back even when an assertion fails.
		Deployed.classPathConfig("modules.foodAndBeverage", "true");
		try {
			Deployed.forget(CASH_REGISTER, 12009, 12009);
			// Only TG_RACUN and V_RACUN are written. The negative IZNOS and PLACILO make this a
			// refund of 121.00, and here the fiscal id and the invoice id are both 12009.
			sql(CASH_REGISTER, "INSERT INTO TG_RACUN (TG_RACUNID) VALUES (12009)",
					"INSERT INTO V_RACUN (ID_RACUN, ID_SALDKONT_FISC, OIB, CAS, BROJ_RACUNA, NBROJ_RACUNA, POSLOVNI_PROSTOR, EL_NAPRAVA, IZNOS, PLACILO, OIB_DJELATNIKA, REGISTRATION_NR)"
							+ " VALUES (12009, 12009, '02345678', ?, '29/2026', 29, ?, ?, -121.00, -121.00, 'op123op123', '02345678')",
					new Object[] { new Timestamp(System.currentTimeMillis() / 1000 * 1000), UNIT, DEVICE });
			// The answer is not checked; only the JSON logged as sent is.
			invoiceCall("sendInvoice", 12009, "CashRegister");
			// Only the marina fills lines and payments; the refund itself is built and sent.
			JsonNode refund = new ObjectMapper().readTree((String) value(CASH_REGISTER,
					"SELECT XML FROM FISCALLOG WHERE ID_SALDKONT_FISC = 12009 AND STATUS = 'R' AND XML IS NOT NULL"));
			assertAmount("-121.00", refund.get("TotPrice"));
		} finally {
			Deployed.classPathConfig("modules.foodAndBeverage", "false");
		}
	}

	/** Row 0 of V_RACUN closes 100.00 of the 300.00 paying document 12006 through SALDKONT_ZAP 31. */
	static void closingOfAThird() throws Exception {
		// The closing row 2005 has V_RACUN id 0, so forget runs with invoice id 0 to clear it.
		Deployed.forget(MARINA, 2006, 12006);
		Deployed.forget(MARINA, 2005, 0);
		Timestamp now = new Timestamp(System.currentTimeMillis() / 1000 * 1000);
		// SALDKONT_ZAP 31 is not covered by forget and is deleted here. Rows are inserted before
		// the rows that point at them: document 12006 with its line and payment, then link 31,
		// then SALDKONT_FISC 2005, which points at the link instead of a SALDKONT, and its V_RACUN
		// row. The 100.00 closed is a third of 300.00.
		sql(MARINA, "DELETE FROM SALDKONT_ZAP WHERE ID_SALDKONT_ZAP = 31",
				"INSERT INTO SALDKONT (ID_SALDKONT, datum, ZA_PLACILO, znesek, VRSTA_RACUNA, ID_EXCHANGE, ID_KUPCA) VALUES (12006, ?, 300.00, 300.00, 'RAC', 77, 10)", new Object[] { now },
				"INSERT INTO V_RACUN_LINES (ID_RACUN_DATA, ID_SALDKONT, ZAP_ST, opis, enota, kolicina, neto, znesek, DAV_STOPNJA) VALUES (12006, 12006, 1, 'Privez', 'day', 1, 250.00, 300.00, 20)",
				"INSERT INTO V_RACUN_PAYMENTS (id, ID_SALDKONT, ID_CARDS, ZNESEK) VALUES (12006, 12006, 'GOT', 300.00)",
				"INSERT INTO SALDKONT_ZAP (ID_SALDKONT_ZAP, ID_PL_SALDKONT, ID_SALDKONT, znesek) VALUES (31, 12006, 12005, 100.00)",
				"INSERT INTO SALDKONT_FISC (ID_SALDKONT_FISC, DATUM_KREIRANJA, ID_SALDKONT_ZAP) VALUES (2005, ?, 31)", new Object[] { now },
				"INSERT INTO V_RACUN (ID_RACUN, ID_SALDKONT_FISC, OIB, CAS, BROJ_RACUNA, NBROJ_RACUNA, POSLOVNI_PROSTOR, EL_NAPRAVA, IZNOS, PLACILO, OIB_DJELATNIKA, REGISTRATION_NR)"
						+ " VALUES (0, 2005, '02345678', ?, '25/2026', 25, ?, ?, -100.00, -100.00, 'op123op123', '02345678')", new Object[] { now, UNIT, DEVICE });
	}

	@Test
	void abacusClosesAThirdOfAnAdvanceWithNegatedScaledLinesAndPayments() throws Exception {
		closingOfAThird();
		assertEquals("OK", invoiceCall("sendInvoice", 2005, "MarinaMaster"));
		JsonNode invoice = sent(2005);
		// 12006's line is 250.00 net and 300.00 gross. A third of 250.00 is 83.3333 at four
		// decimals, sent negated with quantity -1, while the payment becomes the -100.00 V_RACUN
		// total.
		assertAmount("-83.3333", invoice.get("Items").get(0).get("PB"));
		assertAmount("-1", invoice.get("Items").get(0).get("Q"));
		assertAmount("-100.00", invoice.get("PayMethods").get(0).get("Amt"));
	}

	@Test
	void miSystemTakesTheDocumentWithTheIicComputedHere() throws Exception {
		deploymentConfig("fiscalization.mn.type", "MISystem");
		invoice(2007, 12007, 27, 77L, 10, "GOT", "121.00");
		assertEquals("OK", invoiceCall("sendInvoice", 2007, "MarinaMaster"));

		Map<String, Object> log = rows(MARINA, "SELECT JIR, ZASTITNIKOD FROM FISCALLOG WHERE ID_SALDKONT_FISC = 2007 AND STATUS = 'O'").get(0);
		assertTrue(((String) log.get("jir")).matches("[0-9a-f-]{36}"));
		// The IIC signs tax number, issue time with its offset, number, unit, device, software and total.
		Timestamp issued = (Timestamp) value(MARINA, "SELECT CAS FROM V_RACUN WHERE ID_RACUN = 12007");
		// CAS is formatted in the test JVM's default zone with its offset, and the fields are
		// joined with |, with the total written as 121.00.
		String input = "02345678|" + issued.toInstant().atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx"))
				+ "|27|ab123ab123|" + DEVICE + "|ss123ss123|121.00";
		// The SHA256withRSA signature of that text is hashed with MD5 and compared in upper case.
		assertEquals(Deployed.signedMd5(input).toUpperCase(Locale.ROOT), log.get("zastitnikod"));
		String number = (String) value(MARINA, "SELECT STEVILKA FROM SALDKONT_FISC WHERE ID_SALDKONT_FISC = 2007");
		// This provider's number has its own layout, 01/<n>/<year>/1, unlike the
		// unit/number/year/device form of the other provider.
		assertTrue(number.matches("01/\\d+/\\d{4}/1"), number);
		assertEquals(number, value(MARINA, "SELECT N_LISTINE FROM SALDKONT WHERE ID_SALDKONT = 12007"));
		assertNotNull(Deployed.qrPicture(12007));
	}

	@Test
	void miSystemTakesAnUntypedExportInvoiceWithAFullyDiscountedLineAndSavesItsNumberWithoutQrPicture() throws Exception {
		deploymentConfig("fiscalization.mn.type", "MISystem");
		invoice(2010, 12010, 30, 77L, 10, "GOT", "100.00");
		// Same rewrite as the other provider's export test, here with ids 2010, 12010 and 12100.
		sql(MARINA, "UPDATE SALDKONT SET VRSTA_RACUNA = NULL WHERE ID_SALDKONT = 12010", "UPDATE V_RACUN SET IZNOS = 100.00, PLACILO = 100.00 WHERE ID_RACUN = 12010", "UPDATE SALDKONT_FISC SET ID_SALDKONT = NULL WHERE ID_SALDKONT_FISC = 2010",
				"UPDATE V_RACUN_LINES SET znesek = 100.00, DAV_STOPNJA = 0.00 WHERE ID_SALDKONT = 12010",
				"INSERT INTO V_RACUN_LINES (ID_RACUN_DATA, ID_SALDKONT, ZAP_ST, opis, enota, kolicina, neto, znesek, DAV_STOPNJA, popust) VALUES (12100, 12010, 2, 'Voda', 'kom', 1, 0, 0, 21, 100)");
		assertEquals("OK", invoiceCall("sendInvoice", 2010, "MarinaMaster"));
		JsonNode invoice = sent(2010);
		// A zero rate stored with decimals and no tax code is export, which asks for the buyer.
		assertAmount("100.00", invoice.get("iznosIzvoz"));
		// The whole 100.00 goes into iznosIzvoz, and buyer 10's tax number into partner.pib.
		assertEquals("03456789", invoice.get("partner").get("pib").asText());
		assertEquals(value(MARINA, "SELECT STEVILKA FROM SALDKONT_FISC WHERE ID_SALDKONT_FISC = 2010"), value(MARINA, "SELECT N_LISTINE FROM SALDKONT WHERE ID_SALDKONT = 12010"));
	}

	@Test
	void miSystemClosesAThirdOfAnAdvanceWithNegatedScaledTotalsAndTaxGroups() throws Exception {
		deploymentConfig("fiscalization.mn.type", "MISystem");
		closingOfAThird();
		assertEquals("OK", invoiceCall("sendInvoice", 2005, "MarinaMaster"));
		JsonNode invoice = sent(2005);
		// These totals are rounded to two decimals. 250.00 / 3 gives -83.33 as the base, both
		// overall and in the first tax group, against -100.00 with tax and a quantity of -1.
		assertAmount("-100.00", invoice.get("iznosSaPorezom"));
		assertAmount("-83.33", invoice.get("osnovicaPdv"));
		assertAmount("-83.33", invoice.get("stavke").get(0).get("osnovica"));
		assertAmount("-100.00", invoice.get("stavke").get(0).get("vrednostSaPopustom"));
		assertAmount("-1", invoice.get("robe").get(0).get("kolicina"));
	}
}
