/*
 * Fiscalizes one invoice against a REST fiscal service configured by properties, and logs every
 * stage through the shared invoice helper. sendInvoiceDirect drives the flow: it checks the fiscal
 * configuration, loads the invoice document, computes its protective code locally, logs the
 * request, optionally stores a QR code, posts the document as JSON and sorts the reply into an
 * error or a success. All HTTP calls share the per-instance client and carry a Basic authorization
 * header built from configured credentials. A local errorCode variable marks the last stage
 * reached, so an unexpected exception is logged together with that stage.
 */
package si.galsavo.fiscmn2.ejb;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.UnrecognizedPropertyException;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import si.galsavo.fisc.ejb.Config;
import si.galsavo.fisc.ejb.EnvBean;
import si.galsavo.fisc.ejb.FiscalConfig;
import si.galsavo.fisc.ejb.FiscalDebug;
import si.galsavo.fisc.ejb.KeyStoreHelper;
import si.galsavo.fisc.ejb.SettingsEJB;
import si.galsavo.fisc.ejb.XmlSigner;
import si.galsavo.fisc.entities.VRacun;
import si.galsavo.fisc.enums.TaxRequestStatus;
import si.galsavo.fisc.enums.TransactionSource;
import si.galsavo.fisc.util.ConfigUtils;
import si.galsavo.fisc.util.ModuleAccessError;
import si.galsavo.fiscmn2.data.ErrorMessageDto;
import si.galsavo.fiscmn2.data.JirDokument;
import si.galsavo.fiscmn2.data.JirIICRequest;
import si.galsavo.fiscmn2.data.JirQrCode;
import si.galsavo.fiscsi.ejb.InvoiceHelper;
import si.galsavo.fiscsi.ejb.ProtectiveCodeCalculatorSI;
import si.galsavo.fiscsi.ejb.XmlConverter;

import java.util.Base64;

@Stateless
@LocalBean
public class FiscalizationMn2 implements FiscalizationMn2Local {

	/**
	 * Property keys read through ConfigUtils; each getter below supplies its own default when a
	 * key is absent.
	 */
	private final static String MN_FISCALIZATION_TYPE_KEY = "fiscalization.mn.type";
	private final static String MN_FISCALIZATION_URL_KEY = "fiscalization.misystem.url";
	private final static String MN_FISCALIZATION_INVOICE_OPERATION_KEY = "fiscalization.misystem.op.invoice";
	private final static String MN_FISCALIZATION_IIC_OPERATION_KEY = "fiscalization.misystem.op.iic";
	private final static String MN_FISCALIZATION_USER_KEY = "fiscalization.misystem.user";
	private final static String MN_FISCALIZATION_PASS_KEY = "fiscalization.misystem.pass";
	private final static String MN_FISCALIZATION_BUSINESS_UNIT_KEY = "fiscalization.misystem.businessUnitCode";
	private final static String MN_FISCALIZATION_SOFTWARE_CODE_KEY = "fiscalization.misystem.softwareCode";
	private final static String MN_FISCALIZATION_TEST_KEY = "fiscalization.misystem.test";

	/**
	 * The only type value for which isMn2 reports true; the comparison is case-sensitive.
	 */
	private final static String MN_FISCALIZATION_TYPE_MISYSTEM = "MISystem";

	@EJB
	private EnvBean envBean;
	@EJB
	private XmlConverter xmlConverter;
	@EJB
	private XmlSigner xmlSigner;
	@EJB
	private FiscalConfig fiscalConfig;
	@EJB
	private KeyStoreHelper keyStoreHelper;
	@EJB
	private FiscalDebug fiscalDebug;
	@EJB
	private Config config;
	@EJB
	private ProtectiveCodeCalculatorSI protectiveCodeCalculator;
	@EJB
	private InvoiceHelper invoiceHelper;
	@EJB
	private InvoiceHelperMn2 invoiceHelperMn2;
	@EJB
	private SettingsEJB settingsEJB;

	/**
	 * One REST client for each bean instance, closed when the container destroys the instance.
	 */
	private Client client;

	public FiscalizationMn2() {

	}

	/**
	 * Runs once after injection and before any business method, so client is set inside every
	 * call.
	 */
	@PostConstruct
	void createClient() {
		client = ClientBuilder.newClient();
	}

	@PreDestroy
	void closeClient() {
		client.close();
	}

