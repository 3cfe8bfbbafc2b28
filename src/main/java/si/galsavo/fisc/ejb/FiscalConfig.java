/*
 * Loads the single fiscal configuration row, the one with primary key 1, from whichever database
 * the transaction source selects. The entity manager is chosen anew on every call.
 */
package si.galsavo.fisc.ejb;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import si.galsavo.fisc.entities.FiscalConf;
import si.galsavo.fisc.enums.TransactionSource;

@Stateless
@LocalBean
public class FiscalConfig {
	
	@PersistenceContext(unitName = "MarinaMaster")
	private EntityManager emMarina;
 	@PersistenceContext(unitName = "CashRegister")
 	private EntityManager emCashRegister;
	
	/**
	 * Holds whichever context initEntityManager last selected. It is assigned just before each
	 * lookup.
	 */
	private EntityManager em;

	public FiscalConfig() {
	}
	
	/**
	 * find returns null when no row with id 1 exists, and callers then fail on the first getter.
	 */
	public FiscalConf getConfiguration(TransactionSource transactionSource) {
		initEntityManager(transactionSource);
		return em.find(FiscalConf.class, Long.valueOf(1));
	}
	
	private boolean initEntityManager(TransactionSource transactionSource) {
		switch (transactionSource) {
		case MarinaMaster:
			em = emMarina;
			break;
		case CashRegister:
			em = emCashRegister;
			break;
		default:
			return false;
		}
		return true;
	}

}
