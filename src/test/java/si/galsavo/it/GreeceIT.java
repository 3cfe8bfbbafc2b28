/*
 * Runs the Greek fiscalization path end to end against the deployed service. Each test resets the
 * settings and reference rows, writes one invoice through invoice, and calls sendInvoice over
 * SOAP. It then checks the answer text, the FISCALLOG rows, the codes copied into SALDKONT_FISC
 * and SALDKONT, and the JSON the program logged with status R. @BeforeEach deletes and reinserts
 * every reference row, so a test that changes one, such as the vessel length or the company VAT
 * number, affects only itself.
 */
package si.galsavo.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static si.galsavo.it.Deployed.MARINA;
import static si.galsavo.it.Deployed.invoiceCall;
import static si.galsavo.it.Deployed.rows;
import static si.galsavo.it.Deployed.sql;
import static si.galsavo.it.Deployed.statuses;
import static si.galsavo.it.Deployed.value;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Greek jobs through the deployed service, with the Greek provider's stand-in. */
class GreeceIT {

	@BeforeEach
	void greece() throws Exception {
		// Both databases get FISC_TYPE G, and the settings rows are deleted and rewritten each
		// time, so whatever another test class left is replaced.
		Deployed.country("GREECE", "G");
		// Each delete removes the key its insert then writes, so reruns never meet duplicate keys;
		// PURPOSE_OF_USE is emptied entirely and given one row. The vessel's IME, its purpose's
		// opis, card KAR's EXT_CODE and the buyer's names come back in the sent JSON, and S_DAVEK
		// ids 24 and 13 are the ID_DAVEK values of the invoice lines.
		sql(MARINA, "DELETE FROM Nndrzave WHERE sifra = 'GR'", "INSERT INTO Nndrzave (sifra, opis, oznaka) VALUES ('GR', 'Greece', 'GR')",
				"DELETE FROM Nntip WHERE sifra = 'JADR'", "INSERT INTO Nntip (sifra, opis) VALUES ('JADR', 'Sailing yacht')",
				"DELETE FROM PURPOSE_OF_USE", "INSERT INTO PURPOSE_OF_USE VALUES ('PRIV', 'Private use')",
				"DELETE FROM PLOVILA WHERE id = 5",
				"INSERT INTO PLOVILA (id, IME, REGISTRSKA_N, DOLZINA, NZASTAVA, NTIP, PURPOSE_OF_USE) VALUES (5, 'Galeb', 'PIR-123', 12.50, 'GR', 'JADR', 'PRIV')",
				"DELETE FROM S_DAVEK WHERE ID_DAVEK IN (24, 13)",
				"INSERT INTO S_DAVEK (ID_DAVEK, opis, stopnja, EXT_ID, TAX_CODE) VALUES (24, 'VAT 24%', 24, '1', 'VAT_24')",
				"INSERT INTO S_DAVEK (ID_DAVEK, opis, stopnja, EXT_ID, TAX_CODE) VALUES (13, 'VAT 13%', 13, '2', 'VAT_13')",
				"DELETE FROM NNCARDS WHERE ID_CARDS = 'KAR'", "INSERT INTO NNCARDS (ID_CARDS, opis, EXT_CODE) VALUES ('KAR', 'POS / e-POS', '7')",
				"DELETE FROM Kupci WHERE id = 20",
				"INSERT INTO Kupci (id, priimek, ime, naslov, mesto, posta, ndrzava, DAVCNA_STEVILKA) VALUES (20, 'Papadopoulos', 'Nikos', 'Akti Miaouli 1', 'Piraeus', '18538', 'GR', '099999999')",
				"DELETE FROM Nnfirma WHERE id = 1",
				"INSERT INTO Nnfirma (id, firma, DAVCNA_STEVILKA, naslov, mesto, posta) VALUES (1, 'Marina Piraeus', '094000000', 'Akti 2', 'Piraeus', '18500')");
	}