	@Override
	public boolean isMn2() {
		String mnFiscType = ConfigUtils.getProperty(MN_FISCALIZATION_TYPE_KEY, "abacus");
		// Only an exact match counts; the default type, an absent property or any other value
		// gives false.
		if (mnFiscType != null && MN_FISCALIZATION_TYPE_MISYSTEM.equals(mnFiscType)) {
			return true;
		}
		return false;
	}

	private boolean isTest() {
		// An absent property defaults to Y, so test mode is on unless the key holds some other
		// value.
		return "Y".equals(ConfigUtils.getProperty(MN_FISCALIZATION_TEST_KEY, "Y"));
	}

	@Override
	public String getBusinessUnitCode() {
		// Empty string when unset; the value is passed into the local protective code calculation.
		return ConfigUtils.getProperty(MN_FISCALIZATION_BUSINESS_UNIT_KEY, "");
	}

	@Override
	public String getSoftwareCode() {
		return ConfigUtils.getProperty(MN_FISCALIZATION_SOFTWARE_CODE_KEY, "");
	}

	private String getRestUsername() {
		// Falls back to a built-in default user, and the password getter below does the same; both
		// feed the Basic header.
		return ConfigUtils.getProperty(MN_FISCALIZATION_USER_KEY, "bapi");
	}

	private String getRestPassword() {
		return ConfigUtils.getProperty(MN_FISCALIZATION_PASS_KEY, "bapi");
	}

	private String getRestUrl() {
		return ConfigUtils.getProperty(MN_FISCALIZATION_URL_KEY, "");
	}

	private String getInvoiceOperation() {
		// Path segment appended to the base URL for invoice posts, default dokument; the IIC
		// operation below works the same way with default iic.
		return ConfigUtils.getProperty(MN_FISCALIZATION_INVOICE_OPERATION_KEY, "dokument");
	}

	private String getIicOperation() {
		return ConfigUtils.getProperty(MN_FISCALIZATION_IIC_OPERATION_KEY, "iic");
	}

	private WebTarget getWebTarget() {
		return getWebTarget(getRestUrl());
	}
	
	/**
	 * A null url falls back to the configured URL. Every call uses the bean's client.
	 */
	private WebTarget getWebTarget(String url) {
		WebTarget webTarget;
		if (Objects.isNull(url)) {
			webTarget = client.target(getRestUrl());
		} else {
			webTarget = client.target(url);
		}
		return webTarget;
	}

	private Invocation.Builder getInvocationBuilder(WebTarget webTarget) {
		// Every request asks for a JSON reply and gets a freshly built authorization header, so
		// credential changes in configuration apply on the next call.
		Invocation.Builder invocationBuilder = webTarget.request("application/json");
		return invocationBuilder.header("Authorization", getAuthorizationHeader());
	}

	private String getAuthorizationHeader() {
		String name = getRestUsername();
		String password = getRestPassword();
		String authString = name + ":" + password;
		// Encodes user:password using the platform default charset; for example user u and
		// password p give u:p, bytes 75 3A 70, and the header Basic dTpw.
		return "Basic " + Base64.getEncoder().encodeToString(authString.getBytes());
	}

	public String sendInvoice(String jsonRequest) {
		WebTarget webTarget = getWebTarget();
		WebTarget itemWebTarget = webTarget.path(getInvoiceOperation());
		Invocation.Builder invocationBuilder = getInvocationBuilder(itemWebTarget);
		// The body is read and returned whatever the HTTP status, so the caller must tell error
		// replies from successes by their content.
		Response response = invocationBuilder.post(Entity.json(jsonRequest));
		return response.readEntity(String.class);
	}

	private JirQrCode getIICLocal(JirDokument invoice, VRacun racun) throws Exception {
		// Only iic is filled; every other field of the result stays null.
		JirQrCode result = new JirQrCode();
		result.iic = protectiveCodeCalculator.getProtectiveCodeForMonteNegro2(invoice, racun, getBusinessUnitCode(),
				getSoftwareCode(), TransactionSource.MarinaMaster);
		return result;
	}

