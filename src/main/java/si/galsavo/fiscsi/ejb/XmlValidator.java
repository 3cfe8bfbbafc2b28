/*
 * Checks fiscal verification SOAP traffic in two separate ways: it verifies the XML digital
 * signature in a response body against a public key from the configured keystore alias, and it
 * validates a request node against a bundled XSD. Schema validation copies the request node into
 * an empty document, writes it out as XML bytes, and runs a schema Validator over those bytes. The
 * schema factory resolves the XML-DSig import from the classpath. Both public methods report
 * failure only by throwing, and share no state beyond the injected beans, so either can be called
 * alone.
 */
package si.galsavo.fiscsi.ejb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.Certificate;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;

import si.galsavo.fisc.ejb.Config;
import si.galsavo.fisc.ejb.FiscalDebug;
import si.galsavo.fisc.ejb.KeyStoreHelper;
import si.galsavo.fisc.enums.TransactionSource;
import si.galsavo.fisc.util.KeyStoreData;
import si.galsavo.fiscsi.data.Input;
import si.galsavo.fiscsi.data.XmlConverterResult;

@Stateless
@LocalBean
public class XmlValidator {
	
	private static final String FURS_SCHEMA_PATH = "si/galsavo/resources/FiscalVerificationSchema.xsd";
	private static final String DSIG_SCHEMA_PATH = "si/galsavo/resources/xmldsig-core-schema.xsd.xml";
	private static final String DSIG_SCHEMA_SYSTEMID = "http://www.w3.org/TR/2002/REC-xmldsig-core-20020212/xmldsig-core-schema.xsd";
	
	@EJB
	private FiscalDebug fiscalDebug;
	
	@EJB
	private XmlConverter xmlConverter;
	
	@EJB
	private KeyStoreHelper keyStoreHelper;
	
	@EJB
	private Config config;
	
	public XmlValidator() {}
	
	public void validateSignature(SOAPMessage response, TransactionSource transactionSource) throws Exception {
		fiscalDebug.log("Signature Validation: BEGIN");
		
		SOAPBody body = response.getSOAPBody();
		
		// The "*" wildcard matches a Signature element in any namespace; only the first match is
		// verified, so any later Signature elements are ignored.
		NodeList nodes = body.getElementsByTagNameNS("*", "Signature");
		if (nodes.getLength() == 0) {
			throw new Exception("Ne najdem podpisa v odgovoru.");
		}
		Node signatureNode = nodes.item(0);
		
		KeyStoreData keyStoreData = keyStoreHelper.getKeyStoreData(transactionSource);
		// The key comes from a fixed configured alias, not from the message, and
		// DOMValidateContext is given that key directly.
		PublicKey key = findKey(keyStoreData.getKs(), config.getResponseSignatureValidationKeyAlias());
		DOMValidateContext validateContext = new DOMValidateContext(key, signatureNode);
		
		// Unmarshal the XMLSignature
        XMLSignatureFactory signatureFactory = XMLSignatureFactory.getInstance("DOM");
        XMLSignature signature = signatureFactory.unmarshalXMLSignature(validateContext);
        
        // validate returns false for a bad signature value or reference digest instead of
        // throwing, so false is turned into an exception here.
        if (!signature.validate(validateContext)) {
        	throw new Exception("Podpis odgovora ni veljaven.");
        }
		
		fiscalDebug.log("Signature Validation: END");
	}
	
	/**
	 * Returns the public key of the certificate stored under the alias; a missing alias and an
	 * alias with no certificate end in the same exception.
	 */
	private PublicKey findKey(KeyStore keyStore, String keyAlias) throws Exception {
		if (keyStore.containsAlias(keyAlias)) {
			Certificate certificate = keyStore.getCertificate(keyAlias);
			if (certificate != null) {
				return certificate.getPublicKey();
			}
		}
		
		throw new Exception("Ne najdem podpisnega ključa za preverjanje podpisa odgovora, alias: " + keyAlias);
	}
	
	public void validateAgainstSchema(XmlConverterResult xmlConverterResult) throws Exception {
		if (xmlConverterResult.getRequestNode() == null) {
			throw new IllegalArgumentException("RequestNode je prazen.");
		}
		fiscalDebug.log("XML Validation: BEGIN");
		Document doc = xmlConverter.getEmptyDocument();
		// importNode with deep=true copies the whole request subtree into the new document,
		// because a node owned by another document cannot be appended directly.
		doc.appendChild(doc.importNode(xmlConverterResult.getRequestNode(), true));
		
		fiscalDebug.logToFile(doc, "invoiceRequest_signedValidated.xml");
		
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		Source xmlSource = new DOMSource(doc);
		Result outputTarget = new StreamResult(outputStream);
		// A transformer with no stylesheet writes the DOM unchanged as XML text into the buffer,
		// which is then read back as the validator's input.
		TransformerFactory.newInstance().newTransformer().transform(xmlSource, outputTarget);
		InputStream is = new ByteArrayInputStream(outputStream.toByteArray());
		
		validateAgainstSchema(is);
		fiscalDebug.log("XML Validation: END");
	}
	
	private void validateAgainstSchema(InputStream input) throws Exception {
        SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
        
        // The resolver must be set before newSchema, since imported schemas are fetched while the
        // schema is compiled.
        schemaFactory.setResourceResolver(getResourceResolver());
        
        InputStream xsdStream = getClass().getClassLoader().getResourceAsStream(FURS_SCHEMA_PATH);
        
        StreamSource xsdSource = new StreamSource(xsdStream);
        Schema schema = schemaFactory.newSchema(xsdSource);
        
        Validator validator = schema.newValidator();
        // With the default error handler, validation throws on the first schema error, so
        // returning normally means the document is valid.
        validator.validate(new StreamSource(input));
    }
	
	// Serves the XML-DSig schema from the classpath instead of fetching it remotely
	private LSResourceResolver getResourceResolver() {
		return new LSResourceResolver() {
			
			@Override
			public LSInput resolveResource(String type, String namespaceURI, String publicId,
	                String systemId, String baseURI) {
		        if (DSIG_SCHEMA_SYSTEMID.equals(systemId)) {
		        	InputStream inputStream = getClass().getClassLoader().getResourceAsStream(DSIG_SCHEMA_PATH);
		        	return new Input(publicId, systemId, inputStream);
		        }
		        // Returning null leaves every other system id to the parser's default resolution.
		        return null;
		    }

		};
	}

}
