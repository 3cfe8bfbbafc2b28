/*
 * One VAT row of an invoice: the rate, the taxable base and the tax amount, through get/set
 * pairs.
 */
package si.galsavo.fiscsi.data;

import java.math.BigDecimal;

public class Tax {
	private BigDecimal taxRate;
	private BigDecimal taxableAmount;
	private BigDecimal taxAmount;

	public BigDecimal getTaxRate() {
		return taxRate;
	}
	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}
	public BigDecimal getTaxableAmount() {
		return taxableAmount;
	}
	public void setTaxableAmount(BigDecimal taxableAmount) {
		this.taxableAmount = taxableAmount;
	}
	public BigDecimal getTaxAmount() {
		return taxAmount;
	}
	public void setTaxAmount(BigDecimal taxAmount) {
		this.taxAmount = taxAmount;
	}
}
