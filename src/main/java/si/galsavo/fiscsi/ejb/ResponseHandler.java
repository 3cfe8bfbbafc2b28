/*
 * Turns SOAP replies from the fiscal service into ResponseData results, each with a severity and a
 * message. Each public handler takes the first child of the SOAP body and checks that it is an
 * element whose name ends with the expected response name. It then asks checkResponseError for an
 * Error element before it reads the success value. Echo replies yield their text, business-premise
 * replies a fixed acceptance message, and invoice replies the UniqueInvoiceID text. A
 * SOAPException is printed and returned as an Error result carrying the exception message.
 */
package si.galsavo.fiscsi.ejb;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import si.galsavo.fisc.enums.ResponseSeverity;
import si.galsavo.fisc.util.ResponseData;

@Stateless
@LocalBean
public class ResponseHandler {

	public ResponseHandler() {
		
	}
	
	public ResponseData handleEchoResponse(SOAPMessage response) {
		try {
			SOAPBody body = response.getSOAPBody();
			Node echoResponse = body.getFirstChild();
			// The suffix check accepts any namespace prefix, such as "fu:EchoResponse". If
			// whitespace text comes before the element, the first child is a text node, so the
			// reply is reported as invalid.
			if (echoResponse == null || !(echoResponse instanceof Element) || !echoResponse.getNodeName().endsWith("EchoResponse")) {
				return new ResponseData(ResponseSeverity.Error, "Invalid answer.");
			}
			
			// Any Error element below the response takes precedence over the echoed text.
			ResponseData error = checkResponseError((Element) echoResponse);
			if (error != null) {
				return error;
			}
			
			// Returns the text of the echo response, which is the echoed message (empty when an
			// empty message was echoed).
			return new ResponseData(ResponseSeverity.Info, echoResponse.getTextContent());
		} catch (SOAPException e) {
			e.printStackTrace();
			return new ResponseData(ResponseSeverity.Error, e.getMessage());
		}
	}

	public ResponseData handleBusinessPremiseResponse(SOAPMessage response) {
		try {
			SOAPBody body = response.getSOAPBody();
			Node bpResponse = body.getFirstChild();
			if (bpResponse == null || !(bpResponse instanceof Element) || !bpResponse.getNodeName().endsWith("BusinessPremiseResponse")) {
				return new ResponseData(ResponseSeverity.Error, "Invalid answer.");
			}
			
			// Acceptance carries no data from the reply; the only outcome besides an error is this
			// fixed message.
			ResponseData error = checkResponseError((Element) bpResponse);
			if (error != null) {
				return error;
			}
			
			return new ResponseData(ResponseSeverity.Info, "Business premise accepted.");
		} catch (SOAPException e) {
			e.printStackTrace();
			return new ResponseData(ResponseSeverity.Error, e.getMessage());
		}
	}

    /**
     * Returns null when no Error element exists anywhere below the element, in any namespace.
     * Otherwise it builds an Error result from the first Error found, using its ErrorMessage and
     * ErrorCode texts, each of which is empty when that tag is absent.
     */
    private ResponseData checkResponseError(Element element) {
        NodeList nodes = element.getElementsByTagNameNS("*", "Error");
        if (nodes.getLength() > 0) {
        	Element error = (Element) nodes.item(0);
        	
        	nodes = error.getElementsByTagNameNS("*", "ErrorCode");
        	String errorCode = nodes.getLength() > 0 ? nodes.item(0).getFirstChild().getTextContent() : "";
        	nodes = error.getElementsByTagNameNS("*", "ErrorMessage");
        	String errorMessage = nodes.getLength() > 0 ? nodes.item(0).getFirstChild().getTextContent() : "";

        	ResponseData result = new ResponseData(ResponseSeverity.Error, errorMessage);
        	result.setErrorCode(errorCode);
        	return result;
        }
        
        return null;
    }

	public ResponseData handleInvoiceResponse(SOAPMessage response) {
		try {
			SOAPBody body = response.getSOAPBody();
			Node invResponse = body.getFirstChild();
			// A wrong node or a missing UniqueInvoiceID falls through to the invalid-answer result
			// at the end.
			if (invResponse != null && invResponse instanceof Element && invResponse.getNodeName().endsWith("InvoiceResponse")) {
				Element invElement = (Element) invResponse;
				ResponseData error = checkResponseError(invElement);
				if (error != null) {
					return error;
				}
				
				// return UniqueInvoiceID only if it exists
				NodeList nodes = invElement.getElementsByTagNameNS("*", "UniqueInvoiceID");
				// Only the first UniqueInvoiceID found below the response is returned, as the Info
				// message.
				if (nodes.getLength() > 0) {
					return new ResponseData(ResponseSeverity.Info, nodes.item(0).getFirstChild().getTextContent());
				}
			}
		} catch (SOAPException e) {
			e.printStackTrace();
			return new ResponseData(ResponseSeverity.Error, e.getMessage());
		}
		
		return new ResponseData(ResponseSeverity.Error, "Invalid answer.");
	}

}
