/*
 * Signs data with the private key of the key store that KeyStoreHelper returns for a
 * TransactionSource. Two methods turn an RSA-SHA256 signature of a string into an MD5 hex code,
 * and signDocument adds an enveloped XML digital signature to a converted request. Every method
 * first fetches the KeyStoreData and throws IllegalStateException when none is returned. The
 * string methods return an empty string for empty input or for any signing error, while
 * signDocument lets errors reach the caller.
 */
package si.galsavo.fisc.ejb;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.bind.DatatypeConverter;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.keyinfo.X509IssuerSerial;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;

import org.apache.commons.codec.digest.DigestUtils;

import si.galsavo.fisc.enums.TransactionSource;
import si.galsavo.fisc.util.KeyStoreData;
import si.galsavo.fiscsi.data.XmlConverterResult;

@Stateless
@LocalBean
public class XmlSigner {

	/**
	 * Supplies the private key and certificate for each TransactionSource; the bean keeps no other
	 * state, and each call builds its own Signature or XML factory objects.
	 */
	@EJB private KeyStoreHelper keyStoreHelper;

	/**
	 * Returns the lowercase hex of the MD5 of the SHA256withRSA signature over the UTF-8 bytes, so
	 * the result is always 32 characters; e.g. a 2048-bit RSA key gives a 256-byte signature, MD5
	 * reduces it to 16 bytes, and those print as 32 hex digits.
	 */
	public String getStringSignatureAsMD5Hex(String string, TransactionSource transactionSource) {
		// Null or empty input returns an empty string before any key store lookup, so it never
		// reaches the IllegalStateException below.
		if (string == null || string.equals("")) return "";

		KeyStoreData keyStoreData = keyStoreHelper.getKeyStoreData(transactionSource);

		if (keyStoreData == null) {
			throw new IllegalStateException("Invalid key store state.");
		}

		byte[] data = string.getBytes(StandardCharsets.UTF_8);
		try {
			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initSign(keyStoreData.getPrivateKey());
			signature.update(data);
			byte[] signatureData = signature.sign();
			return DigestUtils.md5Hex(signatureData);
		} catch(Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * Computes the same signature and MD5 as getStringSignatureAsMD5Hex but returns uppercase hex,
	 * so the two methods give different strings for the same input and key; callers comparing
	 * codes must use the matching method.
	 */
	public String getStringSignatureAsMD5HexMonteNegro(String iicInputString, TransactionSource transactionSource) {
		if (iicInputString == null || iicInputString.equals("")) {
			return "";
		}

		KeyStoreData keyStoreData = keyStoreHelper.getKeyStoreData(transactionSource);

		if (keyStoreData == null) {
			throw new IllegalStateException("Invalid key store state.");
		}

		byte[] data = iicInputString.getBytes(StandardCharsets.UTF_8);
		try {
			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initSign(keyStoreData.getPrivateKey());
			signature.update(data);
			byte[] signatureData = signature.sign();

			String iicSignatureString = DatatypeConverter.printHexBinary(signatureData).toUpperCase();
			System.out.println(iicSignatureString);

			// The MD5 is taken over the raw signature bytes, not over the hex string built from
			// them.
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] iic = md.digest(signatureData);
			String iicString = DatatypeConverter.printHexBinary(iic).toUpperCase();
			System.out.println(iicString);

			return iicString;
		} catch(Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Signs the request node in place and returns the same XmlConverterResult object; the
	 * Signature element is appended as a child of getRequestNode(), so that node must already
	 * belong to a DOM document.
	 */
	public XmlConverterResult signDocument(XmlConverterResult xmlConverterResult, 
			String referenceURI, TransactionSource transactionSource) throws Exception {
		KeyStoreData keyStoreData = keyStoreHelper.getKeyStoreData(transactionSource);

		if (keyStoreData == null) {
			throw new IllegalStateException("Invalid key store state.");
		}

		XMLSignatureFactory sigFactory = XMLSignatureFactory.getInstance("DOM");

		List<Transform> transformations = new ArrayList<Transform>();
		// The enveloped transform removes the Signature element from the digest input, which lets
		// the signature sit inside the very node it signs.
		transformations.add(sigFactory.newTransform(
				Transform.ENVELOPED,
				(TransformParameterSpec)null));
		
		// referenceURI selects what is digested with SHA-256, by XML Signature rules: an empty
		// string means the whole document and a fragment such as #id means the element carrying
		// that ID.
		Reference ref = sigFactory.newReference(referenceURI,
				sigFactory.newDigestMethod("http://www.w3.org/2001/04/xmlenc#sha256",
						null),
				transformations, 
				null, 
				null);
		// SignedInfo uses inclusive canonicalization without comments and RSA-SHA256, and its
		// single reference is the only content covered by the signature.
		SignedInfo signedInfo = sigFactory.newSignedInfo(
				sigFactory.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE,
						(C14NMethodParameterSpec) null), 
				sigFactory.newSignatureMethod("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256",
						null),
				Collections.singletonList(ref));

		// create the KeyInfo containing the X509Data.
		KeyInfoFactory kif = sigFactory.getKeyInfoFactory();
		List<Object> x509Content = new ArrayList<Object>();
		// The key store certificate is cast to X509Certificate; any other certificate type throws
		// ClassCastException here.
		X509Certificate cert = (X509Certificate) keyStoreData.getCert();
		// KeyInfo carries the subject name and the issuer name with the serial number, not the
		// encoded certificate.
		x509Content.add(cert.getSubjectX500Principal().getName());
		X509IssuerSerial issuer = kif.newX509IssuerSerial(cert.getIssuerX500Principal().getName(), cert.getSerialNumber());
		x509Content.add(issuer);
		X509Data x509d = kif.newX509Data(x509Content);
		KeyInfo ki = kif.newKeyInfo(Collections.singletonList(x509d));

		DOMSignContext dsc = new DOMSignContext(keyStoreData.getPrivateKey(), xmlConverterResult.getRequestNode());
		XMLSignature signature = sigFactory.newXMLSignature(signedInfo, ki);

		// Computes the digest and the signature and inserts the Signature element into the request
		// node; any exception propagates to the caller.
		signature.sign(dsc);
		
		return xmlConverterResult;
	}
}
