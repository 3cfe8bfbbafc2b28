/*
 * Sends an invoice for fiscalization to an Abacus REST service. sendInvoiceDirect builds the
 * invoice from a VRacun and asks the service for its IIC code. It then writes fiscal log entries
 * and makes sure an initial cash deposit is registered for the business unit and device on the
 * issue date. Finally it posts the invoice and records either the returned fIC or the error. Every
 * request goes through the bean's single JAX-RS client, with Basic authentication taken from
 * configuration and JSON bodies written by Jackson ObjectMappers.
 */
package si.galsavo.fiscmn.ejb;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.UnrecognizedPropertyException;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;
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
import si.galsavo.fisc.enums.TaxRequestStatus;
import si.galsavo.fisc.enums.TransactionSource;
import si.galsavo.fisc.util.ConfigUtils;
import si.galsavo.fisc.util.DateUtils;
import si.galsavo.fisc.util.ModuleAccessError;
import si.galsavo.fiscmn.data.DepositInitAbacus;
import si.galsavo.fiscmn.data.IicAbacus;
import si.galsavo.fiscmn.data.InvoiceAbacus;
import si.galsavo.fiscmn.data.ResponseErrorAbacus;
import si.galsavo.fiscmn.data.ResponseSuccessAbacus;
import si.galsavo.fiscsi.ejb.InvoiceHelper;
import si.galsavo.fiscsi.ejb.ProtectiveCodeCalculatorSI;
import si.galsavo.fiscsi.ejb.XmlConverter;

import java.util.Base64;

@Stateless
@LocalBean
public class FiscalizationMn implements FiscalizationMnLocal{

	@EJB private EnvBean envBean;
	@EJB private XmlConverter xmlConverter;
	@EJB private XmlSigner xmlSigner;
	@EJB private FiscalConfig fiscalConfig;
	@EJB private KeyStoreHelper keyStoreHelper;
	@EJB private FiscalDebug fiscalDebug;
	@EJB private Config config;
	@EJB private ProtectiveCodeCalculatorSI protectiveCodeCalculator;
	@EJB private InvoiceHelper invoiceHelper;
	@EJB private InvoiceHelperMn invoiceHelperMn;
	@EJB private SettingsEJB settingsEJB;

	/**
	 * One REST client for each bean instance, closed when the container destroys the instance.
	 */
	private Client client;

	/**
	 * Runs once per instance before any business method, so the request methods can use client
	 * without a null check.
	 */
	@PostConstruct
	void createClient() {
		client = ClientBuilder.newClient();
	}

	@PreDestroy
	void closeClient() {
		client.close();
	}

	private String getAbacusRestUsername() {
		return ConfigUtils.getProperty("abacus.user", "ABACUS_USERNAME");
	}
	
	private String getAbacusRestPassword() {
		return ConfigUtils.getProperty("abacus.pw", "ABACUS_PASSWORD");
	}
	
	private String getAbacusServerUrl() {
		return ConfigUtils.getProperty("abacus.server", "http://abacus.example:3693");
	}
	
	private String getAbacusAppUrl() {
		return ConfigUtils.getProperty("abacus.app", "registerInvoice");
	}
	
	/**
	 * Only the exact lowercase text "true" counts; any other value, such as "TRUE" or "yes", turns
	 * test mode off.
	 */
	private boolean isAbacusTest() {
		return ConfigUtils.getProperty("abacus.test", "true").equals("true");
	}
	
	
	private WebTarget getWebTargetForAbacus() {
		return getWebTargetForAbacus(getAbacusServerUrl());
	}
	
	/**
	 * A null url falls back to the configured server address; every call uses the bean's client.
	 */
	private WebTarget getWebTargetForAbacus(String url) {
    WebTarget webTarget;
    if(Objects.isNull(url)) {
    	webTarget = client.target(getAbacusServerUrl());
    }else {
    	webTarget = client.target(url);
    }
		return webTarget;
	}
	
