/*
 * Local EJB view for sending a stored invoice to Greek fiscalization and forwarding POS signing
 * requests to the Greek server.
 */
package si.galsavo.fiscgree.ejb;

import javax.ejb.Local;

import si.galsavo.fisc.entities.VRacun;
import si.galsavo.fisc.enums.TaxRequestStatus;
import si.galsavo.fisc.enums.TransactionSource;

@Local
public interface FiscalizationGreeLocal {

	public String sendInvoiceDirect(VRacun vRacun, TaxRequestStatus requestType, TransactionSource transactionSource) throws Exception;
	
	public String sendPosSignToGreece(String posParameters);

}
