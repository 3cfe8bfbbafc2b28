/*
 * A plain mutable data holder for one invoice: its identifiers, totals, tax breakdown, the tax
 * numbers involved and a reference to an earlier invoice. It holds no logic. Every property is
 * read and written through a matching get/set pair. All fields start as null, except the
 * subsequent-submit flag, which starts false.
 */
package si.galsavo.fiscsi.data;

import java.math.BigDecimal;
import java.util.List;

public class Invoice {
	/**
	 * Boxed Long, so it can be null until set. The operator, customer and company tax numbers
	 * below are Strings instead.
	 */
	private Long taxNumber;
	private String numberingStructure;
	private InvoiceIdentifier invoiceId;
	private BigDecimal invoiceAmount;
	private BigDecimal paymentAmount;
	private String operatorTaxNumber;
	/**
	 * The only primitive field, so it is never null. As a bean property it is named
	 * subsequentSubmit, through isSubsequentSubmit and setSubsequentSubmit.
	 */
	private boolean isSubsequentSubmit = false;

	/**
	 * The list is kept as given. getTaxes returns this same reference, so callers share and can
	 * change its contents.
	 */
	private List<Tax> taxes;
	private BigDecimal exemptVATTaxableAmount;
	private BigDecimal nonTaxableAmount;
	private BigDecimal otherTaxesAmount;

	/**
	 * Same type as invoiceId. It stays null unless a caller links this invoice to another one.
	 */
	private InvoiceIdentifier referenceInvoiceId;
	private String customerTaxNumber;
	private String companyTaxNumber;

	public Long getTaxNumber() {
		return taxNumber;
	}
	public void setTaxNumber(Long taxNumber) {
		this.taxNumber = taxNumber;
	}
	public String getNumberingStructure() {
		return numberingStructure;
	}
	public void setNumberingStructure(String numberingStructure) {
		this.numberingStructure = numberingStructure;
	}
	public InvoiceIdentifier getInvoiceId() {
		return invoiceId;
	}
	public void setInvoiceId(InvoiceIdentifier invoiceId) {
		this.invoiceId = invoiceId;
	}
	public BigDecimal getInvoiceAmount() {
		return invoiceAmount;
	}
	public void setInvoiceAmount(BigDecimal invoiceAmount) {
		this.invoiceAmount = invoiceAmount;
	}
	public BigDecimal getPaymentAmount() {
		return paymentAmount;
	}
	public void setPaymentAmount(BigDecimal paymentAmount) {
		this.paymentAmount = paymentAmount;
	}
	public String getOperatorTaxNumber() {
		return operatorTaxNumber;
	}
	public void setOperatorTaxNumber(String operatorTaxNumber) {
		this.operatorTaxNumber = operatorTaxNumber;
	}
	public boolean isSubsequentSubmit() {
		return isSubsequentSubmit;
	}
	public void setSubsequentSubmit(boolean isSubsequentSubmit) {
		this.isSubsequentSubmit = isSubsequentSubmit;
	}
	public InvoiceIdentifier getReferenceInvoiceId() {
		return referenceInvoiceId;
	}
	public void setReferenceInvoiceId(InvoiceIdentifier referenceInvoiceId) {
		this.referenceInvoiceId = referenceInvoiceId;
	}
	public List<Tax> getTaxes() {
		return taxes;
	}
	/**
	 * The reference is assigned directly with no copy or null check, so a later change to the
	 * caller's list shows up here.
	 */
	public void setTaxes(List<Tax> taxes) {
		this.taxes = taxes;
	}
	public BigDecimal getExemptVATTaxableAmount() {
		return exemptVATTaxableAmount;
	}
	public void setExemptVATTaxableAmount(BigDecimal exemptVATTaxableAmount) {
		this.exemptVATTaxableAmount = exemptVATTaxableAmount;
	}
	public BigDecimal getNonTaxableAmount() {
		return nonTaxableAmount;
	}
	public void setNonTaxableAmount(BigDecimal nonTaxableAmount) {
		this.nonTaxableAmount = nonTaxableAmount;
	}
	public String getCustomerTaxNumber() {
		return customerTaxNumber;
	}
	public void setCustomerTaxNumber(String customerTaxNumber) {
		this.customerTaxNumber = customerTaxNumber;
	}
	public BigDecimal getOtherTaxesAmount() {
		return otherTaxesAmount;
	}
	public void setOtherTaxesAmount(BigDecimal otherTaxesAmount) {
		this.otherTaxesAmount = otherTaxesAmount;
	}
	public String getCompanyTaxNumber() {
		return companyTaxNumber;
	}
	public void setCompanyTaxNumber(String companyTaxNumber) {
		this.companyTaxNumber = companyTaxNumber;
	}
}
