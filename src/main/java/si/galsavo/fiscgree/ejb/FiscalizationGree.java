/*
 * Sends invoices to Greek fiscalization REST services as JSON and records each outcome in the
 * fiscal log. sendInvoiceDirect builds the invoice through the Greek invoice helper and serializes
 * it with Jackson. It saves request and response copies in the deployments directory and posts to
 * the POS receipt endpoint or the invoice endpoint, depending on invoice type. The reply is parsed
 * into a GreekResponse, which decides whether a Send entry is followed by SuccessfullySent, Error
 * or InternalError. All HTTP calls share the per-instance client from createClient and carry the
 * configured APIKey header.
 */
package si.galsavo.fiscgree.ejb;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import si.galsavo.fisc.ejb.Config;
import si.galsavo.fisc.ejb.EnvBean;
import si.galsavo.fisc.ejb.FiscalConfig;
import si.galsavo.fisc.ejb.FiscalDebug;
import si.galsavo.fisc.ejb.KeyStoreHelper;
import si.galsavo.fisc.ejb.SettingsEJB;
import si.galsavo.fisc.ejb.XmlSigner;
import si.galsavo.fisc.entities.VRacun;
import si.galsavo.fisc.enums.GreekInvoiceType;
import si.galsavo.fisc.enums.TaxRequestStatus;
import si.galsavo.fisc.enums.TransactionSource;
import si.galsavo.fisc.util.ConfigUtils;
import si.galsavo.fisc.util.ModuleAccessError;
import si.galsavo.fisc.util.StringUtils;
import si.galsavo.fiscgree.data.GreekInvoice;
import si.galsavo.fiscgree.data.GreekResponse;
import si.galsavo.fiscsi.ejb.InvoiceHelper;
import si.galsavo.fiscsi.ejb.ProtectiveCodeCalculatorSI;
import si.galsavo.fiscsi.ejb.XmlConverter;

@Stateless
@LocalBean
public class FiscalizationGree implements FiscalizationGreeLocal {
	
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
	private InvoiceHelperGreeEjb invoiceHelperGree;
	@EJB
	private SettingsEJB settingsEJB;

	/**
	 * One REST client for each bean instance, closed when the container destroys the instance.
	 */
	private Client client;

	@PostConstruct
	void createClient() {
		// Runs once per bean instance after injection; every getWebTarget method depends on this
		// client being set.
		client = ClientBuilder.newClient();
	}

	@PreDestroy
	void closeClient() {
		client.close();
	}
	
	/**
	 * Each URL and key getter calls ConfigUtils.getProperty on every use, and the second argument
	 * is the fallback value.
	 */
	private String getGreeceServerUrl() {
		return ConfigUtils.getProperty("greece.server", "https://einvoice-demo.s1ecos.gr");
	}

	private String getGreeceAppUrl() {
		return ConfigUtils.getProperty("greece.app", "invoice/json");
	}
	
	private String getGreecePosServerUrl() {
		return ConfigUtils.getProperty("greece.pos.server", "https://einvoiceapiuat.impact.gr");
	}
	
	private String getGreecePosAppUrl() {
		return ConfigUtils.getProperty("greece.pos.app", "Receipt");
	}
	
	private String getGreecePosSignUrl() {
		return ConfigUtils.getProperty("greece.possign", "PosTransactions/signpos");
	}
	
	private String getGreeceApiKey() {
		return ConfigUtils.getProperty("greece.api.key", "YOUR_API_KEY");
	}

	private WebTarget getWebTargetForGreece() {
		return getWebTargetForGreece(getGreeceServerUrl());
	}
	
	/**
	 * A null server falls back to the configured greece.server value. Every call uses the bean's
	 * client.
	 */
	private WebTarget getWebTargetForGreece(String fiscalizationGreeServer) {
		WebTarget webTarget;
		if(!Objects.isNull(fiscalizationGreeServer)) {
			webTarget = client.target(fiscalizationGreeServer);
		} else {
			webTarget = client.target(getGreeceServerUrl());
		}
		return webTarget;
	}

	private WebTarget getWebTargetForGreecePos() {
		return getWebTargetForGreecePos(getGreecePosServerUrl());
	}
	
	/**
	 * Same fallback rule as the Greece target, but a null server resolves to greece.pos.server.
	 */
	private WebTarget getWebTargetForGreecePos(String fiscalizationGreePosServer) {
		WebTarget webTarget;
		if(!Objects.isNull(fiscalizationGreePosServer)) {
			webTarget = client.target(fiscalizationGreePosServer);
		} else {
			webTarget = client.target(getGreecePosServerUrl());
		}
		return webTarget;
	}
	
