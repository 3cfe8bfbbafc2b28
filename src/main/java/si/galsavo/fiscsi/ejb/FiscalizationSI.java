/*
 * Fiscalizes invoices and related requests for a tax administration, exposed as a stateless SOAP
 * web service. sendInvoice and resendInvoice load an invoice by transaction id under a
 * per-transaction lock, then hand it to sendInvoiceDirect. sendInvoiceDirect routes by the
 * "Fiskalizacija" setting to the Montenegro or Greece beans, or runs the Slovenian pipeline
 * itself. That pipeline computes a protective code, builds and signs the XML, optionally validates
 * it, sends it over SOAP, interprets the reply and records each stage in the fiscal log. Most
 * failures come back as "Error: ..." text rather than thrown exceptions, apart from the lock
 * checks, which throw.
 */
package si.galsavo.fiscsi.ejb;

import java.util.Objects;
import java.util.UUID;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.jws.WebService;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Document;

import si.galsavo.fisc.ejb.Config;
import si.galsavo.fisc.ejb.EnvBean;
import si.galsavo.fisc.ejb.FiscalConfig;
import si.galsavo.fisc.ejb.FiscalDebug;
import si.galsavo.fisc.ejb.KeyStoreHelper;
import si.galsavo.fisc.ejb.RequestLockEJB;
import si.galsavo.fisc.ejb.SettingsEJB;
import si.galsavo.fisc.ejb.SoapClient;
import si.galsavo.fisc.ejb.XmlSigner;
import si.galsavo.fisc.entities.FiscalConf;
import si.galsavo.fisc.entities.VRacun;
import si.galsavo.fisc.enums.FiscalizationSettingType;
import si.galsavo.fisc.enums.ResponseSeverity;
import si.galsavo.fisc.enums.TaxRequestStatus;
import si.galsavo.fisc.enums.TransactionSource;
import si.galsavo.fisc.util.ModuleAccessError;
import si.galsavo.fisc.util.ResponseData;
import si.galsavo.fiscgree.ejb.FiscalizationGreeLocal;
import si.galsavo.fiscmn.ejb.FiscalizationMnLocal;
import si.galsavo.fiscmn2.ejb.FiscalizationMn2Local;
import si.galsavo.fiscsi.data.BusinessPremise;
import si.galsavo.fiscsi.data.Invoice;
import si.galsavo.fiscsi.data.XmlConverterResult;

// Service Implementation Bean
@Stateless
@WebService(
        name = "FiscalizationSI",
        serviceName = "FiscalizationSI",
        endpointInterface = "si.galsavo.fiscsi.ejb.FiscalizationSILocal",
        targetNamespace = "http://galsavo.si")
public class FiscalizationSI implements FiscalizationSILocal {

	/**
	 * Collaborators are injected by the EJB container; the bean keeps no per-call state in fields,
	 * so settings and configuration are looked up again on each call.
	 */
	@EJB private EnvBean envBean;
	@EJB private XmlConverter xmlConverter;
	@EJB private XmlSigner xmlSigner;
	@EJB private SoapClient soapClient;
	@EJB private ResponseHandler responseHandler;
	@EJB private FiscalConfig fiscalConfig;
	@EJB private KeyStoreHelper keyStoreHelper;
	@EJB private ProtectiveCodeCalculatorSI protectiveCodeCalculator;
	@EJB private InvoiceHelper invoiceHelper;
	@EJB private FiscalDebug fiscalDebug;
	@EJB private Config config;
	@EJB private XmlValidator xmlValidator;
	@EJB private SettingsEJB settingsEJB;
	/**
	 * sendInvoiceDirect delegates to these country beans when the setting selects Montenegro or
	 * Greece; fiscalizationMn2.isMn2() chooses between the two Montenegro implementations.
	 */
	@EJB private FiscalizationMnLocal fiscalizationMn;
	@EJB private FiscalizationMn2Local fiscalizationMn2;
	@EJB private FiscalizationGreeLocal fiscalizationGree;
    /**
     * Records transaction ids being sent, keyed by id and source name, so internalSendInvoice can
     * refuse a second concurrent send of the same transaction.
     */
    @EJB private RequestLockEJB requestLockEJB;

