/*
 * Maps rows of V_RACUN onto a JPA entity keyed by ID_RACUN and defines two named queries. One
 * fetches rows by idsaldkontfisc; the other returns the earliest CAS timestamp among the rows on a
 * given day. The key is never generated, so an inserted instance must already carry invoiceId.
 * Columns marked updatable = false are written only on insert, and toString dumps every field by
 * reflection.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * The first query is built by concatenation into SELECT r FROM VRacun r WHERE r.idsaldkontfisc =
 * :idsaldkontfisc, so the constant serves as both path and parameter name. The second applies the
 * database TRUNC to both CAS and :date, so rows are compared by day, and MIN yields null when no
 * row falls on that day. Example: rows at 08:15 and 14:30 on the day of :date give 08:15, whatever
 * time :date itself carries.
 */
@Entity
@NamedQueries(value = {
		@NamedQuery(name = "Racun.getByIdSaldKontFisc", 
				query = "SELECT r FROM VRacun r WHERE r." + VRacun.ID_SALDAKONT_FISC + " = :"+VRacun.ID_SALDAKONT_FISC),
		@NamedQuery(name = VRacun.QUERY_NAME_GET_MIN_TIME_BY_DATE, 
			query = "SELECT MIN(r.dateTime) FROM VRacun r WHERE TRUNC(r.dateTime) = TRUNC(:date)")})
@Table(name = "V_RACUN")
public class VRacun implements Serializable {
	private static final long serialVersionUID = 1L;

	// ID_SALDAKONT_FISC has to equal the property name derived from getIdsaldkontfisc. Renaming
	// that getter pair without changing the constant breaks the first named query.
	public static final String QUERY_NAME_GET_MIN_TIME_BY_DATE = "Racun.getMinTimeByDate";
	public static final String ID_SALDAKONT_FISC = "idsaldkontfisc";
	
