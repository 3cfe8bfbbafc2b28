/*
 * Builds DOM documents for the fiscal service as SOAP envelopes, for echo, business-premise and
 * invoice requests. Each build starts with initDocument, which replaces the shared doc field with
 * a new namespace-aware document. That document holds an Envelope with an empty Header and a Body.
 * createChild then appends "fu:"-prefixed elements into whatever doc currently holds, so a build
 * must finish before the same instance starts another. Business-premise and invoice requests carry
 * an ID attribute and a message header, and their result pairs the document with that request
 * element.
 */
package si.galsavo.fiscsi.ejb;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import si.galsavo.fisc.ejb.FiscalDebug;
import si.galsavo.fiscsi.data.BusinessPremise;
import si.galsavo.fiscsi.data.Invoice;
import si.galsavo.fiscsi.data.Tax;
import si.galsavo.fiscsi.data.XmlConverterResult;

@Stateless
@LocalBean
public class XmlConverter {

	/**
	 * The document under construction. Each convert method and getEmptyDocument overwrite it, and
	 * createChild always creates elements in it.
	 */
	private Document doc;
	/**
	 * Every element name made by createChild gets this prefix, and addNSAttributes declares "fu"
	 * on the request element.
	 */
	private String nsPrefix = "fu:";
	
	@EJB
	private FiscalDebug fiscalDebug;

    public XmlConverter() {
    	
    }

    public XmlConverterResult convertEchoRequest(String message) throws ParserConfigurationException {
    	Element rootElement = initDocument();
        Element requestElement = createChild(rootElement, "EchoRequest");
        addNSAttributes(requestElement);
        requestElement.setTextContent(message);

        // Echo returns no request element; the other builders return theirs together with the
        // document.
        return new XmlConverterResult(doc, null);
    }
    
    public XmlConverterResult convertBusinessPremiseRequest(BusinessPremise bpData, String messageId) throws ParserConfigurationException {
    	Element rootElement = initDocument();
    	Element requestElement = createChild(rootElement, "BusinessPremiseRequest");
    	addNSAttributes(requestElement);
    	// The request is tagged Id="data", and setIdAttribute registers it as an ID so lookups by
    	// ID, such as getElementById("data"), find this element.
    	requestElement.setAttribute("Id", "data");
    	requestElement.setIdAttribute("Id", true);
    	
    	addHeader(requestElement, messageId);
    	
    	Element bpElement = createChild(requestElement, "BusinessPremise");
    	
    	createChild(bpElement, "TaxNumber", bpData.getTaxNumber().toString());
    	createChild(bpElement, "BusinessPremiseID", bpData.getPremiseId());
    	Element bpIdElement = createChild(bpElement, "BPIdentifier");
    	// A non-blank premise type identifies the premise by type alone. Otherwise the real-estate
    	// branch calls toString on the cadastral, building, section and postal numbers, so those
    	// must be non-null.
    	if (bpData.getPremiseType() != null && !bpData.getPremiseType().trim().equals("")) {
    		createChild(bpIdElement, "PremiseType", bpData.getPremiseType());
    	} else {
    		Element reElement = createChild(bpIdElement, "RealEstateBP");
    		Element pIdElement = createChild(reElement, "PropertyID");
    		createChild(pIdElement, "CadastralNumber", bpData.getCadastralNumber().toString());
    		createChild(pIdElement, "BuildingNumber", bpData.getBuildingNumber().toString());
    		createChild(pIdElement, "BuildingSectionNumber", bpData.getBuildingSectionNumber().toString());
    		Element addElement = createChild(reElement, "Address");
    		createChild(addElement, "Street", bpData.getStreet());
    		createChild(addElement, "HouseNumber", bpData.getHouseNumber());
    		// The house-number suffix is written only when it is non-blank.
    		if (bpData.getHouseNumberAdditional() != null && !bpData.getHouseNumberAdditional().trim().equals("")) {
    			createChild(addElement, "HouseNumberAdditional", bpData.getHouseNumberAdditional());
    		}
    		createChild(addElement, "Community", bpData.getCommunity());
    		createChild(addElement, "City", bpData.getCity());
    		createChild(addElement, "PostalCode", bpData.getPostalCode().toString());
    	}
    	// Only the day is written, taken in the server's default zone.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	createChild(bpElement, "ValidityDate", sdf.format(bpData.getValidFrom()));
    	if (bpData.getClosingTag() != null && !bpData.getClosingTag().trim().equals("")) {
    		createChild(bpElement, "ClosingTag", bpData.getClosingTag());
    	}
    	Element swElement = createChild(bpElement, "SoftwareSupplier");
    	// A non-null, non-zero supplier tax number is written. A tax number of 0 or null falls
    	// back to NameForeign instead.
    	if (bpData.getSoftwareSupplier().getTaxNumber() != null && bpData.getSoftwareSupplier().getTaxNumber().longValue() != 0) {
    		createChild(swElement, "TaxNumber", bpData.getSoftwareSupplier().getTaxNumber().toString());
    	} else {
    		createChild(swElement, "NameForeign", bpData.getSoftwareSupplier().getNameForeign());
    	}

        return new XmlConverterResult(doc, requestElement);
    }
    