    @Override
	public String sendInvoice(Integer transactionId, TransactionSource transactionSource) throws Exception {
		fiscalDebug.log("WebService sendToTaxAdministration, transactionId = " + transactionId + ", transactionSource = " + transactionSource);

		// A null or zero id is rejected before anything is cleared, locked or sent; for example, 0
		// produces the message Error: invoice number "0" not valid.
		if (transactionId == null || transactionId == 0) {// easy verification for invoice number
			String errMsg = "Error: invoice number \"" + (transactionId == null ? "null" : transactionId) + "\" not valid.";
			return fiscalDebug.log(errMsg);
		}
		
		// Clearing earlier errors is best-effort: a failure is only printed and the send still
		// goes ahead.
		try {
			invoiceHelper.clearErrorsFromFiscalLog(transactionId, transactionSource);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return internalSendInvoice(transactionId, transactionSource, false);
	}

	@Override
	public String resendInvoice(Integer transactionId, TransactionSource transactionSource) throws Exception {
		// Unlike sendInvoice, this path skips the id check and the clearing of old errors, and
		// marks the request as a resend.
		return internalSendInvoice(transactionId, transactionSource, true);
	}

	private String internalSendInvoice(Integer transactionId, TransactionSource transactionSource,
			boolean isResend) throws Exception {
		FiscalizationSettingType fiscalizationType = FiscalizationSettingType
				.fromString(settingsEJB.getMarinaStringSetting("MARINA", "MARINA", "Fiskalizacija",
						"NONE"));
		// The lock is taken before the try block, so a failed acquisition throws without reaching
		// the finally that would release a lock held by the other caller.
		if(requestLockEJB.getIdProcessed(transactionId, transactionSource.name())) {
			throw new Exception("Internal error: " + transactionId + " is allready processed!");
		}else {
			if(!requestLockEJB.addToProcessed(transactionId, transactionSource.name())) {
				throw new Exception("Internal error:" + transactionId + " can not be locked!");
			}
		}
		// From here on the lock is released on every outcome, including returned error strings and
		// exceptions thrown while logging.
		try {
			InvoiceHelper.InvoiceResult invoiceResult = null;
			try {
				checkTransactionSource(transactionSource);
				invoiceResult = invoiceHelper.getInvoice(transactionId, transactionSource, isResend, false, fiscalizationType);

				String result = sendInvoiceDirect(invoiceResult.getInvoice(), invoiceResult.getVRacun(),
						isResend ? TaxRequestStatus.Resend : TaxRequestStatus.Send, transactionSource);
				
				// Any result other than "ok" in any letter case, including null, is logged as
				// Error by transaction id. That also covers the Slovenian pipeline's own "Error:
				// ..." strings, which therefore get a second entry.
				if(Objects.isNull(result) 
						|| !result.toLowerCase().equals("ok")) {
					invoiceHelper.writeInvoiceToFiscalLogDirect(TaxRequestStatus.Error, "failed", null, null, null, result, transactionSource, null, null, transactionId);
				}
				
				return result;
			} catch (Exception ex1) {
				// Logs InternalError against the invoice row, passing the id as the cash-register
				// id or the marina id depending on the source. If loading the row or writing the
				// entry fails, it falls back to a direct log entry carrying that second message.
				try {
					invoiceHelper.setTransactionSource(transactionSource);
					VRacun racun = invoiceHelper.getRacun(transactionId);
					invoiceHelper.writeInvoiceToFiscalLog(racun, TaxRequestStatus.InternalError, "failed", null, null, null, ex1.getMessage(), transactionSource, null,
							(transactionSource == TransactionSource.CashRegister ? transactionId : null),
							(transactionSource == TransactionSource.MarinaMaster ? transactionId : null));
				} catch (Exception ex2) {
				    invoiceHelper.writeInvoiceToFiscalLogDirect(TaxRequestStatus.Error, "failed", null, null, null, ex2.getMessage(), transactionSource, null, null, transactionId);
				}
				// ModuleAccessError, thrown by checkTransactionSource, gets neither a stack trace
				// nor this extra direct Error entry.
				if (!(ex1 instanceof ModuleAccessError)) {
					ex1.printStackTrace();
					invoiceHelper.writeInvoiceToFiscalLogDirect(TaxRequestStatus.Error, "failed", null, null, null, ex1.getMessage(), transactionSource, null, null, transactionId);	
				}
				return fiscalDebug.log("Error: \"" + ex1.getMessage() + "\".");
			}
		} finally {
			requestLockEJB.removeFromProcessed(transactionId, transactionSource.name());
		}
	}

	@Override
	public String genInvoiceXml(Integer transactionId, TransactionSource transactionSource) {
		try {
			FiscalizationSettingType fiscalizationType = FiscalizationSettingType
					.fromString(settingsEJB.getMarinaStringSetting("MARINA", "MARINA", "Fiskalizacija",
							"NONE"));
			checkTransactionSource(transactionSource);
			InvoiceHelper.InvoiceResult invoiceResult = invoiceHelper.getInvoice(transactionId, transactionSource, false, true, fiscalizationType);
			
			
			if (!fiscalConfig.getConfiguration(transactionSource).isSLO()) {
				return fiscalDebug.log("Error: unknown country, check fiscal configuration - FISC_TYPE.");
			}

			String protectiveCode = null;
			String messageId = null;
			String errorCode = null;
			String xml = null;

			VRacun vRacun = invoiceResult.getVRacun();
			Invoice invoice = invoiceResult.getInvoice();
			
			try {
				checkTransactionSource(transactionSource);

				// With the protective code empty and errorCode set to "err01", a conversion
				// failure is logged under that code.
				protectiveCode = "";
				messageId = getUUID(); //MessageId
				errorCode = "err01";

				XmlConverterResult xmlConverterResult = xmlConverter.convertInvoiceRequest(invoice, messageId, protectiveCode);
				xml = fiscalDebug.getStringFromDocument(xmlConverterResult.getDocument());
				return xml;

			} catch (Exception ex) {
				if (!(ex instanceof ModuleAccessError)) {
					ex.printStackTrace();
				}

				// The failure is logged only when an invoice row was loaded; if that logging also
				// fails, both messages are returned together.
				if (vRacun != null) {
					try {
						invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.InternalError, messageId, protectiveCode, null, errorCode, ex.getMessage(), transactionSource, xml);
					} catch (Exception ex2) {
						ex2.printStackTrace();
						return fiscalDebug.log("Error: \"" + ex.getMessage() + "\"," + " \"" + ex2.getMessage() + "\".");
					}
				}
				return fiscalDebug.log("Error: \"" + ex.getMessage() + "\".");
			}
		} catch (Exception ex) {
			if (!(ex instanceof ModuleAccessError)) {
				ex.printStackTrace();
			}
			return fiscalDebug.log("Error: \"" + ex.getMessage() + "\".");
		}
	}

