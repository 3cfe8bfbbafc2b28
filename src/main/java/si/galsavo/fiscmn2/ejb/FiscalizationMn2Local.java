/*
 * Local EJB contract: check whether the MISystem type is configured, read the unit and software
 * codes, and fiscalize one invoice, which returns a status string.
 */
package si.galsavo.fiscmn2.ejb;

import javax.ejb.Local;

import si.galsavo.fisc.entities.VRacun;
import si.galsavo.fisc.enums.TaxRequestStatus;
import si.galsavo.fisc.enums.TransactionSource;

@Local
public interface FiscalizationMn2Local {

	public boolean isMn2();

	public String getBusinessUnitCode();

	public String getSoftwareCode();

	public String sendInvoiceDirect(VRacun vRacun, TaxRequestStatus requestStatus, TransactionSource transactionSource) throws Exception;
}
