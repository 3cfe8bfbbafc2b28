/*
 * Models one document line as a Jackson bean. It holds quantities and totals as BigDecimal,
 * several category codes as Integer, two dates, a nested income classification and a list of
 * description strings. Jackson creates it through the empty constructor and setters and writes it
 * through the getters, where NON_NULL drops null values. Two getters behave differently: the
 * descriptions getter replaces a null list with a new empty one, and the allowances total is
 * published under a capitalised key. The dates go through the project's own LocalDate serializer
 * and deserializer rather than Jackson's defaults.
 */
package si.galsavo.fiscgree.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import si.galsavo.fisc.util.LocalDateDeserializer;
import si.galsavo.fisc.util.LocalDateSerializer;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GreekDetail {
	
	private Integer lineNo;
	private String code;
	/**
	 * Stays null until it is set or until getDescriptions is first called.
	 */
	private List<String> descriptions;
	private String measurementUnit;
	private String measurementUnitCodeEN;
	/**
	 * Amounts are BigDecimal, so decimal input such as 0.10 keeps its exact value and scale. No
	 * total is computed in this class; each amount is only stored as given.
	 */
	private BigDecimal quantity;
	private BigDecimal unitPrice;
	private BigDecimal netTotal;
	private BigDecimal total;
	private BigDecimal vatTotal;
	private BigDecimal allowancesTotal;
	private String vatCategory;
	private Integer vatCategoryCode;
	private Integer vatExemptionCategory;
	private Integer vatExemptionCategoryCode;
	/**
	 * The Boolean wrappers let these flags stay null and be omitted. The get-prefixed getters
	 * produce the keys isInformative and isHidden.
	 */
	private Boolean isInformative;
	private Boolean isHidden;
	private Integer recordTypeCode;
	private LocalDate startingDate;
	private LocalDate expirationDate;
	private GreekIncomeClassification incomeClassification;
	private String category;
	private String reason;
	/**
	 * The capital C in this field name does not reach the JSON. Jackson takes the name from
	 * getCpvCode and setCpvCode, so the key is cpvCode.
	 */
	private String CpvCode;
		
	public GreekDetail() {
		
	}

	@JsonInclude(Include.NON_NULL)
	public Integer getLineNo() {
		return lineNo;
	}

	public void setLineNo(Integer lineNo) {
		this.lineNo = lineNo;
	}

	@JsonInclude(Include.NON_NULL)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * This getter creates the list when it is missing, so NON_NULL never removes it. A line with
	 * no descriptions is therefore serialized as "descriptions": [] instead of dropping the key.
	 * Reading the property also changes the object, and a caller can add entries to the returned
	 * list directly.
	 */
	@JsonInclude(Include.NON_NULL)
	public List<String> getDescriptions() {
		if(Objects.isNull(descriptions)) {
			descriptions = new ArrayList<>();
		}
		return descriptions;
	}

	/**
	 * Passing null is allowed; the next call to getDescriptions swaps it for a new empty list.
	 */
	public void setDescriptions(List<String> descriptions) {
		this.descriptions = descriptions;
	}

	@JsonInclude(Include.NON_NULL)
	public String getMeasurementUnit() {
		return measurementUnit;
	}

	public void setMeasurementUnit(String measurementUnit) {
		this.measurementUnit = measurementUnit;
	}

	@JsonInclude(Include.NON_NULL)
	public String getMeasurementUnitCodeEN() {
		return measurementUnitCodeEN;
	}

	public void setMeasurementUnitCodeEN(String measurementUnitCodeEN) {
		this.measurementUnitCodeEN = measurementUnitCodeEN;
	}

	@JsonInclude(Include.NON_NULL)
	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	@JsonInclude(Include.NON_NULL)
	public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	@JsonInclude(Include.NON_NULL)
	public BigDecimal getNetTotal() {
		return netTotal;
	}

	public void setNetTotal(BigDecimal netTotal) {
		this.netTotal = netTotal;
	}

	@JsonInclude(Include.NON_NULL)
	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	@JsonInclude(Include.NON_NULL)
	public BigDecimal getVatTotal() {
		return vatTotal;
	}

	public void setVatTotal(BigDecimal vatTotal) {
		this.vatTotal = vatTotal;
	}

	/**
	 * The JSON key is AllowancesTotal with a capital A, unlike the other properties. Jackson
	 * applies the rename to the whole property, so input must use the same spelling for the setter
	 * to be called.
	 */
	@JsonInclude(Include.NON_NULL)
	@JsonProperty("AllowancesTotal")
	public BigDecimal getAllowancesTotal() {
		return allowancesTotal;
	}

	public void setAllowancesTotal(BigDecimal allowancesTotal) {
		this.allowancesTotal = allowancesTotal;
	}

	@JsonInclude(Include.NON_NULL)
	public String getVatCategory() {
		return vatCategory;
	}

	public void setVatCategory(String vatCategory) {
		this.vatCategory = vatCategory;
	}

	@JsonInclude(Include.NON_NULL)
	public Integer getVatCategoryCode() {
		return vatCategoryCode;
	}

	public void setVatCategoryCode(Integer vatCategoryCode) {
		this.vatCategoryCode = vatCategoryCode;
	}

	@JsonInclude(Include.NON_NULL)
	public Integer getVatExemptionCategory() {
		return vatExemptionCategory;
	}

	public void setVatExemptionCategory(Integer vatExemptionCategory) {
		this.vatExemptionCategory = vatExemptionCategory;
	}

	@JsonInclude(Include.NON_NULL)
	public Integer getVatExemptionCategoryCode() {
		return vatExemptionCategoryCode;
	}

	public void setVatExemptionCategoryCode(Integer vatExemptionCategoryCode) {
		this.vatExemptionCategoryCode = vatExemptionCategoryCode;
	}

	@JsonInclude(Include.NON_NULL)
	public Boolean getIsInformative() {
		return isInformative;
	}

	public void setIsInformative(Boolean isInformative) {
		this.isInformative = isInformative;
	}

	@JsonInclude(Include.NON_NULL)
	public Boolean getIsHidden() {
		return isHidden;
	}

	public void setIsHidden(Boolean isHidden) {
		this.isHidden = isHidden;
	}

	@JsonInclude(Include.NON_NULL)
	public Integer getRecordTypeCode() {
		return recordTypeCode;
	}

	public void setRecordTypeCode(Integer recordTypeCode) {
		this.recordTypeCode = recordTypeCode;
	}

	/**
	 * These annotations send the date through the named serializer and deserializer classes.
	 * Jackson links the deserializer to the setter as well, because both belong to one property.
	 */
	@JsonInclude(Include.NON_NULL)
	@JsonSerialize(using=LocalDateSerializer.class)
	@JsonDeserialize(using=LocalDateDeserializer.class)
	public LocalDate getStartingDate() {
		return startingDate;
	}

	public void setStartingDate(LocalDate startingDate) {
		this.startingDate = startingDate;
	}

	@JsonInclude(Include.NON_NULL)
	@JsonSerialize(using=LocalDateSerializer.class)
	@JsonDeserialize(using=LocalDateDeserializer.class)
	public LocalDate getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(LocalDate expirationDate) {
		this.expirationDate = expirationDate;
	}

	@JsonInclude(Include.NON_NULL)
	public GreekIncomeClassification getIncomeClassification() {
		return incomeClassification;
	}

	public void setIncomeClassification(GreekIncomeClassification incomeClassification) {
		this.incomeClassification = incomeClassification;
	}

	@JsonInclude(Include.NON_NULL)
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@JsonInclude(Include.NON_NULL)
	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	@JsonInclude(Include.NON_NULL)
	public String getCpvCode() {
		return CpvCode;
	}

	public void setCpvCode(String cpvCode) {
		CpvCode = cpvCode;
	}

	
}
