/*
 * Declares the local EJB contract that FiscalizationSI implements, also published as an RPC-style
 * SOAP endpoint. @WebParam gives the SOAP part names that callers use for each argument.
 */
package si.galsavo.fiscsi.ejb;

import javax.ejb.Local;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import si.galsavo.fisc.enums.TransactionSource;
import si.galsavo.fiscsi.data.BusinessPremise;
import si.galsavo.fiscsi.data.Invoice;

@Local
@WebService
@SOAPBinding(style=SOAPBinding.Style.RPC)
public interface FiscalizationSILocal {

	@WebMethod
	String businessPremise(@WebParam(name="businessPremiseData") BusinessPremise businessPremiseData, @WebParam(name="transactionSource") TransactionSource transactionSource);
	
	@WebMethod
	String sendInvoice(@WebParam(name="transactionId") Integer transactionId, @WebParam(name="transactionSource") TransactionSource transactionSource) throws Exception;
	
	String resendInvoice(Integer transactionId, TransactionSource transactionSource) throws Exception;

	@WebMethod
	String sendInvoiceDirect(@WebParam(name="invoice") Invoice invoice) throws Exception;

	@WebMethod
	String echo(@WebParam(name="message") String message);

	@WebMethod
	String getVersion();

	@WebMethod
	String genInvoiceXml(@WebParam(name="transactionId") Integer transactionId, @WebParam(name="transactionSource") TransactionSource transactionSource);

	@WebMethod
	String getGreecePosPayment(@WebParam(name="jsonRequest") String jsonRequest);

}