	@Override
	public String echo(String message) {
		// Always uses the MarinaMaster configuration. With a Slovenian configuration it sends an
		// echo request to "/echo" and returns the reply text. With a Montenegro configuration it
		// returns the message unchanged, without any network call.
		if (fiscalConfig.getConfiguration(TransactionSource.MarinaMaster).isSLO()) {
			FiscalConf conf = fiscalConfig.getConfiguration(TransactionSource.MarinaMaster);
			fiscalDebug.log("BEGIN WebService echo");
	
			try {
				XmlConverterResult xmlConverterResult = xmlConverter.convertEchoRequest(message);
				Document xmlDoc = xmlConverterResult.getDocument();
				fiscalDebug.logToFile(xmlDoc, "echoRequest.xml");
				
				SOAPMessage soapResponse = soapClient.send(conf.getService(), "/echo", xmlDoc);
				fiscalDebug.logToFile(soapResponse, "echoResponse.xml");
	
				ResponseData response = responseHandler.handleEchoResponse(soapResponse);
	
				return fiscalDebug.log(response.getText());
			} catch (Exception ex) {
				ex.printStackTrace();
				return fiscalDebug.log("Error: \"" + ex.getMessage() + "\".");
			}
		} else if (fiscalConfig.getConfiguration(TransactionSource.MarinaMaster).isMonteNegro()) {
			return message;
		} else {
			return fiscalDebug.log("Error: unknown country, check fiscal configuration - FISC_TYPE.");
		}
	}

	@Override
	public String getVersion() {
		return envBean.getVersion();
	}