	/**
	 * An invoice of the given type and kind issued the given days ago, paid by card, with two lines
	 * at 24 % (100.00 + 50.00) and one at 13 % (20.00).
	 */
	static void invoice(long idFisc, long idSaldkont, String type, String kind, int daysAgo) throws Exception {
		// Clears FISCALLOG and the invoice rows of both ids first, so the inserts below never
		// collide with an earlier run.
		Deployed.forget(MARINA, idFisc, idSaldkont);
		// The long day length keeps daysAgo * 86400000L from overflowing int, and dividing and
		// multiplying by 1000 drops the milliseconds; for daysAgo 2 the issue time is 172800000 ms
		// earlier.
		Timestamp issued = new Timestamp((System.currentTimeMillis() - daysAgo * 86400000L) / 1000 * 1000);
		// The line amounts add up to the total: 124.00 + 62.00 + 22.60 = 208.60, which is repeated
		// as ZA_PLACILO, IZNOS, PLACILO and the single card payment. NBROJ_RACUNA is idFisc
		// itself, and the line ids are idSaldkont * 10 + 1 to 3, for example 130011 to 130013.
		sql(MARINA, "INSERT INTO SALDKONT (ID_SALDKONT, datum, ZA_PLACILO, znesek, VRSTA_RACUNA, ID_EXCHANGE, ID_KUPCA, ID_PLOVILA, INVOICE_TYPE) VALUES (?, ?, 208.60, 208.60, ?, ?, 20, 5, ?)",
				new Object[] { idSaldkont, issued, kind, idSaldkont, type },
				"INSERT INTO SALDKONT_FISC (ID_SALDKONT_FISC, DATUM_KREIRANJA, ID_SALDKONT) VALUES (?, ?, ?)", new Object[] { idFisc, issued, idSaldkont },
				"INSERT INTO V_RACUN (ID_RACUN, ID_SALDKONT_FISC, OIB, CAS, BROJ_RACUNA, NBROJ_RACUNA, POSLOVNI_PROSTOR, EL_NAPRAVA, IZNOS, PLACILO, OIB_DJELATNIKA, SERIES)"
						+ " VALUES (?, ?, '094000000', ?, ?, ?, 'M1', '1', 208.60, 208.60, 'op1', 'A')", new Object[] { idSaldkont, idFisc, issued, "A-" + idFisc, idFisc },
				"INSERT INTO V_RACUN_LINES (ID_RACUN_DATA, ID_SALDKONT, ZAP_ST, opis, enota, kolicina, neto, znesek, DAV_STOPNJA, ID_DAVEK) VALUES (?, ?, 1, 'Berth', 'day', 2, 100.00, 124.00, 24, 24)",
				new Object[] { idSaldkont * 10 + 1, idSaldkont },
				"INSERT INTO V_RACUN_LINES (ID_RACUN_DATA, ID_SALDKONT, ZAP_ST, opis, enota, kolicina, neto, znesek, DAV_STOPNJA, ID_DAVEK) VALUES (?, ?, 2, 'Power', 'kWh', 10, 50.00, 62.00, 24, 24)",
				new Object[] { idSaldkont * 10 + 2, idSaldkont },
				"INSERT INTO V_RACUN_LINES (ID_RACUN_DATA, ID_SALDKONT, ZAP_ST, opis, enota, kolicina, neto, znesek, DAV_STOPNJA, ID_DAVEK) VALUES (?, ?, 3, 'Water', 'm3', 1, 20.00, 22.60, 13, 13)",
				new Object[] { idSaldkont * 10 + 3, idSaldkont },
				"INSERT INTO V_RACUN_PAYMENTS (id, ID_SALDKONT, EXCHANGE_ID, ID_CARDS, ZNESEK) VALUES (?, ?, ?, 'KAR', 208.60)", new Object[] { idSaldkont, idSaldkont, idSaldkont });
	}

	/**
	 * There is no ORDER BY, so if there are several R rows, which one value returns is up to the
	 * database.
	 */
	static JsonNode sent(long idFisc) throws Exception {
		return new ObjectMapper().readTree((String) value(MARINA, "SELECT XML FROM FISCALLOG WHERE ID_SALDKONT_FISC = ? AND STATUS = 'R'", idFisc));
	}