	/**
	 * Asks for a JSON response and adds the Basic header, which is rebuilt on each call so changed
	 * credentials apply to the next request.
	 */
	private Invocation.Builder getInvocationBuilder(WebTarget webTarget) {
		Invocation.Builder invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON);
		return invocationBuilder.header("Authorization", getAbacusAuthorizationHeader());	
	}
	
	private String getAbacusAuthorizationHeader() {
    String name = getAbacusRestUsername();
    String password = getAbacusRestPassword();
    // For user u and password p the header becomes "Basic dTpw", the Base64 of "u:p".
    String authString = name + ":" + password;
    return "Basic " + Base64.getEncoder().encodeToString(authString.getBytes());
	}
	
	/**
	 * Posts the body to the server address joined with the configured app path and returns the
	 * response text whatever the HTTP status, leaving error detection to the caller.
	 */
	public String sendInvoiceToAbacus(String jsonRequest) {
		WebTarget webTarget = getWebTargetForAbacus();
		WebTarget itemWebTarget = webTarget.path(getAbacusAppUrl());
		Invocation.Builder invocationBuilder = getInvocationBuilder(itemWebTarget);
		Response response = invocationBuilder.post(Entity.json(jsonRequest));
		return response.readEntity(String.class);
	}
	
	/**
	 * Returns the IIC the service computes from the issuer tax number and the invoice's issue
	 * time, unit, device, software code, order number and total. Every failure, including the ones
	 * raised inside the try, leaves as a new Exception whose message starts with "Internal error".
	 */
	public String getIICFromAbacus(InvoiceAbacus invoice, VRacun racun) throws Exception {
		WebTarget webTarget = getWebTargetForAbacus();
		WebTarget itemWebTarget = webTarget.path("calculateIIC");
		Invocation.Builder invocationBuilder = getInvocationBuilder(itemWebTarget);
		IicAbacus sendObject = new IicAbacus();
		sendObject.setIssuerTIN(racun.getTaxNo());
		sendObject.setIssueDateTime(invoice.getIssueDateTime());
		sendObject.setBusinUnitCode(invoice.getBusinUnitCode());
		sendObject.settCRCode(invoice.getTcrCode());
		sendObject.setSoftCode(invoice.getSoftCode());
		sendObject.setInvOrdNum(invoice.getInvOrdNum());
		sendObject.setTotPrice(invoice.getTotPrice());
		ObjectMapper mapper = new ObjectMapper();
		String jsonRequest = null;
		try {
			jsonRequest = mapper.writeValueAsString(sendObject);
			fiscalDebug.log("calculateIIC: " + jsonRequest);
			Response response = invocationBuilder.post(Entity.json(jsonRequest));
			String jsonResponse = response.readEntity(String.class);
			// A non-200 reply is logged as an IIC error with the invoice JSON appended to the
			// request, so the log shows both what was sent and the invoice it came from.
			if(response.getStatus() != 200) {
				jsonRequest = jsonRequest + " " + mapper.writeValueAsString(invoice);
				invoiceHelper.writeInvoiceToFiscalLog(racun, TaxRequestStatus.Error, "IIC ERR", 
						null, null, "", jsonResponse, TransactionSource.MarinaMaster, jsonRequest);
				throw new Exception(jsonResponse + ": " + jsonRequest);
			}
			fiscalDebug.log("calculateIIC response: " + jsonResponse);
			// A 200 reply can still carry an error body; a null code and text are replaced by 0
			// and empty text so the log call below can call toString on the code.
			ResponseErrorAbacus error = isResponseErrorMessage(jsonResponse);
			if(Objects.nonNull(error)) {
				if(Objects.isNull(error.getCode())) {
					error.setCode(0L);
				}
				if(Objects.isNull(error.getError())) {
					error.setError("");
				}
				jsonRequest = jsonRequest + " " + mapper.writeValueAsString(invoice);
				invoiceHelper.writeInvoiceToFiscalLog(racun, TaxRequestStatus.Error, "IIC ERR", 
						null, null, error.getCode().toString(), error.getError(), TransactionSource.MarinaMaster, jsonRequest);
				throw new Exception(error.getError()+";" +jsonResponse + ": " + jsonRequest);
			}
			ResponseSuccessAbacus success = mapper.readValue(jsonResponse, ResponseSuccessAbacus.class);
			return success.getiIC();
		} catch (UnrecognizedPropertyException e) {
			e.printStackTrace();
			throw new Exception("Internal error: getIICFromAbacus failed! IIC for invoice not created. (" + e.getMessage() + ": " + jsonRequest + ")");
		}catch (Exception e) {
			e.printStackTrace();
			throw new Exception("Internal error: getIICFromAbacus failed! IIC for invoice not created. (" + e.getMessage() + ": " + jsonRequest + ")");
		}
	}
	
	/**
	 * Returns true when the initial deposit for this source, date, unit and device is already
	 * recorded, or when the service accepts a new one with an FCDC. Otherwise it returns true only
	 * if the FiskalizacijaTest setting is "1", and in that case records the state anyway. Only a
	 * Jackson UnrecognizedPropertyException is rewrapped; other failures propagate.
	 */
	public boolean checkAndSendStartupDepositToAbacus(TransactionSource transactionSource, InvoiceAbacus invoice, Date date, String lokac, String blagajna) throws Exception {
		checkTransactionSource(transactionSource);
		
		if(!invoiceHelperMn.getInitialStateForLocationAndDevice(transactionSource, date, lokac, blagajna)) {
			LocalDateTime minInvoiceTime = invoiceHelperMn.getMinInvoiceTime(date);
			BigDecimal initialDepositAmount = invoiceHelperMn.getInitialDepositValue(transactionSource);
			WebTarget webTarget = getWebTargetForAbacus();
			WebTarget itemWebTarget = webTarget.path("registerCashDeposit");
			Invocation.Builder invocationBuilder = getInvocationBuilder(itemWebTarget);
			// BigDecimal.equals compares scale too, so only a zero with scale 0 falls back to the
			// FiskalizacijaDeposit setting; a null amount always does.
			if (Objects.isNull(initialDepositAmount) || initialDepositAmount.equals(BigDecimal.ZERO)){
				initialDepositAmount = new BigDecimal(settingsEJB.getMarinaStringSetting("MARINA", "MARINA", "FiskalizacijaDeposit", "0"));
			}
			DepositInitAbacus deposit = new DepositInitAbacus(minInvoiceTime, "INITIAL", invoice.getSeller().getIdNum(), invoice.getTcrCode(), initialDepositAmount);
			// deposits registered late are sent as subsequent delivery
			if(LocalDateTime.now().isAfter(minInvoiceTime.plusMinutes(15))) {
				deposit.setSubseqDelivType("SERVICE");
			}
			// Both checks can match: with the first invoice at 08:00 on Monday, a call at 08:20
			// gives SERVICE, and a call on Wednesday after 08:00 overwrites it with BOUNDBOOK.
			if(minInvoiceTime.plusDays(2).isBefore(LocalDateTime.now())) {
				deposit.setSubseqDelivType("BOUNDBOOK");
			}
			ObjectMapper mapper = new ObjectMapper();
			String jsonRequest = null;
			try {
				jsonRequest = mapper.writeValueAsString(deposit);
				fiscalDebug.log("registerCashDeposit: " + jsonRequest);
				Response response = invocationBuilder.post(Entity.json(jsonRequest));	
				String jsonResponse = response.readEntity(String.class);
				fiscalDebug.log("registerCashDeposit response: " + jsonResponse);
				ResponseErrorAbacus error = isResponseErrorMessage(jsonResponse);
				if(Objects.isNull(error)) {
					ResponseSuccessAbacus success = mapper.readValue(jsonResponse, ResponseSuccessAbacus.class);
					if(Objects.nonNull(success.getFcdc())) {
						// The request JSON is stored with the state, so the record keeps what was
						// registered.
						invoiceHelperMn.setInitialStateForLocationAndDevice(transactionSource, date, lokac, blagajna, jsonRequest);
						return true;
					}
				}
				String fiskalizacijaTest = settingsEJB.getMarinaStringSetting("MARINA", "MARINA", "FiskalizacijaTest", "0");
				if(fiskalizacijaTest.equals("1")){
					invoiceHelperMn.setInitialStateForLocationAndDevice(transactionSource, date, lokac, blagajna, jsonRequest);
				}
				return fiskalizacijaTest.equals("1");
			} catch (UnrecognizedPropertyException e) {
				e.printStackTrace();
				throw new Exception(e);
			}
		}
		return true;
	}
	
	/**
	 * Reads the text as an error response and returns null on any parse failure, so a null result
	 * is how callers tell that the reply is not an error.
	 */
	private ResponseErrorAbacus isResponseErrorMessage(String responseJson) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			return mapper.readValue(responseJson, ResponseErrorAbacus.class);
		} catch (Exception e) {
			return null;
		} 
	}
	
	@Override
	public String sendInvoiceDirect(VRacun vRacun, TaxRequestStatus requestStatus, TransactionSource transactionSource) throws Exception {
		// Other configurations return the logged message without building the invoice or
		// contacting the service.
		if (!fiscalConfig.getConfiguration(transactionSource).isMonteNegro()) {
			return fiscalDebug.log("Error: unknown country, check fiscal configuration - FISC_TYPE.");
		}
		// The third argument is true only for a resend.
		InvoiceAbacus invoice = invoiceHelperMn.getInvoice(vRacun.getIdsaldkontfisc().intValue(), transactionSource, requestStatus == TaxRequestStatus.Resend, false);
		String protectiveCode = null;
		String messageId = null;
		String errorCode = null;
		ObjectMapper mapper = new ObjectMapper();
		// This invoice JSON is taken before the IIC is set and is the payload stored with an
		// internal error. It and the call above run outside the try, so their failures reach the
		// caller as exceptions.
		String xml = mapper.writeValueAsString(invoice);
		try {
			checkTransactionSource(transactionSource);
			invoiceHelper.initEntityManager(transactionSource);
			protectiveCode = getIICFromAbacus(invoice, vRacun);
			if(Objects.isNull(protectiveCode)) {
				throw new Exception("Internal error: getIICFromAbacus failed! IIC for invoice not created.");
			}
			invoice.setiIC(protectiveCode);
			messageId = getUUID();
			// errorCode marks the last stage reached, err01 to err03, and is saved with an
			// internal error; a failure before this line saves null.
			errorCode = "err01";
			if (vRacun !=null){
				invoiceHelper.writeInvoiceToFiscalLog(vRacun, requestStatus, messageId, protectiveCode, transactionSource); 
			}
			if(transactionSource == TransactionSource.MarinaMaster) {
				try {
					// A failed QR code is printed and ignored so the invoice is still sent.
					invoiceHelperMn.generateAndSaveQrCode(transactionSource, vRacun, vRacun.getIdsaldkontfisc(), invoice, isAbacusTest());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The deposit is tracked per calendar day, so the issue time is cut to midnight.
			Date date = DateUtils.getDateWithoutTime(DateUtils.convertLocalDateTimeToDate(invoice.getIssueDateTime()));
			// Runs after the IIC and the first log entry; a false result stops the send before the
			// invoice is posted.
			if(!checkAndSendStartupDepositToAbacus(transactionSource, invoice, date, invoice.getBusinUnitCode(), invoice.getTcrCode())) {
				return fiscalDebug.log("Error: checkAndSendStartupDepositToAbacus failed.");
			}
			errorCode = "err02";
			String jsonRequest = null;
			try {
				jsonRequest = mapper.writeValueAsString(invoice);
				fiscalDebug.log("abacus invoice:"+jsonRequest);
				// Logs the Send status with the full request before posting it.
				invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.Send, messageId, invoice.getiIC(), null, null, null, transactionSource, jsonRequest);
			} catch (Exception e) {
				fiscalDebug.log("abacusexception writeStringToFile Abacus.json: "+ e.getMessage());
			}
			errorCode = "err03";
			String response = sendInvoiceToAbacus(jsonRequest);
			fiscalDebug.log("abacusResponse: "+ response);
			ObjectMapper mapperResponse = new ObjectMapper();
			ResponseErrorAbacus error = isResponseErrorMessage(response);
			// An error body is logged and its text returned to the caller instead of "OK".
			if(Objects.nonNull(error)) {
				invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.Error, messageId, protectiveCode, null, Objects.toString(error.getCode(), null), error.getError(), transactionSource, jsonRequest);
				return error.getError();
			}
			try {
				ResponseSuccessAbacus success = mapperResponse.readValue(response, ResponseSuccessAbacus.class);
				if (!Objects.isNull(success) && !Objects.isNull(success.getfIC())) {
					invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.SuccessfullySent, messageId, protectiveCode, success.getfIC(), null, null, transactionSource, response);
				} else {
					// A reply that parses but has no fIC is logged as an error, keeping at most
					// the first 499 characters as the message, e.g. 499 of an 800-character reply;
					// the method still returns "OK".
					invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.Error, messageId, protectiveCode, null, null, response.substring(0, Math.min(response.length(), 499)), transactionSource, response);
				}
				if(transactionSource == TransactionSource.MarinaMaster) {
					try {
						invoiceHelperMn.saveFiscalizationData(transactionSource, vRacun, success);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return "OK";
			} catch(Exception e) {
				// Reached when anything in the try above throws; if the reply also fails to parse
				// as an error, the exception goes to the outer handler with code err03.
				ResponseErrorAbacus error1 = mapperResponse.readValue(response, ResponseErrorAbacus.class);
				invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.Error, messageId, protectiveCode, null, Objects.toString(error1.getCode(), null), error1.getError(), transactionSource, jsonRequest);
				return error1.getError();
			}
		} catch (Exception e) {
			// ModuleAccessError is an expected refusal, so its stack trace is not printed.
			if(!(e instanceof ModuleAccessError)) {
				e.printStackTrace();
			}
			if (vRacun !=null){
				try {
					// If writing the log entry itself fails, both messages are returned together.
					invoiceHelper.writeInvoiceToFiscalLog(vRacun, TaxRequestStatus.InternalError, messageId, protectiveCode, null, errorCode, e.getMessage(), transactionSource, xml);
				} catch(Exception e1) {
					e1.printStackTrace();
					return fiscalDebug.log("Error: \"" + e.getMessage() + "\", \"" + e1.getMessage() + "\".");					
				}
			}
			return fiscalDebug.log("Error: \"" + e.getMessage() + "\".");
		} 
	}
	
	private void checkTransactionSource(TransactionSource transactionSource) throws Exception {
		// Only the CashRegister source needs the food and beverage module; every other source
		// passes.
		if(!config.hasFoodAndBeverage() && TransactionSource.CashRegister.equals(transactionSource)) {
			throw new ModuleAccessError("Modul Food and Beverage ni vklju\u010den.");
		}
	}

	private String getUUID() {
		// A new random id per send links the log entries of one attempt.
		return UUID.randomUUID().toString();
	}
	
}