	// There is no explicit constructor; JPA instantiates this class through the implicit public
	// no-argument one.
	private String invoiceNumber;
	private Date dateTime;
	private String government;
	private String governmentCode;
	private Long invoiceId;
	private BigDecimal amount;
	private String paymentDevice;
	private Long numericInvoiceNumber;
	private BigDecimal taxPayer;
	private String taxNo;
	private String employeeTaxNo;
	private String businessPremise;
	private Long idsaldkontfisc;
	private Long reversalInvoiceId;
	private BigDecimal exemptVATTaxableAmount;
	private BigDecimal nonTaxableAmount;
	private BigDecimal paymentAmount;
	private String customerTaxNumber;
	private BigDecimal otherTaxesAmount;
	private String registrationNr;
	private BigDecimal advancePayments;
	private String series;
	private String invoiceType;
	private String fiscalCode;
	private String fiscalName;
	private String contractReference;
	private String contractType;
	private String subtype;

	
	@Column(name = "BROJ_RACUNA")
	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}
	
	// TIMESTAMP keeps the time of day as well as the date. The min-time query needs it to return
	// the earliest moment rather than a bare day.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CAS")
	public Date getDateTime() {
		return dateTime;
	}

	public void setDateTime(Date dateTime) {
		this.dateTime = dateTime;
	}
	
	@Column(name = "GOVERMENT")
	public String getGovernment() {
		return government;
	}

	public void setGovernment(String government) {
		this.government = government;
	}
	
	@Column(name = "GOVERMENT_CODE")
	public String getGovernmentCode() {
		return governmentCode;
	}

	public void setGovernmentCode(String governmentCode) {
		this.governmentCode = governmentCode;
	}
	
	// @Id on a getter puts the whole entity in property access. ID_RACUN has to be unique per row,
	// because the provider uses it to tell instances apart in the persistence context.
	@Column(name = "ID_RACUN")
	@Id
	public Long getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(Long invoiceId) {
		this.invoiceId = invoiceId;
	}
	
	@Column(name = "IZNOS")
	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	
	@Column(name = "EL_NAPRAVA")
	public String getPaymentDevice() {
		return paymentDevice;
	}

	public void setPaymentDevice(String paymentDevice) {
		this.paymentDevice = paymentDevice;
	}
	
	@Column(name = "NBROJ_RACUNA")
	public Long getNumericInvoiceNumber() {
		return numericInvoiceNumber;
	}

	public void setNumericInvoiceNumber(Long numericInvoiceNumber) {
		this.numericInvoiceNumber = numericInvoiceNumber;
	}
	
	@Column(name = "OBVEZATNIK")
	public BigDecimal getTaxPayer() {
		return taxPayer;
	}

	public void setTaxPayer(BigDecimal taxPayer) {
		this.taxPayer = taxPayer;
	}
	
	@Column(name = "OIB")
	public String getTaxNo() {
		return taxNo;
	}

	public void setTaxNo(String taxNo) {
		this.taxNo = taxNo;
	}
	
	@Column(name = "OIB_DJELATNIKA")
	public String getEmployeeTaxNo() {
		return employeeTaxNo;
	}

	public void setEmployeeTaxNo(String employeeTaxNo) {
		this.employeeTaxNo = employeeTaxNo;
	}
	
	@Column(name = "POSLOVNI_PROSTOR")
	public String getBusinessPremise() {
		return businessPremise;
	}

	public void setBusinessPremise(String businessPremise) {
		this.businessPremise = businessPremise;
	}
	
	@Column(name = "ID_SALDKONT_FISC")
	public Long getIdsaldkontfisc() {
		return idsaldkontfisc;
	}

	public void setIdsaldkontfisc(Long idsaldkontfisc) {
		this.idsaldkontfisc = idsaldkontfisc;
	}
	
	@Column(name = "ID_STORNO")
	public Long getReversalInvoiceId() {
		return reversalInvoiceId;
	}

	public void setReversalInvoiceId(Long reversalInvoiceId) {
		this.reversalInvoiceId = reversalInvoiceId;
	}
	
	@Column(name = "PLACILO")
	public BigDecimal getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(BigDecimal paymentAmount) {
		this.paymentAmount = paymentAmount;
	}
	
	@Column(name = "OPROSCENO")
	public BigDecimal getExemptVATTaxableAmount() {
		return exemptVATTaxableAmount;
	}

	public void setExemptVATTaxableAmount(BigDecimal exemptVATTaxableAmount) {
		this.exemptVATTaxableAmount = exemptVATTaxableAmount;
	}
	
	@Column(name = "NEOBDAVCENO")
	public BigDecimal getNonTaxableAmount() {
		return nonTaxableAmount;
	}

	public void setNonTaxableAmount(BigDecimal nonTaxableAmount) {
		this.nonTaxableAmount = nonTaxableAmount;
	}
	
	@Column(name = "DAVCNA_STEVILKA_KUPCA")
	public String getCustomerTaxNumber() {
		return customerTaxNumber;
	}

	public void setCustomerTaxNumber(String customerTaxNumber) {
		this.customerTaxNumber = customerTaxNumber;
	}
	
	@Column(name = "TAKSE")
	public BigDecimal getOtherTaxesAmount() {
		return otherTaxesAmount;
	}

	public void setOtherTaxesAmount(BigDecimal otherTaxesAmount) {
		this.otherTaxesAmount = otherTaxesAmount;
	}
	
	// From here down every column has updatable = false. The provider writes them on insert but
	// leaves them out of UPDATE statements, so setting them on a managed instance changes only the
	// object in memory.
	@Column(name = "REGISTRATION_NR", updatable = false)
	public String getRegistrationNr() {
		return registrationNr;
	}

	public void setRegistrationNr(String registrationNr) {
		this.registrationNr = registrationNr;
	}

	@Column(name = "AKONTACIJE", updatable = false)
	public BigDecimal getAdvancePayments() {
		return advancePayments;
	}

	public void setAdvancePayments(BigDecimal advancePayments) {
		this.advancePayments = advancePayments;
	}

	@Column(name = "SERIES", updatable = false)
	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	@Column(name = "INVOICE_TYPE", updatable = false)
	public String getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	@Column(name = "FISCAL_CODE", updatable = false)
	public String getFiscalCode() {
		return fiscalCode;
	}

	public void setFiscalCode(String fiscalCode) {
		this.fiscalCode = fiscalCode;
	}

	@Column(name = "FISCAL_NAME", updatable = false)
	public String getFiscalName() {
		return fiscalName;
	}

	public void setFiscalName(String fiscalName) {
		this.fiscalName = fiscalName;
	}

	@Column(name = "CONTRACT_REFERENCE", updatable = false)
	public String getContractReference() {
		return contractReference;
	}

	public void setContractReference(String contractReference) {
		this.contractReference = contractReference;
	}

	@Column(name = "CONTRACT_TYPE", updatable = false)
	public String getContractType() {
		return contractType;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

	@Column(name = "SUBTYPE", updatable = false)
	public String getSubtype() {
		return subtype;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}
	
	// ReflectionToStringBuilder lists every non-static field with its value, reading the fields
	// directly rather than through the getters. New fields show up in the output without any
	// change here.
	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this);
	}
}
