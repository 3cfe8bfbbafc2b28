/*
 * Carries an item count, a price before VAT, a VAT rate, an exemption code and a VAT amount under
 * the JSON keys "NumOfItems", "PriceBefVAT", "VATRate", "ExemptFromVAT" and "VATAmt"; null fields
 * are left out of the output.
 */
package si.galsavo.fiscmn.data;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class InvoiceTaxAbacus {

	/**
	 * Boxed Long rather than long, so an unset count stays null and NON_NULL can omit it.
	 */
	private Long numOfItems;
	private BigDecimal priceBefVat;
	private BigDecimal vatRate;
	private String exemptFromVat;
	private BigDecimal vatAmt;
	
	public InvoiceTaxAbacus() {
	}
	
	/**
	 * Arguments are stored as given with no check, so a caller may set both vatRate and
	 * exemptFromVat, or neither; the no-argument constructor above is the one Jackson uses when
	 * reading JSON.
	 */
	public InvoiceTaxAbacus(Long numOfItems, BigDecimal priceBefVat, BigDecimal vatRate, String exemptFromVat, BigDecimal vatAmt) {
		this.numOfItems = numOfItems;
		this.priceBefVat = priceBefVat;
		this.vatRate = vatRate;
		this.exemptFromVat = exemptFromVat;
		this.vatAmt = vatAmt;
	}
	
	@JsonProperty("NumOfItems")
	@JsonInclude(Include.NON_NULL)
	public Long getNumOfItems() {
		return numOfItems;
	}

	public void setNumOfItems(Long numOfItems) {
		this.numOfItems = numOfItems;
	}

	@JsonProperty("PriceBefVAT")
	@JsonInclude(Include.NON_NULL)
	public BigDecimal getPriceBefVat() {
		return priceBefVat;
	}

	public void setPriceBefVat(BigDecimal priceBefVat) {
		this.priceBefVat = priceBefVat;
	}

	@JsonProperty("VATRate")
	@JsonInclude(Include.NON_NULL)
	public BigDecimal getVatRate() {
		return vatRate;
	}

	public void setVatRate(BigDecimal vatRate) {
		this.vatRate = vatRate;
	}

	@JsonProperty("ExemptFromVAT")
	@JsonInclude(Include.NON_NULL)
	public String getExemptFromVat() {
		return exemptFromVat;
	}

	public void setExemptFromVat(String exemptFromVat) {
		this.exemptFromVat = exemptFromVat;
	}

	@JsonProperty("VATAmt")
	@JsonInclude(Include.NON_NULL)
	public BigDecimal getVatAmt() {
		return vatAmt;
	}

	public void setVatAmt(BigDecimal vatAmt) {
		this.vatAmt = vatAmt;
	}
}
