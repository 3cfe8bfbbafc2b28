/*
 * Feeds hand-written SOAP answers to ResponseHandler and checks the ResponseData it returns: for
 * an accepted invoice, for an error, and for answers that must be rejected. SAAJ parses each
 * answer, so the tests need no server.
 */
package si.galsavo.fiscsi.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;

import org.junit.jupiter.api.Test;

import si.galsavo.fisc.enums.ResponseSeverity;
import si.galsavo.fisc.util.ResponseData;

/** How the answers of FURS are read. */
class ResponseHandlerTest {

	private final ResponseHandler handler = new ResponseHandler();

	/**
	 * Wraps the body in a SOAP 1.1 envelope and parses it with no MIME headers, giving the handler
	 * a complete message.
	 */
	private static SOAPMessage answer(String body) throws Exception {
		String xml = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>" + body
				+ "</soapenv:Body></soapenv:Envelope>";
		return MessageFactory.newInstance().createMessage(null, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	void anAcceptedInvoiceGivesItsUniqueInvoiceId() throws Exception {
		ResponseData data = handler.handleInvoiceResponse(answer("<fu:InvoiceResponse xmlns:fu=\"http://www.fu.gov.si/\"><fu:Header>"
				+ "<fu:MessageID>m1</fu:MessageID></fu:Header><fu:UniqueInvoiceID>eb8e2e53-0d2a</fu:UniqueInvoiceID></fu:InvoiceResponse>"));
		// Info severity with the UniqueInvoiceID as the text marks acceptance; the MessageID in
		// the header is not what is returned.
		assertEquals(ResponseSeverity.Info, data.getResponseSeverity());
		assertEquals("eb8e2e53-0d2a", data.getText());
	}

	@Test
	void anErrorGivesItsCodeAndMessage() throws Exception {
		ResponseData data = handler.handleInvoiceResponse(answer("<fu:InvoiceResponse xmlns:fu=\"http://www.fu.gov.si/\"><fu:Error>"
				+ "<fu:ErrorCode>S002</fu:ErrorCode><fu:ErrorMessage>Missing InvoiceAmount</fu:ErrorMessage></fu:Error></fu:InvoiceResponse>"));
		assertEquals(ResponseSeverity.Error, data.getResponseSeverity());
		assertEquals("S002", data.getErrorCode());
		// toString gives the severity and the message, without the error code.
		assertEquals("Error Missing InvoiceAmount", data.toString());
	}

	@Test
	void anAnswerWithoutTheIdOrNotFirstInTheBodyIsInvalid() throws Exception {
		assertEquals("Invalid answer.", handler.handleInvoiceResponse(answer(
				"<fu:InvoiceResponse xmlns:fu=\"http://www.fu.gov.si/\"><fu:Header/></fu:InvoiceResponse>")).getText());
		// A leading space puts a text node before the response element in the body, and that alone
		// makes the answer invalid.
		assertEquals("Invalid answer.", handler.handleInvoiceResponse(answer(
				" <fu:InvoiceResponse xmlns:fu=\"http://www.fu.gov.si/\"><fu:UniqueInvoiceID>x</fu:UniqueInvoiceID></fu:InvoiceResponse>")).getText());
		// An answer of the wrong kind, here an echo, is invalid for the business premise handler.
		assertEquals("Invalid answer.", handler.handleBusinessPremiseResponse(answer(
				"<fu:EchoResponse xmlns:fu=\"http://www.fu.gov.si/\">x</fu:EchoResponse>")).getText());
	}
}
