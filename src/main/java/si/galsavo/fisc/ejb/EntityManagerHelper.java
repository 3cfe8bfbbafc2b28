/*
 * Maps a TransactionSource to one of two container-injected persistence contexts, so callers can
 * choose the database per call instead of holding both.
 */
package si.galsavo.fisc.ejb;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import si.galsavo.fisc.enums.TransactionSource;

@Stateless
@LocalBean
public class EntityManagerHelper {

	@PersistenceContext(unitName = "MarinaMaster")
	private EntityManager emMarina;
	@PersistenceContext(unitName = "CashRegister")
	private EntityManager emCashRegister;

	@EJB
	private FiscalDebug fiscalDebug;

	public EntityManagerHelper() {
	}

	/**
	 * Only the two known sources are mapped. Any other value is logged through FiscalDebug and
	 * thrown as a plain Exception whose message is the logged text.
	 */
	public EntityManager getEntityManager(TransactionSource transactionSource) throws Exception {
		EntityManager em;
		switch (transactionSource) {
		case MarinaMaster:
			em = emMarina;
			break;
		case CashRegister:
			em = emCashRegister;
			break;
		default:
			throw new Exception(fiscalDebug.log("Error: database \"" + (transactionSource == null ? "null" : transactionSource)
					+ "\" is not valid."));
		}
		return em;
	}
	
	public EntityManager getMarinaEntityManager() {
		return emMarina;
	}
	public EntityManager getCashRegisterEntityManager() {
		return emCashRegister;
	}
}
