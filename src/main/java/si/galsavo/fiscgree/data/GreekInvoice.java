/*
 * Holds one invoice as a mutable bean that Jackson maps to and from JSON. It carries scalar header
 * fields, nested company, payment, summary and additional-detail objects, and lists of lines,
 * taxes, banks and VAT rows. Every getter carries NON_NULL, so any field left null is dropped from
 * the written JSON. No getter or setter validates, copies or derives anything; each value passes
 * through exactly as given.
 */
package si.galsavo.fiscgree.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import si.galsavo.fisc.util.LocalDateTimeDeserializer;
import si.galsavo.fisc.util.LocalDateTimeSerializer;

/**
 * Keys in incoming JSON that match no property are skipped instead of failing the read, so extra
 * fields from a sender do not break deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GreekInvoice {

	/**
	 * Every field starts null and every getter is NON_NULL, so a freshly constructed invoice
	 * serializes to an empty object {} until setters fill it.
	 */
	private String currencyCode;
	/**
	 * Several facts come as a text field plus a code field, such as invoiceType with
	 * invoiceTypeCode and documentType with documentTypeCode; the two are set separately and
	 * nothing here keeps them consistent.
	 */
	private String invoiceType;
	private String invoiceTypeCode;
	private Integer specialInvoiceCategory;
	private Integer variationType;
	private String documentType;
	private String documentTypeCode;
	private String series;
	private String number;
	private LocalDateTime dateIssued;
	private Boolean thirdPartyCollection;
	/**
	 * List fields are not initialised, so a missing list stays null and is omitted on output
	 * rather than written as an empty array.
	 */
	private List<String> multipleConnectedMarks;
	private BigDecimal totalAmount;
	private List<String> relativeDocuments;
	private GreekCompany issuer;
	private GreekCompany counterParty;
	private GreekCompany recipient;
	private List<String> allowanceChanges;
	private List<GreekBank> banks;
	private GreekDistribution distributionDetails;
	private GreekPaymentDetails paymentDetails;
	private List<GreekCardlines> cardlines;
	private GreekAdditionalDetails additionalDetails;
	private GreekB2GDetails b2GDetails;
	private List<GreekDetail> details;
	private List<GreekInvoiceTaxes> taxes;
	private GreekSummaries summaries;
	private List<GreekVatAnalysis> vatAnalysis;
	/**
	 * isDelayed and isDelayedCode form another independent flag and code pair; setting one does
	 * not touch the other.
	 */
	private Boolean isDelayed;
	private Integer isDelayedCode;
	private Boolean isDeliveryNote;

	/**
	 * Jackson builds instances through this no-argument constructor and then fills them through
	 * the setters.
	 */
	public GreekInvoice() {
	}

	/**
	 * The explicit name equals the default one, so the JSON key is currencyCode with or without
	 * this annotation.
	 */
	@JsonProperty(value = "currencyCode")
	@JsonInclude(value = Include.NON_NULL)
	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getInvoiceTypeCode() {
		return invoiceTypeCode;
	}

	public void setInvoiceTypeCode(String invoiceTypeCode) {
		this.invoiceTypeCode = invoiceTypeCode;
	}

	@JsonInclude(value = Include.NON_NULL)
	public Integer getSpecialInvoiceCategory() {
		return specialInvoiceCategory;
	}

	public void setSpecialInvoiceCategory(Integer specialInvoiceCategory) {
		this.specialInvoiceCategory = specialInvoiceCategory;
	}

	@JsonInclude(value = Include.NON_NULL)
	public Integer getVariationType() {
		return variationType;
	}

	public void setVariationType(Integer variationType) {
		this.variationType = variationType;
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getDocumentTypeCode() {
		return documentTypeCode;
	}

	public void setDocumentTypeCode(String documentTypeCode) {
		this.documentTypeCode = documentTypeCode;
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * The project's LocalDateTimeSerializer and LocalDateTimeDeserializer handle this value on the
	 * way out and on the way in, so those classes, not Jackson's default date handling, decide the
	 * JSON text form.
	 */
	@JsonInclude(value = Include.NON_NULL)
	@JsonSerialize(using = LocalDateTimeSerializer.class)
	@JsonDeserialize(using = LocalDateTimeDeserializer.class)
	public LocalDateTime getDateIssued() {
		return dateIssued;
	}

	public void setDateIssued(LocalDateTime dateIssued) {
		this.dateIssued = dateIssued;
	}

	@JsonInclude(value = Include.NON_NULL)
	public Boolean getThirdPartyCollection() {
		return thirdPartyCollection;
	}

	public void setThirdPartyCollection(Boolean thirdPartyCollection) {
		this.thirdPartyCollection = thirdPartyCollection;
	}

	@JsonInclude(value = Include.NON_NULL)
	public List<String> getMultipleConnectedMarks() {
		// The stored list itself is returned, so a caller that adds to it changes this invoice
		// directly.
		return multipleConnectedMarks;
	}

	/**
	 * The caller's list reference is kept as is; later changes the caller makes to that list show
	 * up in this invoice.
	 */
	public void setMultipleConnectedMarks(List<String> multipleConnectedMarks) {
		this.multipleConnectedMarks = multipleConnectedMarks;
	}

	@JsonInclude(value = Include.NON_NULL)
	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	@JsonInclude(value = Include.NON_NULL)
	public List<String> getRelativeDocuments() {
		return relativeDocuments;
	}

	public void setRelativeDocuments(List<String> relativeDocuments) {
		this.relativeDocuments = relativeDocuments;
	}

	@JsonInclude(value = Include.NON_NULL)
	public GreekCompany getIssuer() {
		return issuer;
	}

	public void setIssuer(GreekCompany issuer) {
		this.issuer = issuer;
	}

	@JsonInclude(value = Include.NON_NULL)
	public GreekCompany getCounterParty() {
		return counterParty;
	}

	public void setCounterParty(GreekCompany counterParty) {
		this.counterParty = counterParty;
	}

	/**
	 * Jackson applies this name to the whole property, setter included, so the key is Recipient
	 * with a capital R in both directions; with default mapper settings a lowercase recipient key
	 * counts as unknown and is silently skipped.
	 */
	@JsonProperty(value = "Recipient")
	@JsonInclude(value = Include.NON_NULL)
	public GreekCompany getRecipient() {
		return recipient;
	}

	public void setRecipient(GreekCompany recipient) {
		this.recipient = recipient;
	}

	@JsonInclude(value = Include.NON_NULL)
	public List<String> getAllowanceChanges() {
		return allowanceChanges;
	}

	public void setAllowanceChanges(List<String> allowanceChanges) {
		this.allowanceChanges = allowanceChanges;
	}

	@JsonInclude(value = Include.NON_NULL)
	public List<GreekBank> getBanks() {
		return banks;
	}

	public void setBanks(List<GreekBank> banks) {
		this.banks = banks;
	}

	@JsonInclude(value = Include.NON_NULL)
	public GreekDistribution getDistributionDetails() {
		return distributionDetails;
	}

	public void setDistributionDetails(GreekDistribution distributionDetails) {
		this.distributionDetails = distributionDetails;
	}

	@JsonInclude(value = Include.NON_NULL)
	public GreekPaymentDetails getPaymentDetails() {
		return paymentDetails;
	}

	public void setPaymentDetails(GreekPaymentDetails paymentDetails) {
		this.paymentDetails = paymentDetails;
	}

	@JsonInclude(value = Include.NON_NULL)
	public List<GreekCardlines> getCardlines() {
		return cardlines;
	}

	public void setCardlines(List<GreekCardlines> cardlines) {
		this.cardlines = cardlines;
	}

	@JsonInclude(value = Include.NON_NULL)
	public GreekAdditionalDetails getAdditionalDetails() {
		return additionalDetails;
	}

	public void setAdditionalDetails(GreekAdditionalDetails additionalDetails) {
		this.additionalDetails = additionalDetails;
	}

	@JsonInclude(value = Include.NON_NULL)
	public GreekB2GDetails getB2GDetails() {
		return b2GDetails;
	}

	/**
	 * The parameter differs from the field only in the case of one letter, which is why the
	 * assignment needs no this prefix to reach the field.
	 */
	public void setB2GDetails(GreekB2GDetails b2gDetails) {
		b2GDetails = b2gDetails;
	}

	@JsonInclude(value = Include.NON_NULL)
	public List<GreekDetail> getDetails() {
		return details;
	}

	public void setDetails(List<GreekDetail> details) {
		this.details = details;
	}

	@JsonInclude(value = Include.NON_NULL)
	public List<GreekInvoiceTaxes> getTaxes() {
		return taxes;
	}

	public void setTaxes(List<GreekInvoiceTaxes> taxes) {
		this.taxes = taxes;
	}

	@JsonInclude(value = Include.NON_NULL)
	public GreekSummaries getSummaries() {
		return summaries;
	}

	public void setSummaries(GreekSummaries summaries) {
		this.summaries = summaries;
	}

	@JsonInclude(value = Include.NON_NULL)
	public List<GreekVatAnalysis> getVatAnalysis() {
		return vatAnalysis;
	}

	public void setVatAnalysis(List<GreekVatAnalysis> vatAnalysis) {
		this.vatAnalysis = vatAnalysis;
	}

	/**
	 * The getter uses the get prefix on a Boolean wrapper, so the JSON key keeps the is and reads
	 * isDelayed.
	 */
	@JsonInclude(value = Include.NON_NULL)
	public Boolean getIsDelayed() {
		return isDelayed;
	}

	public void setIsDelayed(Boolean isDelayed) {
		this.isDelayed = isDelayed;
	}

	@JsonInclude(value = Include.NON_NULL)
	public Integer getIsDelayedCode() {
		return isDelayedCode;
	}

	public void setIsDelayedCode(Integer isDelayedCode) {
		this.isDelayedCode = isDelayedCode;
	}

	@JsonInclude(value = Include.NON_NULL)
	public Boolean getIsDeliveryNote() {
		return isDeliveryNote;
	}

	public void setIsDeliveryNote(Boolean isDeliveryNote) {
		this.isDeliveryNote = isDeliveryNote;
	}

}
