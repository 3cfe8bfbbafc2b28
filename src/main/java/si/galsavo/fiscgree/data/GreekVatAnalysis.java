/*
 * Holds one VAT breakdown row, a name and percentage plus the VAT amount and the value it applies
 * to, for Jackson mapping. Name and percentage start null and are omitted until set.
 */
package si.galsavo.fiscgree.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GreekVatAnalysis {
	
	private String name;
	private BigDecimal percentage;
	/**
	 * Both amounts start at zero, so a row with only name and percentage set still writes
	 * vatAmount and underlyingValue as 0.
	 */
	private BigDecimal vatAmount = BigDecimal.ZERO;
	private BigDecimal underlyingValue = BigDecimal.ZERO;
	
	public GreekVatAnalysis() {
	}
	
	@JsonInclude(value = Include.NON_NULL)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@JsonInclude(value = Include.NON_NULL)
	public BigDecimal getPercentage() {
		return percentage;
	}

	public void setPercentage(BigDecimal percentage) {
		this.percentage = percentage;
	}

	@JsonInclude(value = Include.NON_NULL)
	public BigDecimal getVatAmount() {
		return vatAmount;
	}

	public void setVatAmount(BigDecimal vatAmount) {
		this.vatAmount = vatAmount;
	}

	@JsonInclude(value = Include.NON_NULL)
	public BigDecimal getUnderlyingValue() {
		return underlyingValue;
	}

	public void setUnderlyingValue(BigDecimal underlyingValue) {
		this.underlyingValue = underlyingValue;
	}
	
}
