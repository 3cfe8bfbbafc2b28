/*
 * Holds one income classification entry as a Jackson bean: a numeric id, two code strings and an
 * amount. Null members are left out on output and unknown input keys are ignored. GreekDetail uses
 * it as its nested classification.
 */
package si.galsavo.fiscgree.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GreekIncomeClassification {
	
	private Integer id;
	private String classificationTypeCode;
	private String classificationCategoryCode;
	/**
	 * A zero amount is still written, because NON_NULL removes only null values. BigDecimal keeps
	 * the scale read from input.
	 */
	private BigDecimal amount;
	
	public GreekIncomeClassification() {
		
	}

	@JsonInclude(Include.NON_NULL)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@JsonInclude(Include.NON_NULL)
	public String getClassificationTypeCode() {
		return classificationTypeCode;
	}

	public void setClassificationTypeCode(String classificationTypeCode) {
		this.classificationTypeCode = classificationTypeCode;
	}

	@JsonInclude(Include.NON_NULL)
	public String getClassificationCategoryCode() {
		return classificationCategoryCode;
	}

	public void setClassificationCategoryCode(String classificationCategoryCode) {
		this.classificationCategoryCode = classificationCategoryCode;
	}

	@JsonInclude(Include.NON_NULL)
	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
}