	@Override
	public String businessPremise(BusinessPremise businessPremiseData, TransactionSource transactionSource) {
		// Registers a business premise. It converts the data with a new message id, signs the
		// "#data" element and validates against the schema. Validation is unconditional here,
		// unlike the invoice path. It then posts to "/invoices/register" and, when configured,
		// checks the response signature.
		if (!fiscalConfig.getConfiguration(transactionSource).isSLO()) {
			return fiscalDebug.log("Error: unknown country, check fiscal configuration - FISC_TYPE.");
		} else {
			fiscalDebug.log("BEGIN businessPremise");
			
			try {
				checkTransactionSource(transactionSource);

				//document preparation
				XmlConverterResult xmlConverterResult = xmlConverter.convertBusinessPremiseRequest(businessPremiseData, getUUID());
				fiscalDebug.logToFile(xmlConverterResult.getDocument(), "businessPremiseRequest.xml");

				//document sign
				xmlConverterResult = xmlSigner.signDocument(xmlConverterResult, "#data", transactionSource);
				fiscalDebug.logToFile(xmlConverterResult.getDocument(), "businessPremiseRequest_signed.xml");

				//validate
				xmlValidator.validateAgainstSchema(xmlConverterResult);	
				
				//send to tax administration
				FiscalConf conf = fiscalConfig.getConfiguration(transactionSource);
				SOAPMessage response = soapClient.send(conf.getService(), "/invoices/register", xmlConverterResult.getDocument());
				fiscalDebug.logToFile(response, "businessPremiseResponse.xml");

				//validate signature
				if(config.hasResponseSignatureValidation()) {
					xmlValidator.validateSignature(response, transactionSource);
				}

				//handle response from tax administration
				ResponseData result = responseHandler.handleBusinessPremiseResponse(response);
				// An Info severity reply yields "OK"; any other reply is returned as
				// ResponseData's string form.
				return ResponseSeverity.Info.equals(result.getResponseSeverity()) ? "OK" : result.toString();

			} catch (Exception ex) {
				if (!(ex instanceof ModuleAccessError)) {
					ex.printStackTrace();
				}
				return fiscalDebug.log("Error: \"" + ex.getMessage() + "\".");
			}
		}
	}

	@Override
	public String sendInvoiceDirect(Invoice invoice) throws Exception {
		// External callers supply a ready Invoice; it is sent with status Send for MarinaMaster,
		// and a null VRacun, so no fiscal log entries are written.
		return sendInvoiceDirect(invoice, null, TaxRequestStatus.Send, TransactionSource.MarinaMaster);
	}
	