	public JirQrCode getIIC(JirDokument invoice, VRacun racun) throws Exception {
		WebTarget webTarget = getWebTarget();
		WebTarget itemWebTarget = webTarget.path(getIicOperation());
		Invocation.Builder invocationBuilder = getInvocationBuilder(itemWebTarget);
		// The request copies amount, document date, cashier and object from the invoice; the
		// register mark is fixed at 1 and the sequence number comes from the invoice entity.
		JirIICRequest sendObject = new JirIICRequest();
		sendObject.iznos = invoice.iznosSaPorezom;
		sendObject.vreme = invoice.datumDokumenta;
		sendObject.logname = invoice.logname;
		sendObject.sifraObjekta = invoice.sifraObjekta;
		sendObject.oznakaKase = "1";
		sendObject.redniBrojFiskalnogRacuna = racun.getNumericInvoiceNumber().toString();
		ObjectMapper mapper = new ObjectMapper(); // can reuse, share globally
		String jsonRequest = null;
		try {
			jsonRequest = mapper.writeValueAsString(sendObject);
			fiscalDebug.log("getIIC: " + jsonRequest);

			Response response = invocationBuilder.post(Entity.json(jsonRequest));

			String jsonResponse = response.readEntity(String.class);
			// A non-200 status is logged as IIC ERR, with the parsed error code and message when
			// the body parses as ErrorMessageDto, or with the raw body otherwise.
			if (response.getStatus() != 200) {
				ErrorMessageDto error = getErrorMessage(jsonResponse);
				if (error != null) {
					invoiceHelper.writeInvoiceToFiscalLog(racun, TaxRequestStatus.Error, "IIC ERR", null, null, error.errorCode != null ? error.errorCode : "",
							error.message != null ? error.message : "", TransactionSource.MarinaMaster, jsonRequest);
					// Thrown inside the try, so the generic catch below rewraps it with the
					// Internal error prefix and the request JSON.
					throw new Exception(error.message + ";" + jsonResponse + ": " + jsonRequest);
				} else {
					invoiceHelper.writeInvoiceToFiscalLog(racun, TaxRequestStatus.Error, "IIC ERR", null, null, "", jsonResponse, TransactionSource.MarinaMaster, jsonRequest);
					throw new Exception(jsonResponse + ": " + jsonRequest);
				}
			}
			fiscalDebug.log("getIIC response: " + jsonResponse);
			// JirQrCode ignores unknown properties, so extra fields in the reply do not fail this
			// parse.
			return mapper.readValue(jsonResponse, JirQrCode.class);
		} catch (UnrecognizedPropertyException e) {
			e.printStackTrace();
			throw new Exception("Internal error: getIIC failed! IIC for invoice not created. (" + e.getMessage() + ": " + jsonRequest + ")");
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("Internal error: getIIC failed! IIC for invoice not created. (" + e.getMessage() + ": " + jsonRequest + ")");
		}
	}