	/**
	 * Every outgoing request asks for a JSON reply and sends the configured key in the APIKey
	 * header.
	 */
	private Invocation.Builder getInvocationBuilder(WebTarget webTarget) {
		Invocation.Builder invocationBuilder =
				webTarget.request(MediaType.APPLICATION_JSON);
		return invocationBuilder.header("APIKey", getGreeceApiKey());
	}
	
	/**
	 * Posts the JSON text to the server plus the app path, for example greece.server +
	 * "/invoice/json" with default settings. The body is read as a string whatever the HTTP
	 * status, so error pages reach getResponse too.
	 */
	public String sendInvoiceToGreece(String invoice) {
		WebTarget webTarget = getWebTargetForGreece();
		WebTarget itemWebTarget = webTarget.path(getGreeceAppUrl());
		Invocation.Builder invocationBuilder = getInvocationBuilder(itemWebTarget);
		Response response = invocationBuilder.post(Entity.json(invoice));
		return response.readEntity(String.class);
	}
	
	/**
	 * Same flow as sendInvoiceToGreece, but against the POS server with the "Receipt" path by
	 * default.
	 */
	public String sendPosToGreece(String invoice) {
		WebTarget webTarget = getWebTargetForGreecePos();
		WebTarget itemWebTarget = webTarget.path(getGreecePosAppUrl());
		Invocation.Builder invocationBuilder = getInvocationBuilder(itemWebTarget);
		Response response = invocationBuilder.post(Entity.json(invoice));
		return response.readEntity(String.class);
	}

