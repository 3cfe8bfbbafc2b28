/*
 * Unit tests that call InvoiceHelperMn directly, with no container. Three tests check how getBuyer
 * picks the buyer's identification type and number from a Kupci row. One test checks the issue
 * time and the amount inside the QR print code.
 */
package si.galsavo.fiscmn.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;

import org.junit.jupiter.api.Test;

import si.galsavo.fisc.entities.Kupci;
import si.galsavo.fisc.entities.VRacun;
import si.galsavo.fiscmn.data.InvoiceAbacus;
import si.galsavo.fiscmn.data.InvoiceBuyerAbacus;

/** The order in which a buyer's identity is chosen for Abacus, and the QR code's print code. */
class InvoiceHelperMnTest {

	private final InvoiceHelperMn helper = new InvoiceHelperMn();

	/**
	 * Builds a Kupci with a fixed priimek and ime and the given identification fields; any of
	 * these may be null to leave that source out.
	 */
	private static Kupci buyer(String taxNumber, String vatPayer, String registrationNumber, String document, String documentType) {
		Kupci kupec = new Kupci();
		kupec.setPriimek("Petrović");
		kupec.setIme("Marko");
		kupec.setDavcnaStevilka(taxNumber);
		kupec.setDavcniZavezanec(vatPayer);
		kupec.setMaticnaStevilka(registrationNumber);
		kupec.setNDokumenta(document);
		kupec.setVrstaDokumenta(documentType);
		return kupec;
	}

	/**
	 * Joins the chosen type and number, for example VAT 111, so one assertion checks both.
	 */
	private String identity(Kupci kupec) throws Exception {
		InvoiceBuyerAbacus buyer = helper.getBuyer(null, kupec);
		return buyer.getIdType() + " " + buyer.getIdNum();
	}

	@Test
	void theTaxNumberComesFirstAsVatForAVatPayer() throws Exception {
		assertEquals("VAT 111", identity(buyer("111", "D", "222", "333", "1")));
		// The same tax number becomes TAX once the davcniZavezanec flag is N, even though a
		// registration number and a document are also present.
		assertEquals("TAX 111", identity(buyer("111", "N", "222", "333", "1")));
		// The buyer's name is the priimek, then the ime, separated by one space.
		assertEquals("Petrović Marko", helper.getBuyer(null, buyer("111", "D", null, null, null)).getName());
	}

	@Test
	void thenTheRegistrationNumberThenTheDocumentByItsType() throws Exception {
		assertEquals("TIN 222", identity(buyer(null, null, "222", "333", "1")));
		assertEquals("PASS 333", identity(buyer(null, null, null, "333", "1")));
		// With only a document, its type picks the id type: 1 gives PASS, 5 gives TIN, and 2 or no
		// type gives ID.
		assertEquals("TIN 333", identity(buyer(null, null, null, "333", "5")));
		assertEquals("ID 333", identity(buyer(null, null, null, "333", "2")));
		assertEquals("ID 333", identity(buyer(null, null, null, "333", null)));
	}

	@Test
	void aBuyerWithNoIdentityOrAnUnknownDocumentTypeIsRefused() {
		// A document type outside the known ones is refused rather than falling back to ID.
		assertThrows(Exception.class, () -> helper.getBuyer(null, buyer(null, null, null, "333", "9")));
		assertThrows(Exception.class, () -> helper.getBuyer(null, buyer(null, null, null, null, null)));
	}

	@Test
	void thePrintCodeGivesTheIssueTimeWithTheOffsetOfItsDay() throws Exception {
		LocalDateTime summer = LocalDateTime.of(2026, 7, 1, 10, 15, 30);
		VRacun racun = new VRacun();
		racun.setAmount(new BigDecimal("121"));
		InvoiceAbacus invoice = new InvoiceAbacus(Boolean.TRUE, "CASH", "INVOICE", summer, "bb123bb123", "cc123cc123", "op", "ss123ss123", 21L, racun.getAmount(), "ABC");
		String printCode = helper.getPrintCodeForSaldkont(invoice, racun, summer, "02345678", true);
		// Takes the text between &crtd= and the next &, so crtd must not be the last parameter.
		String created = printCode.replaceAll(".*&crtd=([^&]*)&.*", "$1");
		// Compares instants, so the July time must carry the offset that the default zone uses on
		// that day.
		assertEquals(summer.atZone(ZoneId.systemDefault()).toInstant(), OffsetDateTime.parse(created).toInstant());
		// The amount 121 is printed with two decimals, as the final parameter.
		assertEquals("121.00", printCode.replaceAll(".*&prc=", ""));
	}
}
