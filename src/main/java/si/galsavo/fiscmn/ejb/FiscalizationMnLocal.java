/*
 * Local EJB view through which other beans send an invoice for fiscalization and get back a result
 * message.
 */
package si.galsavo.fiscmn.ejb;

import javax.ejb.Local;

import si.galsavo.fisc.entities.VRacun;
import si.galsavo.fisc.enums.TaxRequestStatus;
import si.galsavo.fisc.enums.TransactionSource;

@Local
public interface FiscalizationMnLocal {

	public String sendInvoiceDirect(VRacun vRacun, TaxRequestStatus requestStatus, TransactionSource transactionSource) throws Exception;
	
}
