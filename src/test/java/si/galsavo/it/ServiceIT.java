/*
 * Calls getVersion and echo on the deployed service and compares the plain text answers. What echo
 * does depends on the country in the fiscal configuration, so each echo test sets the country
 * first.
 */
package si.galsavo.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static si.galsavo.it.Deployed.call;
import static si.galsavo.it.Deployed.MARINA;
import static si.galsavo.it.Deployed.country;
import static si.galsavo.it.Deployed.sql;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** getVersion and echo through the deployed FiscalizationSI service. */
class ServiceIT {

	/**
	 * Puts Slovenia with type S back after every test. The last test leaves type X and then a null
	 * FISC_TYPE in FISC_CONF, and any later test would get the unknown-country error.
	 */
	@AfterEach
	void slovenia() throws Exception {
		country("SLOVENIA", "S");
	}

	@Test
	void getVersionAnswersTheVersionOfEnvBean() throws Exception {
		assertEquals("20.0.31", call("getVersion", ""));
	}

	@Test
	void echoGoesToFursForSlovenia() throws Exception {
		country("SLOVENIA", "S");
		assertEquals("Pozdrav, FURS", call("echo", "<message>Pozdrav, FURS</message>"));
	}

	@Test
	void echoAnswersTheMessageForMontenegroAndAnErrorForAnUnknownCountry() throws Exception {
		country("MONTE NEGRO", "M");
		assertEquals("Dobar dan", call("echo", "<message>Dobar dan</message>"));
		// Type X matches no country, so the message is not echoed and the configuration error
		// comes back.
		country("SLOVENIA", "X");
		assertEquals("Error: unknown country, check fiscal configuration - FISC_TYPE.", call("echo", "<message>Dobar dan</message>"));
		// A FISC_CONF with no type is no country either.
		sql(MARINA, "UPDATE FISC_CONF SET FISC_TYPE = NULL");
		assertEquals("Error: unknown country, check fiscal configuration - FISC_TYPE.", call("echo", "<message>Dobar dan</message>"));
	}
}