	@Test
	void aServiceInvoiceGoesToTheInvoiceServerAndItsCodesAreStored() throws Exception {
		invoice(3001, 13001, "2.1", "RAC", 0);
		assertEquals("OK", invoiceCall("sendInvoice", 3001, "MarinaMaster"));

		// One R row comes first, then one O row, in IDFISCALLOG order.
		assertEquals(List.of("R", "O"), statuses(MARINA, "ID_SALDKONT_FISC", 3001));
		// The keys are lower-case because PostgreSQL folds unquoted identifiers and rows keys each
		// row by column label.
		Map<String, Object> fisc = rows(MARINA, "SELECT GOVERNMENT, GOVERNMENT_CODE, GOVERNMENT_MARK, GOVERNMENT_SIGNATURE FROM SALDKONT_FISC WHERE ID_SALDKONT_FISC = 3001").get(0);
		// The identifier must be 40 upper-case hex characters, the mark 15 digits and the
		// signature 64 lower-case hex characters.
		assertTrue(((String) fisc.get("government")).matches("[0-9A-F]{40}"));
		assertTrue(((String) fisc.get("government_mark")).matches("\\d{15}"));
		assertTrue(((String) fisc.get("government_signature")).matches("[0-9a-f]{64}"));
		// SALDKONT names these columns GOVERMENT and GOVERMENT_CODE, and their values must equal
		// those in SALDKONT_FISC.
		Map<String, Object> saldkont = rows(MARINA, "SELECT GOVERMENT, GOVERMENT_CODE FROM SALDKONT WHERE ID_SALDKONT = 13001").get(0);
		assertEquals(fisc.get("government"), saldkont.get("goverment"));
		assertEquals(fisc.get("government_code"), saldkont.get("goverment_code"));
		assertEquals(fisc.get("government_code"), value(MARINA, "SELECT JIR FROM FISCALLOG WHERE ID_SALDKONT_FISC = 3001 AND STATUS = 'O'"));
		assertNotNull(Deployed.qrPicture(13001));
		// The request and response files in the deployments directory tie the send to this invoice
		// number and to the stored identifier.
		assertTrue(Files.readString(Deployed.DEPLOYMENTS.resolve("GreekRequest.json"), StandardCharsets.UTF_8).contains("\"number\":\"3001\""));
		assertTrue(Files.readString(Deployed.DEPLOYMENTS.resolve("GreekResponse.json"), StandardCharsets.UTF_8).contains((String) fisc.get("government")));

		JsonNode invoice = sent(3001);
		// vehileNumber is the vessel's IME, shippingMethod is its purpose's opis, the payment code
		// is card KAR's EXT_CODE, and registeredName is priimek and ime joined by a space.
		assertEquals("Galeb", invoice.get("distributionDetails").get("vehileNumber").asText());
		assertEquals("Private use", invoice.get("distributionDetails").get("shippingMethod").asText());
		assertEquals("7", invoice.get("paymentDetails").get("paymentMethods").get(0).get("paymentMethodTypeCode").asText());
		assertEquals("Papadopoulos Nikos", invoice.get("counterParty").get("registeredName").asText());
	}

	@Test
	void aVesselWithNoLengthLeavesTheFreightVolumeEmpty() throws Exception {
		sql(MARINA, "UPDATE PLOVILA SET DOLZINA = NULL WHERE id = 5");
		invoice(3007, 13007, "2.1", "RAC", 0);
		assertEquals("OK", invoiceCall("sendInvoice", 3007, "MarinaMaster"));
		JsonNode distribution = sent(3007).get("distributionDetails");
		assertEquals("Galeb", distribution.get("vehileNumber").asText());
		// path gives a missing node when the field is absent, so this checks that freightVolume
		// was left out rather than sent as null.
		assertTrue(distribution.path("freightVolume").isMissingNode());
	}

