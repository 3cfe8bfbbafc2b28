/*
 * Stand-in for FURS, the Slovenian tax administration's fiscal verification SOAP service (the real
 * one can't be had here). It takes what SoapClient posts, in namespace http://www.fu.gov.si/:
 *   EchoRequest             an EchoResponse with the text it got
 *   BusinessPremiseRequest  a BusinessPremiseResponse
 *   InvoiceRequest          an InvoiceResponse with a new UniqueInvoiceID
 * It checks the request's XML signature with the client's certificate and the fields it needs;
 * where they fail it answers with an Error (ErrorCode, ErrorMessage). The answers to premise and
 * invoice requests carry an enveloped XML signature made with the stand-in's own key. The answer
 * element is the SOAP Body's first child.
 * Usage: java FursStub <port> <own key store (PKCS12, alias furs)> <password> <client certificate>
 */
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FursStub {

	static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String FU_NS = "http://www.fu.gov.si/";

	private final PrivateKey privateKey;
	private final X509Certificate certificate;
	private final PublicKey clientKey;

	FursStub(String keyStorePath, String password, String clientCertificatePath) throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keyStorePath)) {
			keyStore.load(in, password.toCharArray());
		}
		privateKey = (PrivateKey) keyStore.getKey("furs", password.toCharArray());
		certificate = (X509Certificate) keyStore.getCertificate("furs");
		try (FileInputStream in = new FileInputStream(clientCertificatePath)) {
			clientKey = CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey();
		}
	}

	public static void main(String[] args) throws Exception {
		FursStub stub = new FursStub(args[1], args[2], args[3]);
		// This stub listens on plain HTTP on the loopback address and does no TLS client
		// authentication. The client certificate is used only to check the request's XML
		// signature. The public FURS fiscal verification service is reached over HTTPS and
		// requires the caller's client certificate during the handshake.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			byte[] request = exchange.getRequestBody().readAllBytes();
			String answer;
			int status = 200;
			try {
				answer = stub.answer(request);
			} catch (Exception e) {
				status = 500;
				answer = "<soapenv:Envelope xmlns:soapenv=\"" + SOAP_NS + "\"><soapenv:Body><soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>"
						+ e.getMessage() + "</faultstring></soapenv:Fault></soapenv:Body></soapenv:Envelope>";
			}
			System.out.println("REQUEST " + new String(request, StandardCharsets.UTF_8) + "\nANSWER " + status + " " + answer);
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=UTF-8");
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		System.out.println("FursStub listening on " + args[0]);
	}

	static Document parse(byte[] xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	static String serialize(Document doc) throws Exception {
		StringWriter writer = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(writer));
		return writer.toString();
	}

	static String text(Element parent, String... path) {
		Element element = parent;
		for (String name : path) {
			NodeList nodes = element.getElementsByTagNameNS(FU_NS, name);
			if (nodes.getLength() == 0) {
				return null;
			}
			element = (Element) nodes.item(0);
		}
		String value = element.getTextContent().trim();
		return value.isEmpty() ? null : value;
	}

	String answer(byte[] requestBytes) throws Exception {
		Document request = parse(requestBytes);
		Element body = (Element) request.getElementsByTagNameNS(SOAP_NS, "Body").item(0);
		Element element = null;
		for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				element = (Element) n;
				break;
			}
		}
		if (element == null || !FU_NS.equals(element.getNamespaceURI())) {
			throw new IllegalArgumentException("No request element in namespace " + FU_NS);
		}
		String name = element.getLocalName();
		if (name.equals("EchoRequest")) {
			return "<soapenv:Envelope xmlns:soapenv=\"" + SOAP_NS + "\"><soapenv:Body><fu:EchoResponse xmlns:fu=\"" + FU_NS + "\">"
					+ escape(element.getTextContent()) + "</fu:EchoResponse></soapenv:Body></soapenv:Envelope>";
		}
		String responseName;
		List<String> required;
		if (name.equals("BusinessPremiseRequest")) {
			responseName = "BusinessPremiseResponse";
			required = List.of("TaxNumber", "BusinessPremiseID", "BPIdentifier", "ValidityDate", "SoftwareSupplier");
		} else if (name.equals("InvoiceRequest")) {
			responseName = "InvoiceResponse";
			required = List.of("TaxNumber", "IssueDateTime", "NumberingStructure", "BusinessPremiseID", "ElectronicDeviceID",
					"InvoiceNumber", "InvoiceAmount", "PaymentAmount", "ProtectedID");
		} else {
			throw new IllegalArgumentException("Unknown request " + name);
		}
		String error = checkSignature(element);
		String errorCode = "S001";
		if (error == null) {
			errorCode = "S002";
			for (String field : required) {
				if (element.getElementsByTagNameNS(FU_NS, field).getLength() == 0
						|| (!field.equals("BPIdentifier") && !field.equals("SoftwareSupplier") && text(element, field) == null)) {
					error = "Missing " + field;
					break;
				}
			}
		}
		if (error == null && name.equals("InvoiceRequest") && !text(element, "ProtectedID").matches("[0-9a-f]{32}")) {
			errorCode = "S003";
			error = "ProtectedID is not a 32 character hexadecimal code";
		}
		StringBuilder xml = new StringBuilder("<soapenv:Envelope xmlns:soapenv=\"" + SOAP_NS + "\"><soapenv:Body><fu:" + responseName
				+ " xmlns:fu=\"" + FU_NS + "\" Id=\"data\"><fu:Header><fu:MessageID>" + escape(text(element, "Header", "MessageID"))
				+ "</fu:MessageID><fu:DateTime>" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()) + "</fu:DateTime></fu:Header>");
		if (error != null) {
			xml.append("<fu:Error><fu:ErrorCode>" + errorCode + "</fu:ErrorCode><fu:ErrorMessage>" + escape(error) + "</fu:ErrorMessage></fu:Error>");
		} else if (name.equals("InvoiceRequest")) {
			xml.append("<fu:UniqueInvoiceID>" + UUID.randomUUID() + "</fu:UniqueInvoiceID>");
		}
		xml.append("</fu:" + responseName + "></soapenv:Body></soapenv:Envelope>");
		return sign(parse(xml.toString().getBytes(StandardCharsets.UTF_8)), responseName);
	}

	/** Null when the request element carries a valid signature of the client's key, else why not. */
	String checkSignature(Element element) {
		try {
			element.setIdAttributeNS(null, "Id", true);
			NodeList signatures = element.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
			if (signatures.getLength() == 0) {
				return "The request is not signed";
			}
			DOMValidateContext context = new DOMValidateContext(clientKey, signatures.item(0));
			XMLSignature signature = XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(context);
			if (!signature.validate(context)) {
				return "The request's signature is not valid";
			}
			return null;
		} catch (Exception e) {
			return "The request's signature can't be checked: " + e.getMessage();
		}
	}

	/** The answer with an enveloped signature of the whole document inside the answer element. */
	String sign(Document doc, String responseName) throws Exception {
		XMLSignatureFactory factory = XMLSignatureFactory.getInstance("DOM");
		Reference reference = factory.newReference("", factory.newDigestMethod(DigestMethod.SHA256, null),
				Collections.singletonList(factory.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null)), null, null);
		SignedInfo signedInfo = factory.newSignedInfo(
				factory.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
				factory.newSignatureMethod(SignatureMethod.RSA_SHA256, null), Collections.singletonList(reference));
		KeyInfoFactory keyInfoFactory = factory.getKeyInfoFactory();
		Element answer = (Element) doc.getElementsByTagNameNS(FU_NS, responseName).item(0);
		factory.newXMLSignature(signedInfo, keyInfoFactory.newKeyInfo(Collections.singletonList(
				keyInfoFactory.newX509Data(Collections.singletonList(certificate))))).sign(new DOMSignContext(privateKey, answer));
		return serialize(doc);
	}

	static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