    /**
     * Creates an Invoice XML document
     * @param invoice Invoice data
     * @param messageId Unique message ID
     * @param protectedCode Invoice protective code (signature)
     * @return document and request element
     * @throws ParserConfigurationException
     */
    public XmlConverterResult convertInvoiceRequest(Invoice invoice, String messageId, String protectedCode) throws ParserConfigurationException {
    	Element rootElement = initDocument();
    	Element requestElement = createChild(rootElement, "InvoiceRequest");
    	addNSAttributes(requestElement);
    	requestElement.setAttribute("Id", "data");
    	requestElement.setIdAttribute("Id", true);
    	
    	addHeader(requestElement, messageId);
    	
    	Element invoiceElement = createChild(requestElement, "Invoice");

		createChild(invoiceElement, "TaxNumber", invoice.getTaxNumber().toString());
		createChild(invoiceElement, "IssueDateTime", getDateTimeString(invoice.getInvoiceId().getIssueDateTime()));
		createChild(invoiceElement, "NumberingStructure", invoice.getNumberingStructure());
		Element idElement = createChild(invoiceElement, "InvoiceIdentifier");
		createChild(idElement, "BusinessPremiseID", invoice.getInvoiceId().getBusinessPremiseId());
		createChild(idElement, "ElectronicDeviceID", invoice.getInvoiceId().getElectronicDeviceId());
		createChild(idElement, "InvoiceNumber", invoice.getInvoiceId().getInvoiceNumber());
		// An empty customer tax number is still written here; only null leaves the element out.
		if (Objects.nonNull(invoice.getCustomerTaxNumber())) {
			createChild(invoiceElement, "CustomerVATNumber", invoice.getCustomerTaxNumber());
		}
		// Null amounts are written as "0.00" by formatNumber.
		createChild(invoiceElement, "InvoiceAmount", formatNumber(invoice.getInvoiceAmount()));
		createChild(invoiceElement, "PaymentAmount", formatNumber(invoice.getPaymentAmount()));
		Element taxesElement = createChild(invoiceElement, "TaxesPerSeller");
		for (Tax tax : invoice.getTaxes()) {
			// A VAT entry is written only when the tax amount is non-null and differs from zero by
			// at least 0.001. For example, 0.0004 is skipped and 0.001 is written.
			boolean isZero = isEqualToWithPrecision(tax.getTaxAmount(), BigDecimal.ZERO);
			if (Objects.nonNull(tax.getTaxAmount()) && !isZero) {
				Element taxElement = createChild(taxesElement, "VAT");
				createChild(taxElement, "TaxRate", formatNumber(tax.getTaxRate()));
				createChild(taxElement, "TaxableAmount", formatNumber(tax.getTaxableAmount()));
				createChild(taxElement, "TaxAmount", formatNumber(tax.getTaxAmount()));
			}
		}
		// compareTo ignores scale, so 0.00 counts as zero and the element is left out, just as it
		// is for null.
		if (invoice.getOtherTaxesAmount() != null && BigDecimal.ZERO.compareTo(invoice.getOtherTaxesAmount()) != 0) {
			createChild(taxesElement, "OtherTaxesAmount", formatNumber(invoice.getOtherTaxesAmount()));
		}
		if (invoice.getExemptVATTaxableAmount() != null && BigDecimal.ZERO.compareTo(invoice.getExemptVATTaxableAmount()) != 0) {
			createChild(taxesElement, "ExemptVATTaxableAmount", formatNumber(invoice.getExemptVATTaxableAmount()));
		}
		if (invoice.getNonTaxableAmount() != null && BigDecimal.ZERO.compareTo(invoice.getNonTaxableAmount()) != 0) {
			createChild(taxesElement, "NontaxableAmount", formatNumber(invoice.getNonTaxableAmount()));
		}
		createChild(invoiceElement, "OperatorTaxNumber", invoice.getOperatorTaxNumber());
		createChild(invoiceElement, "ProtectedID", protectedCode);
		// The flag appears as "1" only on a subsequent submit; otherwise the element is omitted.
		if (invoice.isSubsequentSubmit()) {
			createChild(invoiceElement, "SubsequentSubmit", "1");
		}
		// When a reference is present, its issue date-time must also be set, because
		// getDateTimeString formats it.
		if (invoice.getReferenceInvoiceId() != null) {
			Element refElement = createChild(invoiceElement, "ReferenceInvoice");
			Element refIdElement = createChild(refElement, "ReferenceInvoiceIdentifier");
			createChild(refIdElement, "BusinessPremiseID", invoice.getReferenceInvoiceId().getBusinessPremiseId());
			createChild(refIdElement, "ElectronicDeviceID", invoice.getReferenceInvoiceId().getElectronicDeviceId());
			createChild(refIdElement, "InvoiceNumber", invoice.getReferenceInvoiceId().getInvoiceNumber());
			createChild(refElement, "ReferenceInvoiceIssueDateTime", getDateTimeString(invoice.getReferenceInvoiceId().getIssueDateTime()));
		}
    	
        return new XmlConverterResult(doc, requestElement);
    }
    
