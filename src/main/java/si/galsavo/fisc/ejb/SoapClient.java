/*
 * Sends a DOM document as a SOAP message to an endpoint URL and returns the response. Before each
 * send, initComm copies the MarinaMaster configuration's certificate path and passwords into the
 * JVM-wide javax.net.ssl system properties. The same file therefore serves as both trust store and
 * key store for the whole process. The connection is opened and closed within a single call.
 */
package si.galsavo.fisc.ejb;

import java.net.URL;
import java.util.Properties;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;

import si.galsavo.fisc.entities.FiscalConf;
import si.galsavo.fisc.enums.TransactionSource;

@Stateless
@LocalBean
public class SoapClient {
	
	@EJB
	private FiscalConfig fiscalConfig;
	@EJB
	private FiscalDebug fiscalDebug;

	public SoapClient() {
	}
	
	/**
	 * The SOAPAction header is added only when action is non-null. A null service makes
	 * sendMessage return null without sending anything.
	 */
	public SOAPMessage send(String service, String action, Document doc) throws Exception {
		initComm();
		SOAPMessage msg = MessageFactory.newInstance().createMessage();
		SOAPPart sp = msg.getSOAPPart();
		sp.setContent(new DOMSource(doc));
		if (action != null)
			msg.getMimeHeaders().addHeader("SOAPAction", action);
		return sendMessage(msg, service);
	}
	
	private void initComm() {
		FiscalConf config = fiscalConfig.getConfiguration(TransactionSource.MarinaMaster);
		Properties systemProps = System.getProperties();
		fiscalDebug.log("javax.net.ssl.trustStore: " + config.getCertPath());
		// The trust store password comes from storepass and the key store password from keypass,
		// both pointing at one file.
		systemProps.put("javax.net.ssl.trustStore", config.getCertPath());
		systemProps.put("javax.net.ssl.trustStorePassword", config.getStorepass());
		systemProps.put("javax.net.ssl.keyStore", config.getCertPath());
		systemProps.put("javax.net.ssl.keyStorePassword", config.getKeypass());
		System.setProperties(systemProps);
	}

	/**
	 * Returns null when the endpoint or message is null. The connection is closed in finally even
	 * when call throws, and a close failure is only printed, so the call's own result or exception
	 * is kept.
	 */
	private SOAPMessage sendMessage(SOAPMessage message, String endPoint) throws Exception{
		SOAPMessage result = null;
		if ((endPoint != null) && (message != null)) {
			URL url = new URL(endPoint);
			SOAPConnectionFactory scf = SOAPConnectionFactory.newInstance();
			SOAPConnection connection = scf.createConnection();
			try {
				result = connection.call(message, url);
			} finally {
				try {
					connection.close();
				} catch (SOAPException ex) {
					System.out.print("Can't close SOAPConnection:" + ex);
				}
			}
		}
		return result;
	}

}
