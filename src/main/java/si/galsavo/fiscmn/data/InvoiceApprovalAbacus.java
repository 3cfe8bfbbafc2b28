/*
 * Holds one approval record of amounts and a VAT rate for JSON exchange, with every value a
 * BigDecimal under a capitalised property name. Values are stored exactly as passed; the class
 * computes nothing and does not check that vatAmt or totalAmt agree with the other fields. Unset
 * fields are omitted from the JSON because each getter uses NON_NULL.
 */
package si.galsavo.fiscmn.data;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class InvoiceApprovalAbacus {
	private BigDecimal discountAmt;
	private BigDecimal returnAmt;
	private BigDecimal vatRate;
	/**
	 * A BigDecimal like the other fields, so ExemptFromVAT is written as a JSON number.
	 */
	private BigDecimal exemptFromVat;
	private BigDecimal vatAmt;
	private BigDecimal totalAmt;

	/**
	 * Leaves all six amounts null; only the values later set through setters reach the JSON.
	 */
	public InvoiceApprovalAbacus() {
		super();
	}

	/**
	 * Takes all six values in field order. Passing null for any of them leaves that property out
	 * of the JSON.
	 */
	public InvoiceApprovalAbacus(BigDecimal discountAmt, BigDecimal returnAmt, BigDecimal vatRate, BigDecimal exemptFromVat,
			BigDecimal vatAmt, BigDecimal totalAmt) {
		super();
		this.discountAmt = discountAmt;
		this.returnAmt = returnAmt;
		this.vatRate = vatRate;
		this.exemptFromVat = exemptFromVat;
		this.vatAmt = vatAmt;
		this.totalAmt = totalAmt;
	}

	@JsonProperty("DiscountAmt")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public BigDecimal getDiscountAmt() {
		return discountAmt;
	}
	public void setDiscountAmt(BigDecimal discountAmt) {
		this.discountAmt = discountAmt;
	}

	@JsonProperty("ReturnAmt")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public BigDecimal getReturnAmt() {
		return returnAmt;
	}
	public void setReturnAmt(BigDecimal returnAmt) {
		this.returnAmt = returnAmt;
	}

	@JsonProperty("VATRate")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public BigDecimal getVatRate() {
		return vatRate;
	}
	public void setVatRate(BigDecimal vatRate) {
		this.vatRate = vatRate;
	}

	@JsonProperty("ExemptFromVAT")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public BigDecimal getExemptFromVat() {
		return exemptFromVat;
	}
	public void setExemptFromVat(BigDecimal exemptFromVat) {
		this.exemptFromVat = exemptFromVat;
	}

	@JsonProperty("VATAmt")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public BigDecimal getVatAmt() {
		return vatAmt;
	}
	public void setVatAmt(BigDecimal vatAmt) {
		this.vatAmt = vatAmt;
	}

	@JsonProperty("TotalAmt")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public BigDecimal getTotalAmt() {
		return totalAmt;
	}
	public void setTotalAmt(BigDecimal totalAmt) {
		this.totalAmt = totalAmt;
	}
}
