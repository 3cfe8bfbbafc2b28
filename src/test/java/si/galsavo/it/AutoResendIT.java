/*
 * Integration test against a deployed server and its two databases. It makes sends fail by
 * pointing the government URL at an unreachable port, then points it back. It then switches
 * automatic resend on and waits for the scheduled runs to add an O row in FISCALLOG, which the
 * failed sends did not write. Settings and URLs are shared with other tests, so restore puts them
 * back after each test.
 */
package si.galsavo.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static si.galsavo.it.Deployed.CASH_REGISTER;
import static si.galsavo.it.Deployed.MARINA;
import static si.galsavo.it.Deployed.classPathConfig;
import static si.galsavo.it.Deployed.invoiceCall;
import static si.galsavo.it.Deployed.setting;
import static si.galsavo.it.Deployed.sloveneInvoice;
import static si.galsavo.it.Deployed.sql;
import static si.galsavo.it.Deployed.statuses;
import static si.galsavo.it.Deployed.value;

import java.time.Duration;
import java.time.Instant;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** WildFly's schedule resends what failed, in the running server. */
class AutoResendIT {

	private static final String FURS = "http://localhost:8091/v1/cash_registers";
	/**
	 * Port 1 is expected to have no listener, so sends to this URL fail to connect.
	 */
	private static final String FURS_DOWN = "http://localhost:1/v1/cash_registers";

	/**
	 * Runs even when the test fails, so resend is left off, the module flag false and the real URL
	 * in place in both databases.
	 */
	@AfterEach
	void restore() throws Exception {
		setting("FiscalizationAutoResend", "0");
		classPathConfig("modules.foodAndBeverage", "false");
		for (String database : new String[] { MARINA, CASH_REGISTER }) {
			sql(database, "UPDATE FISC_CONF SET URL_GOVERNMENT = ?", new Object[] { FURS });
		}
	}

	/**
	 * Counts the FISCALLOG rows of one invoice with one status; the id column differs,
	 * ID_SALDKONT_FISC for the marina and ID_RACUN for the cash register.
	 */
	private static long count(String database, String idColumn, long id, String status) throws Exception {
		return (Long) value(database, "SELECT COUNT(*) FROM FISCALLOG WHERE " + idColumn + " = ? AND STATUS = ?", id, status);
	}

	@Test
	void theScheduleResendsFailedInvoicesWithinTheFailureCount() throws Exception {
		Deployed.country("SLOVENIA", "S");
		classPathConfig("modules.foodAndBeverage", "true");
		sloveneInvoice(MARINA, 4001, 14001, 401);
		sloveneInvoice(MARINA, 4002, 14002, 402);
		sloveneInvoice(CASH_REGISTER, 4101, 24101, 1);

		// The sends fail while FURS can't be reached.
		for (String database : new String[] { MARINA, CASH_REGISTER }) {
			sql(database, "UPDATE FISC_CONF SET URL_GOVERNMENT = ?", new Object[] { FURS_DOWN });
		}
		assertTrue(invoiceCall("sendInvoice", 4001, "MarinaMaster").startsWith("Error"));
		assertTrue(invoiceCall("sendInvoice", 24101, "CashRegister").startsWith("Error"));
		for (String database : new String[] { MARINA, CASH_REGISTER }) {
			sql(database, "UPDATE FISC_CONF SET URL_GOVERNMENT = ?", new Object[] { FURS });
		}
		assertEquals(0, count(MARINA, "ID_SALDKONT_FISC", 4001, "O"));
		assertEquals(0, count(CASH_REGISTER, "ID_RACUN", 24101, "O"));
		// 4002 has already failed as often as FiscalizationResendCount allows.
		for (int i = 0; i < 3; i++) {
			// Three E rows for 4002 match the FiscalizationResendCount of 3 set below, so the
			// schedule must skip that invoice.
			sql(MARINA, "INSERT INTO FISCALLOG (IDFISCALLOG, ID_SALDKONT_FISC, ID_RACUN, STATUS, TS) VALUES (nextval('FISCALLOG_PK_SEQ'), 4002, 14002, 'E', now())");
		}
		setting("FiscalizationResendCount", "3");
		setting("FiscalizationAutoResend", "1");

		// The marina run is at every tenth minute, the cash register's five minutes later.
		Instant deadline = Instant.now().plus(Duration.ofSeconds(11 * 60 + 30));
		// The 11.5-minute limit spans a full ten-minute cycle for both runs, with 90 seconds to
		// spare; polling every five seconds, the loop stops early once both invoices have an O
		// row.
		while (Instant.now().isBefore(deadline)
				&& (count(MARINA, "ID_SALDKONT_FISC", 4001, "O") == 0 || count(CASH_REGISTER, "ID_RACUN", 24101, "O") == 0)) {
			Thread.sleep(5000);
		}
		assertTrue(statuses(MARINA, "ID_SALDKONT_FISC", 4001).contains("X"));
		assertEquals(1, count(MARINA, "ID_SALDKONT_FISC", 4001, "O"));
		assertEquals(1, count(CASH_REGISTER, "ID_RACUN", 24101, "O"));
		// Invoice 4002 was never resent, so it still has no O row after the schedule has run.
		assertEquals(0, count(MARINA, "ID_SALDKONT_FISC", 4002, "O"));
	}
}