	@Override
	public String sendInvoiceDirect(VRacun vRacun, TaxRequestStatus requestStatus, TransactionSource transactionSource) throws Exception {
		// Returns the text produced by fiscalDebug.log, so the caller gets the error message
		// instead of an exception.
		if (!fiscalConfig.getConfiguration(transactionSource).isGreece()) {
			return fiscalDebug.log("Error: unknown country, check fiscal configuration - FISC_TYPE.");
		}

		// Runs outside the try, so a failure while building the invoice propagates to the caller.
		// A Resend status is passed on as a boolean flag.
		GreekInvoice invoice = invoiceHelperGree.getInvoice(vRacun.getIdsaldkontfisc().intValue(), transactionSource,
				requestStatus == TaxRequestStatus.Resend, false);
		// The type parsed from the invoice's code selects the endpoint further down.
		GreekInvoiceType invoiceType = GreekInvoiceType.fromString(invoice.getInvoiceTypeCode());
		String protectiveCode = null;
		String messageId = null;
		String errorCode = null;
		String xml = null;
		try {
			checkTransactionSource(transactionSource);
			invoiceHelper.initEntityManager(transactionSource);

			// errorCode records the stage reached and is written with an InternalError entry if
			// the outer catch runs: err02 covers serialization, err03 covers file writing and
			// sending.
			errorCode = "err02";
			ObjectMapper mapper = new ObjectMapper();
			String jsonRequest = null;

			// A serialization failure is caught here, so jsonRequest stays null and processing
			// continues; the request file then receives an empty string.
			try {
				jsonRequest = mapper.writeValueAsString(invoice);
				fiscalDebug.log("greece invoice:" + StringUtils.emptyIfNull(jsonRequest) );
				invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.Send, messageId,
						"", null, null, null, transactionSource, jsonRequest);
			} catch(Exception e) {
				e.printStackTrace();
				fiscalDebug.log("greeceexception writeStringToFile Greece.json: " + e.getMessage());
			}

			errorCode = "err03";
			// Overwrites GreekRequest.json in the deployments directory on each call.
			writeStringToFile(StringUtils.emptyIfNull(jsonRequest), "GreekRequest.json");
			String response = invoiceType.isPos() ? sendPosToGreece(jsonRequest) : sendInvoiceToGreece(jsonRequest);
			fiscalDebug.log("greeceResponse: " + response);
			writeStringToFile(response, "GreekResponse.json");
			GreekResponse greekResponse = getResponse(response);
			// A null response object is replaced by one whose message is the raw body, so the
			// Error entry and the return value both carry the server text.
			if (Objects.isNull(greekResponse) || !greekResponse.getSuccess()) {
				if (Objects.isNull(greekResponse)) {
					greekResponse = new GreekResponse();
					greekResponse.setMessage(response);
				}
				invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.Error, messageId, protectiveCode,
						null, null, greekResponse.getMessage(), transactionSource, jsonRequest);
				return greekResponse.getMessage();
			} else {
				try {
					if(greekResponse.getSuccess()) {
						// On success the uid becomes the protective code and the authentication
						// code is logged. This entry stores the response body rather than the
						// request.
						protectiveCode = greekResponse.getUid();
						invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.SuccessfullySent, messageId, protectiveCode,
								greekResponse.getAuthenticationCode(), null, null, transactionSource, response);

						// Only MarinaMaster saves fiscalization data and a QR code; exceptions
						// here are printed and the method still returns "OK".
						if (transactionSource == TransactionSource.MarinaMaster) {
							try {
								invoiceHelperGree.saveFiscalizationData(transactionSource, vRacun, greekResponse);
								invoiceHelperGree.generateAndSaveQrCode(transactionSource, vRacun, vRacun.getIdsaldkontfisc());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					return "OK";
				} catch (Exception ex) {
					invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.Error, messageId,
							protectiveCode, null, null, ex.getMessage(), transactionSource, jsonRequest);
					return ex.getMessage();
				}
			}
		} catch (Exception e) {
			// ModuleAccessError comes from checkTransactionSource and is expected, so only other
			// exceptions print a stack trace.
			if (!(e instanceof ModuleAccessError)) {
				e.printStackTrace();
			}
			if (vRacun != null) {
				try {
					invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.InternalError, messageId,
							protectiveCode, null, errorCode, e.getMessage(), transactionSource, xml);
				} catch (Exception ex) {
					ex.printStackTrace();
					// When the InternalError entry itself cannot be written, both messages are
					// returned together.
					return fiscalDebug.log("Error: \"" + e.getMessage() + "\", \"" + ex.getMessage() + "\".");
				}
			}
			return fiscalDebug.log("Error: \"" + e.getMessage() + "\".");
		}
	}
	
	private void checkTransactionSource(TransactionSource transactionSource) throws Exception {
		// CashRegister transactions require the Food and Beverage module; the thrown
		// ModuleAccessError ends in the outer catch of sendInvoiceDirect.
		if (!config.hasFoodAndBeverage() && TransactionSource.CashRegister.equals(transactionSource)) {
			throw new ModuleAccessError("Modul Food and Beverage is not turned on.");
		}
	}
	
	/**
	 * The signing request goes to the main greece.server target, not the POS server, with the
	 * greece.possign path.
	 */
	@Override
	public String sendPosSignToGreece(String posParameters) {
		WebTarget webTarget = getWebTargetForGreece();
		WebTarget itemWebTarget = webTarget.path(getGreecePosSignUrl());
		Invocation.Builder invocationBuilder = getInvocationBuilder(itemWebTarget);
		Response response = invocationBuilder.post(Entity.json(posParameters));
		return response.readEntity(String.class);
	}
	
	/**
	 * Any parse failure produces a response with success false and the raw text as its message, so
	 * callers get an object for bodies that are not JSON.
	 */
	private GreekResponse getResponse(String response) {
		ObjectMapper mapperResponse = new ObjectMapper();
		GreekResponse responseObject;
		try {
			responseObject = mapperResponse.readValue(response, GreekResponse.class);
		} catch (Exception e) {
			responseObject = new GreekResponse();	
			responseObject.setSuccess(false);
			responseObject.setMessage(response);
		}
		return responseObject;
	}
	
	public String readContentFromFile(String fileName){
		
		// Builds the path from ConfigUtils.getDeploymentsPath, not from this class's
		// getDeploymentsPath. A missing file or an IOException gives null.
		File file = new File(ConfigUtils.getDeploymentsPath()+fileName);
		if (!file.exists()) {
			return null;
		}
		Path path = file.toPath();
		if(Objects.isNull(path)) {
			return null;
		}
		try {
			byte[] byteContent = Files.readAllBytes(path);
			// The bytes are decoded as UTF-8, the charset writeStringToFile writes.
			return new String(byteContent, StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/** vrne pot do mape deployments */
	public String getDeploymentsPath() {
		// Appends "deployments" and a separator to the server base dir; for example, base /srv/wf
		// gives /srv/wf/deployments/.
		String dir = System.getProperty("jboss.server.base.dir");
		File homePath = new File(dir);
		File deploymentsPath = new File(homePath, "deployments");
		return deploymentsPath.getPath() + File.separator;
	}
	
	
	
	
	/** Zapise fileData v file fileName, create if needed! **/
	public void writeStringToFile(String fileData, String fileName) throws IOException {
		
		// Creates the directory tree when absent, then Files.write with default options creates or
		// truncates the file, so each call replaces the previous content.
		Path filePath = Paths.get(getDeploymentsPath());
		if (Files.notExists(filePath)) {
            filePath = Files.createDirectories(filePath);
        }
		filePath = filePath.resolve(fileName);
		Files.write(filePath, fileData.getBytes(StandardCharsets.UTF_8));
	}

	
	

	

}
