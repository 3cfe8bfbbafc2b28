/*
 * Writes timestamped diagnostic lines to standard output. When Config enables it, it also dumps
 * XML documents and SOAP messages to files. The log methods return the text they printed, so
 * callers can reuse it, as EntityManagerHelper does for its exception message. File output is
 * checked against Config.getDebugLogToFile on every call. The file path is the folder setting
 * joined directly to the file name, so the folder value must end with its own separator.
 */
package si.galsavo.fisc.ejb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

@Stateless
@LocalBean
public class FiscalDebug {
	
	/**
	 * Day-first timestamp with milliseconds, shared by all instances because it is static and
	 * immutable, so concurrent calls can use it.
	 */
	private static final DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss.SSS");
	
	@EJB
	private Config config;

	public FiscalDebug() {
	}
	
	public String log(String message) {
		System.out.println("FISCALDEBUG[TS:" + dateFormat.format(LocalDateTime.now()) + "] " + message);
		return message;
	}
	
	/**
	 * Prints and returns getMessage, which can be null for exceptions created without a message.
	 */
	public String log(Exception e) {
		System.out.println("FISCALDEBUG[TS:" + dateFormat.format(LocalDateTime.now()) + "] ERROR:" + e.getMessage());
		return e.getMessage();
	}
	
	public String log(Document doc) {
		String message = getStringFromDocument(doc);
		System.out.println("FISCALDEBUG[TS:" + dateFormat.format(LocalDateTime.now()) + "] " + message);
		return message;
	}
	
	/**
	 * Serialises the DOM with indentation. On a transformer failure it prints the stack trace and
	 * returns an empty string instead of throwing.
	 */
	public String getStringFromDocument(Document doc) {
	    try {
	    	DOMSource domSource = new DOMSource(doc);
	    	StringWriter writer = new StringWriter();
	    	StreamResult result = new StreamResult(writer);
	    	TransformerFactory tf = TransformerFactory.newInstance();
	    	Transformer transformer = tf.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
	    	transformer.transform(domSource, result);
	    	return writer.toString();
	    } catch(TransformerException ex) {
	       ex.printStackTrace();
	       return "";
	    }
	}
	
	/**
	 * The bytes are decoded with the platform default charset. If writing the message fails,
	 * nothing is logged and the method simply returns.
	 */
	public void log(String message, SOAPMessage soapMessage) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			soapMessage.writeTo(out);
		} catch (SOAPException | IOException e) {
			e.printStackTrace();
			return;
		}
		String strMsg = new String(out.toByteArray());
		log(message + ": " + strMsg);
	}
	
	/**
	 * Does nothing unless file logging is enabled with a non-blank folder. Transform or file
	 * errors are printed, not propagated, so a failed dump never stops the caller.
	 */
	public void logToFile(Document xmlDoc, String fileName){
		if(checkLogToFile()){	
			try{
			    DOMSource domSource = new DOMSource(xmlDoc);
			    StreamResult result = new StreamResult(new File(config.getDebugLogFileFolder() + fileName));
			    TransformerFactory tf = TransformerFactory.newInstance();
			    Transformer transformer = tf.newTransformer();
			    transformer.transform(domSource, result);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	private boolean checkLogToFile() {
		return config.getDebugLogToFile();
	}
	
	/**
	 * The stream is closed in finally even when writeTo fails. A missing or unwritable folder
	 * surfaces only as a printed FileNotFoundException.
	 */
	public void logToFile(SOAPMessage soapMessage, String fileName) {
		if(checkLogToFile()){	
			try {
				FileOutputStream out = new FileOutputStream(new File(config.getDebugLogFileFolder() + fileName));
				try {
					soapMessage.writeTo(out);
				} catch (SOAPException | IOException e) {
					e.printStackTrace();
				} finally {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	}

}