	/**
	 * Routing order: MONTE_NEGRO goes to Mn2 or Mn, and GREECE goes to the Greece bean; both
	 * receive only vRacun, not the invoice. Any other setting requires a Slovenian configuration,
	 * or the method returns an error text.
	 */
	public String sendInvoiceDirect(Invoice invoice, VRacun vRacun, TaxRequestStatus requestStatus, TransactionSource transactionSource) throws Exception {
		FiscalizationSettingType fiscalizationType = FiscalizationSettingType
				.fromString(settingsEJB.getMarinaStringSetting("MARINA", "MARINA", "Fiskalizacija",
						"NONE"));
		if (fiscalizationType == FiscalizationSettingType.MONTE_NEGRO) {
			if(fiscalizationMn2.isMn2()) {
				return fiscalizationMn2.sendInvoiceDirect(vRacun, requestStatus, transactionSource);
			}else {
				return fiscalizationMn.sendInvoiceDirect(vRacun, requestStatus, transactionSource);
			}
		} else if (fiscalizationType == FiscalizationSettingType.GREECE) {
			return fiscalizationGree.sendInvoiceDirect(vRacun, requestStatus, transactionSource);
		} else if (!fiscalConfig.getConfiguration(transactionSource).isSLO()) {
			return fiscalDebug.log("Error: unknown country, check fiscal configuration - FISC_TYPE.");
		} else {
			// These live outside the try so the catch can log how far the request got. errorCode
			// moves forward before each stage: err02 conversion, err03 signing, err03.1 schema
			// check, err04 sending and reply handling. A failure in the source check or
			// protective-code step therefore logs a null code.
			String protectiveCode = null;
			String messageId = null;
			String errorCode = null;
			String xml = null;

			try {
				checkTransactionSource(transactionSource);

				protectiveCode = protectiveCodeCalculator.getProtectiveCode(invoice, transactionSource);
				messageId = getUUID();

				errorCode = "err01";
				// vRacun is null when called through the public single-argument overload, so no
				// log entry is written then, neither here nor further down.
				if (vRacun != null) {
					// The first entry records the requested status (Send or Resend), message id
					// and protective code before any XML is built.
					invoiceHelper.writeInvoiceToFiscalLog(vRacun, requestStatus, messageId, protectiveCode, transactionSource);
				}

				errorCode = "err02";
				XmlConverterResult xmlConverterResult = xmlConverter.convertInvoiceRequest(invoice, messageId, protectiveCode);
				// xml is refreshed after each stage, so the catch logs the unsigned form after
				// err02 and the signed form from err03 on.
				xml = fiscalDebug.getStringFromDocument(xmlConverterResult.getDocument());
				fiscalDebug.logToFile(xmlConverterResult.getDocument(), "invoiceRequest.xml");

				errorCode = "err03";
				xmlConverterResult = xmlSigner.signDocument(xmlConverterResult, "#data", transactionSource);
				xml = fiscalDebug.getStringFromDocument(xmlConverterResult.getDocument());
				fiscalDebug.logToFile(xmlConverterResult.getDocument(), "invoiceRequest_signed.xml");

				errorCode = "err03.1";
				if(config.hasRequestSchemaValidation()) {
					xmlValidator.validateAgainstSchema(xmlConverterResult);		
				}

				String service = fiscalConfig.getConfiguration(transactionSource).getService();
				errorCode = "err04";
				SOAPMessage response = soapClient.send(service, "/invoices", xmlConverterResult.getDocument());
				fiscalDebug.logToFile(response, "invoiceResponse.xml");
				// A failed response signature check throws and is logged as InternalError under
				// err04.
				if(config.hasResponseSignatureValidation()) {
					xmlValidator.validateSignature(response, transactionSource);
				}

				ResponseData responseData = responseHandler.handleInvoiceResponse(response);

				// Info severity counts as success: the signed XML and the reply text are logged as
				// SuccessfullySent.
				if (ResponseSeverity.Info.equals(responseData.getResponseSeverity())) {
					if (vRacun != null) {
						invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.SuccessfullySent, messageId, protectiveCode, responseData.getText(), null, null, transactionSource, xml);
					}
					// A QR code is generated only for MarinaMaster; a failure is printed and does
					// not change the "OK" result.
					if (vRacun != null && transactionSource == TransactionSource.MarinaMaster) {
						try {
							invoiceHelper.generateAndSaveQrCode(transactionSource, vRacun, vRacun.getIdsaldkontfisc());
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					
					return "OK";
				} else {
					// A rejected reply is logged with its own error code and text. The returned
					// string is not "ok", so internalSendInvoice logs it once more by id.
					if (vRacun != null) {
						invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.Error, messageId, protectiveCode, null, responseData.getErrorCode(), responseData.getText(), transactionSource, xml);
					}
					return responseData.toString();
				}

			} catch (Exception ex) {
				if (!(ex instanceof ModuleAccessError)) {
					ex.printStackTrace();
				}

				if (vRacun != null) {
					try {
						invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.InternalError, messageId, protectiveCode, null, errorCode, ex.getMessage(), transactionSource, xml);
					} catch (Exception ex2) {
						ex2.printStackTrace();
						return fiscalDebug.log("Error: \"" + ex.getMessage() + "\"," + " \"" + ex2.getMessage() + "\".");
					}
				}
				return fiscalDebug.log("Error: \"" + ex.getMessage() + "\".");
			}
		}
	}

	private void checkTransactionSource(TransactionSource transactionSource) throws Exception {
		// The cash-register source is refused unless the Food and Beverage module is enabled.
		// Callers treat the resulting ModuleAccessError as expected and print no stack trace for
		// it.
		if (!config.hasFoodAndBeverage() && TransactionSource.CashRegister.equals(transactionSource)) {
			throw new ModuleAccessError("Modul Food and Beverage ni vklju\u010den.");
		}
	}

	private String getUUID() {
		// Each call yields a fresh random id, so a resend carries a different message id from the
		// first attempt.
		return UUID.randomUUID().toString();
	}

	@Override
	public String getGreecePosPayment(String jsonRequest) {
		try {
			return fiscalizationGree.sendPosSignToGreece(jsonRequest);
		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
		}
	}

}