    /**
     * Creates XML document with empty body and returns document
     * @return {@link Document} object
     * @throws ParserConfigurationException
     */
    public Document getEmptyDocument() throws ParserConfigurationException { 
    	// Unlike initDocument, this leaves the document with no envelope or root element.
    	createEmptyDocument();
    	return doc;
    }

    /**
     * Writes two decimals with a dot separator regardless of locale and no grouping, so 1234.5
     * becomes "1234.50" and null becomes "0.00". Rounding uses DecimalFormat's half-even default,
     * so 1.005 becomes "1.00".
     */
    public String formatNumber(BigDecimal number) {
    	DecimalFormatSymbols symbols = new DecimalFormatSymbols();
    	symbols.setDecimalSeparator('.');
    	DecimalFormat format = new DecimalFormat("0.00", symbols);
    	return format.format(number != null ? number : BigDecimal.ZERO);
    }
    
    private void addNSAttributes(Element requestElement) {
        // Declaring the prefix on the request element lets the fu: names created below it resolve.
        requestElement.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:fu", "http://www.fu.gov.si/");
    }

    private Element initDocument() throws ParserConfigurationException {
    	createEmptyDocument();
        return getRootElement();
    }
    
    private void createEmptyDocument() throws ParserConfigurationException {
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for the createElementNS and setAttributeNS calls made on
        // this document.
        docBuilderFactory.setNamespaceAware(true);
        DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
        doc = docBuilder.newDocument();
    }

    private Element getRootElement() {
        // Only the Envelope is created with a namespace URI; Header and Body are plain prefixed
        // names. Returning the Body makes each request the Body's child, while the Header stays
        // empty.
        Element rootElement = doc.createElementNS("http://schemas.xmlsoap.org/soap/envelope/", "soapenv:Envelope");
        doc.appendChild(rootElement);
        Element tmpElement = doc.createElement("soapenv:Header");
        rootElement.appendChild(tmpElement);
        tmpElement = doc.createElement("soapenv:Body");
        rootElement.appendChild(tmpElement);
        return tmpElement;
    }

    /**
     * Writes local time in the server's default zone, with no offset and no milliseconds, for
     * example "2019-06-12T17:05:43".
     */
    private String getDateTimeString(Date date) {
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    	return sdf.format(date);
    }
    
    /**
     * A null value leaves the element without text, which is how container elements are made.
     */
    private Element createChild(Element rootElement, String tagName, String value) {
    	Element result = doc.createElement(nsPrefix + tagName);
        if (value != null) {
            result.setTextContent(value);
        }
        rootElement.appendChild(result);
        return result;
    }
    
    private Element createChild(Element rootElement, String tagName) {
    	return createChild(rootElement, tagName, null);
    }
	
	/**
	 * The header time is the moment of building, not the invoice time.
	 */
	private void addHeader(Element requestElement, String messageId) {
		// create Header
		Element headerElement = createChild(requestElement, "Header");

		// create MessageID
		createChild(headerElement, "MessageID", messageId);

		// create DateTime
		createChild(headerElement, "DateTime", getDateTimeString(new Date()));
	}

	/**
	 * Returns true when the two values differ by less than 0.001 in absolute value, and false when
	 * either is null. For example, 0.0009 against 0 is true, while 0.001 against 0 is false.
	 */
	public static boolean isEqualToWithPrecision(BigDecimal bd, BigDecimal bdToCmp) {
		if(bd == null || bdToCmp == null) {
			return false;
		}
		
		BigDecimal diffAbs = bd.subtract(bdToCmp).abs();
		if(diffAbs.compareTo(new BigDecimal("0.001")) == -1) {
			return true;
		}
		return false;
	}

}