	private ErrorMessageDto getErrorMessage(String responseJson) {
		// This mapper keeps Jackson's default of failing on unknown properties, and
		// ErrorMessageDto has no ignore annotation, so a body with any field beyond date,
		// errorCode, details and message, such as a full document reply, returns null; a body with
		// only those fields, even {}, yields a non-null object.
		ObjectMapper mapper = new ObjectMapper();
		try {
			return mapper.readValue(responseJson, ErrorMessageDto.class);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String sendInvoiceDirect(VRacun vRacun, TaxRequestStatus requestStatus, TransactionSource transactionSource) throws Exception {
		// Only a configuration reporting isMonteNegro goes on; otherwise a message is returned and
		// nothing is sent.
		if (!fiscalConfig.getConfiguration(transactionSource).isMonteNegro()) {
			return fiscalDebug.log("Error: unknown country, check fiscal configuration - FISC_TYPE.");
		}

		// Loaded outside the try, so a failure here propagates to the caller instead of being
		// logged as an internal error; the third argument is true only for Resend requests.
		JirDokument invoice = invoiceHelperMn2.getInvoice(vRacun.getIdsaldkontfisc().intValue(), transactionSource,
				requestStatus == TaxRequestStatus.Resend, false, isTest());

		String protectiveCode = null;
		String messageId = null;
		String errorCode = null;
		String xml = null;
		try {
			// Runs before the entity manager is set up, so a CashRegister call without the module
			// stops here while errorCode is still null.
			checkTransactionSource(transactionSource);
			invoiceHelper.initEntityManager(transactionSource);

			JirQrCode iic = getIICLocal(invoice, vRacun);
			
			if (Objects.isNull(iic)) {
				throw new Exception("Internal error: getIIC failed! IIC for invoice not created.");
			}

			protectiveCode = iic.iic;

			// Log request
			messageId = getUUID();
			// The locally computed code goes into zki before serialization, so the posted document
			// carries it; it is replaced only when the server returns its own iic.
			invoice.zki = protectiveCode;
			// errorCode tracks the stage reached: err01 once the code is known, err02 while
			// serializing, err03 while sending and parsing; the outer catch logs whichever is
			// current.
			errorCode = "err01";
			if (vRacun != null) {
				// The request is logged with the caller's status before anything is sent, so a
				// later failure still finds a log row for this message id.
				invoiceHelper.writeInvoiceToFiscalLog(vRacun, requestStatus, messageId, protectiveCode, transactionSource);
			}

			// Generate QR Code
			if (transactionSource == TransactionSource.MarinaMaster) {
				try {
					invoiceHelperMn2.generateAndSaveQrCode(transactionSource, vRacun, vRacun.getIdsaldkontfisc(), invoice, isTest());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Send invoice
			errorCode = "err02";
			ObjectMapper mapper = new ObjectMapper(); // can reuse, share globally
			String jsonRequest = null;
			try {
				// If serialization fails, the exception is only logged and jsonRequest is still
				// null when it is passed to sendInvoice below.
				jsonRequest = mapper.writeValueAsString(invoice);
				fiscalDebug.log("Invoice:" + jsonRequest);
				invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.Send, messageId, protectiveCode, null, null, null, transactionSource, jsonRequest);
			} catch (Exception e) {
				fiscalDebug.log("Exception writeStringToFile json: " + e.getMessage());
				e.printStackTrace();
			}
			
			errorCode = "err03";
			String response = sendInvoice(jsonRequest);
			fiscalDebug.log("Response: " + response);

			ObjectMapper mapperResponse = new ObjectMapper(); // can reuse, share globally
			ErrorMessageDto error = getErrorMessage(response);
			// A non-null result means the reply parsed as an error body; after an Error log row
			// its message, possibly null, is returned to the caller.
			if (Objects.nonNull(error)) {
				invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.Error, messageId, protectiveCode, null, error.errorCode, error.message, transactionSource, jsonRequest);
				return error.message;
			} else {
				try {
					// Unknown reply fields are tolerated here, unlike in getErrorMessage.
					mapperResponse.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
					JirDokument success = mapperResponse.readValue(response, JirDokument.class);
					
					// A reply without qrCode.iic is logged as Error with at most the first 499
					// characters of the body as its message, yet the flow continues and the method
					// still returns OK.
					if (Objects.isNull(success) || Objects.isNull(success.qrCode) || Objects.isNull(success.qrCode.iic)) {
						invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.Error, messageId, protectiveCode, null, null, response.substring(0, Math.min(response.length(), 499)), transactionSource, response);
					} else {
						// On success the server's iic replaces the local code, and the jir is
						// logged with SuccessfullySent.
						protectiveCode = success.qrCode.iic;
						invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.SuccessfullySent, messageId, protectiveCode, success.jir, null, null, transactionSource, response);
					}
					
					// Fiscalization data is saved for MarinaMaster whether or not the reply had an
					// iic; a failure while saving is only printed.
					if (transactionSource == TransactionSource.MarinaMaster) {
						try {
							invoiceHelperMn2.saveFiscalizationData(transactionSource, vRacun, success);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception exception) {
					// The same response already failed to parse as an error body, so this falls
					// back to the stage code err03 and the parse exception's message.
					ErrorMessageDto error1 = getErrorMessage(response);
					String errCode = error1 != null ? error1.errorCode : errorCode;
					String errorMessage = error1 != null ? error1.message : exception.getMessage();
					invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.Error, messageId, protectiveCode, null, errCode, errorMessage, transactionSource, jsonRequest);
					return errorMessage;
				}
			}
			return "OK";
		} catch (Exception e) {
			// Both kinds are still logged as InternalError below, with errorCode showing the stage
			// reached, or null if the failure came before err01.
			if (!(e instanceof ModuleAccessError)) {
				e.printStackTrace();
			}
			if (vRacun != null) {
				try {
					invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.InternalError, messageId, protectiveCode, null, errorCode, e.getMessage(), transactionSource, xml);
				} catch (Exception e1) {
					e1.printStackTrace();
					// If even the InternalError log row fails, both messages are returned through
					// fiscalDebug.log, whose result becomes the method's return value.
					return fiscalDebug.log("Error: \"" + e.getMessage() + "\", \"" + e1.getMessage() + "\".");
				}
			}
			return fiscalDebug.log("Error: \"" + e.getMessage() + "\".");
		}
	}

	private void checkTransactionSource(TransactionSource transactionSource) throws Exception {
		// CashRegister transactions need the food-and-beverage module; every other source passes.
		if (!config.hasFoodAndBeverage() && TransactionSource.CashRegister.equals(transactionSource)) {
			throw new ModuleAccessError("Modul Food and Beverage ni vključen.");
		}
	}

	private String getUUID() {
		// One random UUID per send ties the request, send and result log rows together.
		return UUID.randomUUID().toString();
	}

}