	@Test
	void theVatAnalysisSumsTheLinesOfEachTaxAndATodayInvoiceIsNotDelayed() throws Exception {
		invoice(3002, 13002, "2.1", "RAC", 0);
		assertEquals("OK", invoiceCall("sendInvoice", 3002, "MarinaMaster"));
		// The lines are grouped by tax. 100.00 + 50.00 = 150.00 at 24 % gives 36.00, and 20.00 at
		// 13 % gives 2.60, which makes two entries with the 24 % group first.
		JsonNode vat = sent(3002).get("vatAnalysis");
		assertEquals(2, vat.size());
		assertEquals("VAT 24%", vat.get(0).get("name").asText());
		assertEquals(0, vat.get(0).get("underlyingValue").decimalValue().compareTo(new java.math.BigDecimal("150.00")));
		assertEquals(0, vat.get(0).get("vatAmount").decimalValue().compareTo(new java.math.BigDecimal("36.00")));
		assertEquals(0, vat.get(1).get("vatAmount").decimalValue().compareTo(new java.math.BigDecimal("2.60")));
		assertEquals(0, sent(3002).get("isDelayedCode").asInt());
	}

	@Test
	void anInvoiceOfAnEarlierDayIsSentAsDelayed() throws Exception {
		invoice(3003, 13003, "2.1", "RAC", 2);
		assertEquals("OK", invoiceCall("sendInvoice", 3003, "MarinaMaster"));
		// Issuing two days back sets isDelayed true and code 1; each sent call reads the database
		// again.
		assertTrue(sent(3003).get("isDelayed").asBoolean());
		assertEquals(1, sent(3003).get("isDelayedCode").asInt());
	}

	@Test
	void aPosReceiptGoesToThePosServer() throws Exception {
		// Type 8.4 with kind PLA yields a receipt with totalAmount and cardlines instead of the
		// invoice layout above, and the single payment row gives one card line.
		invoice(3004, 13004, "8.4", "PLA", 0);
		assertEquals("OK", invoiceCall("sendInvoice", 3004, "MarinaMaster"));
		JsonNode receipt = sent(3004);
		assertEquals(0, receipt.get("totalAmount").decimalValue().compareTo(new java.math.BigDecimal("208.60")));
		assertEquals(1, receipt.get("cardlines").size());
		assertEquals(List.of("R", "O"), statuses(MARINA, "ID_SALDKONT_FISC", 3004));
	}

	@Test
	void anUnknownTypeAndARejectedInvoiceAnswerTheirErrors() throws Exception {
		invoice(3005, 13005, "9.9", "RAC", 0);
		assertEquals("Error: \"Internal error: InvoiceTypeCode not found or not suported!\".", invoiceCall("sendInvoice", 3005, "MarinaMaster"));

		// The company loses its VAT number only until the next @BeforeEach reinserts it.
		sql(MARINA, "UPDATE Nnfirma SET DAVCNA_STEVILKA = NULL WHERE id = 1");
		invoice(3006, 13006, "2.1", "RAC", 0);
		assertEquals("The issuer has no VAT number", invoiceCall("sendInvoice", 3006, "MarinaMaster"));
		assertEquals("The issuer has no VAT number", value(MARINA, "SELECT ERRORMSG FROM FISCALLOG WHERE ID_SALDKONT_FISC = 3006 AND STATUS = 'E' ORDER BY IDFISCALLOG LIMIT 1"));
	}

	@Test
	void getGreecePosPaymentAnswersWithTheSigningServicesAnswer() throws Exception {
		// The request JSON is sent as the text of jsonRequest and holds no < or &, so it needs no
		// XML escaping; the answer is itself JSON.
		JsonNode answer = new ObjectMapper().readTree(Deployed.call("getGreecePosPayment",
				"<jsonRequest>{\"amount\":208.60,\"terminalId\":\"T1\"}</jsonRequest>"));
		assertTrue(answer.get("success").asBoolean());
		assertTrue(answer.get("signature").asText().matches("[0-9a-f]{64}"));
		assertEquals("T1", answer.get("request").get("terminalId").asText());
	}
}
