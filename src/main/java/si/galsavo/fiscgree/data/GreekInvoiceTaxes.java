/*
 * Holds one tax entry of an invoice, a tax type and a tax category each given as text and as a
 * numeric code, plus the tax amount, for Jackson to read and write. Its JSON keys are PascalCase,
 * unlike the camelCase keys of the other invoice beans.
 */
package si.galsavo.fiscgree.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GreekInvoiceTaxes {
	
	private String taxType;
	private Long taxTypeCode;
	private String taxCategory;
	private Long taxCategoryCode;
	private BigDecimal taxAmount;
	
	public GreekInvoiceTaxes() {
	}
	
	/**
	 * Fills all five fields in one step, in the order type, type code, category, category code and
	 * amount; a null argument leaves that property out of the JSON.
	 */
	public GreekInvoiceTaxes(String taxType, Long taxTypeCode, String taxCategory, Long taxCategoryCode,
			BigDecimal taxAmount) {
		this.taxType = taxType;
		this.taxTypeCode = taxTypeCode;
		this.taxCategory = taxCategory;
		this.taxCategoryCode = taxCategoryCode;
		this.taxAmount = taxAmount;
	}

	/**
	 * Each getter here renames its property to a capitalised key, so input must use TaxType rather
	 * than taxType for the value to be read.
	 */
	@JsonProperty("TaxType")
	@JsonInclude(value = Include.NON_NULL)
	public String getTaxType() {
		return taxType;
	}

	public void setTaxType(String taxType) {
		this.taxType = taxType;
	}

	@JsonProperty("TaxTypeCode")
	@JsonInclude(value = Include.NON_NULL)
	public Long getTaxTypeCode() {
		return taxTypeCode;
	}

	public void setTaxTypeCode(Long taxTypeCode) {
		this.taxTypeCode = taxTypeCode;
	}

	@JsonProperty("TaxCategory")
	@JsonInclude(value = Include.NON_NULL)
	public String getTaxCategory() {
		return taxCategory;
	}

	public void setTaxCategory(String taxCategory) {
		this.taxCategory = taxCategory;
	}

	@JsonProperty("TaxCategoryCode")
	@JsonInclude(value = Include.NON_NULL)
	public Long getTaxCategoryCode() {
		return taxCategoryCode;
	}

	public void setTaxCategoryCode(Long taxCategoryCode) {
		this.taxCategoryCode = taxCategoryCode;
	}

	@JsonProperty("TaxAmount")
	@JsonInclude(value = Include.NON_NULL)
	public BigDecimal getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(BigDecimal taxAmount) {
		this.taxAmount = taxAmount;
	}

}
