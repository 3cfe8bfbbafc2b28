/*
 * Reads string settings from the MarinaMaster database through the named query
 * SNastavitve.getCustom, matched on filter, sekcija and naziv. Every failure is turned into the
 * caller's default value, so callers never see an exception.
 */
package si.galsavo.fisc.ejb;

import java.util.Objects;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;

import si.galsavo.fisc.entities.SNastavitve;
import si.galsavo.fisc.enums.TransactionSource;

@Stateless
@LocalBean
public class SettingsEJB {
	
	@EJB
	private EntityManagerHelper emHelper;
	
	@EJB
	private FiscalDebug fiscalDebug;

	/**
	 * Assigned on every call from EntityManagerHelper before the query runs.
	 */
	private EntityManager em;
	
	public SettingsEJB() {
	}

	private void initEntityManager(TransactionSource transactionSource) throws Exception {
		em = emHelper.getEntityManager(transactionSource);
	}

	/**
	 * No row, several rows, a database error or a null vrednost all return defaultValue. For
	 * example, KeyStoreHelper passes "0" and so gets "0" when the setting is absent.
	 */
	public String getMarinaStringSetting(String filter, String sekcija, String naziv, String defaultValue) {
		SNastavitve nastavitev = null;
		try {
			initEntityManager(TransactionSource.MarinaMaster);
			nastavitev = em.createNamedQuery("SNastavitve.getCustom", SNastavitve.class)
					.setParameter("filter", filter)
					.setParameter("sekcija", sekcija)
					.setParameter("naziv", naziv)
					.getSingleResult();
			return Objects.isNull(nastavitev.getVrednost()) ? defaultValue : nastavitev.getVrednost();
		} catch (Exception e) {
			e.printStackTrace();
			return defaultValue;
		}
	}

}
