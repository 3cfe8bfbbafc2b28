/*
 * Holds one invoice line as a mutable bean that Jackson converts to JSON and back. Each getter
 * names its wire key with one to three letters, such as "N", "Q" or "UPA". The setters carry no
 * annotation; Jackson joins each one to its getter by property name, so reading JSON uses the same
 * short keys. Every getter except the boolean one is marked NON_NULL, so a field left null is
 * dropped from the output instead of being written as null.
 */
package si.galsavo.fiscmn.data;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class InvoiceLineAbacus {
	
	private String description;
	private String sequenceNumber;
	private String unit;
	private BigDecimal quantity;
	private BigDecimal amountWithoutVat;
	private BigDecimal amountWithVat;
	private BigDecimal vatPercent;
	private BigDecimal discount;
	private BigDecimal priceWithVat;
	private BigDecimal priceWithoutVat;
	private BigDecimal vatAmount;
	private String ExVatCode;
	private boolean calculationFromNetPrice;
	
	/**
	 * No-argument constructor lets Jackson build an instance before filling it through the
	 * setters; all fields start null and the flag starts false.
	 */
	public InvoiceLineAbacus() {
	}
	
	/**
	 * The net unit price comes before the gross one here, unlike the field order, so callers pass
	 * priceWithoutVat ninth and priceWithVat tenth. Every value is stored as given, with no check
	 * that amounts, rate and prices agree.
	 */
	public InvoiceLineAbacus(String description, String sequenceNumber, String unit, BigDecimal quantity, 
			BigDecimal amountWithoutVat, BigDecimal amountWithVat, BigDecimal vatPercent, BigDecimal discount, 
			BigDecimal priceWithoutVat, BigDecimal priceWithVat, BigDecimal vatAmount, String ExVatCode) {
		
		this.description = description;
		this.sequenceNumber = sequenceNumber;
		this.unit = unit;
		this.quantity = quantity;
		this.amountWithoutVat = amountWithoutVat;
		this.amountWithVat = amountWithVat;
		this.vatPercent = vatPercent;
		this.discount = discount;
		this.priceWithVat = priceWithVat;
		this.priceWithoutVat = priceWithoutVat;
		this.vatAmount = vatAmount;
		this.ExVatCode = ExVatCode;
		// Sets the flag to false, the value a primitive boolean already holds, so this constructor
		// never turns on net-price calculation; only the setter can.
		this.calculationFromNetPrice = false;
	}

	@JsonProperty("N")
	@JsonInclude(Include.NON_NULL)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@JsonProperty("C")
	@JsonInclude(Include.NON_NULL)
	public String getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(String sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	@JsonProperty("U")
	@JsonInclude(Include.NON_NULL)
	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	@JsonProperty("Q")
	@JsonInclude(Include.NON_NULL)
	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	@JsonProperty("PB")
	@JsonInclude(Include.NON_NULL)
	public BigDecimal getAmountWithoutVat() {
		return amountWithoutVat;
	}

	public void setAmountWithoutVat(BigDecimal amountWithoutVat) {
		this.amountWithoutVat = amountWithoutVat;
	}

	@JsonProperty("PA")
	@JsonInclude(Include.NON_NULL)
	public BigDecimal getAmountWithVat() {
		return amountWithVat;
	}

	public void setAmountWithVat(BigDecimal amountWithVat) {
		this.amountWithVat = amountWithVat;
	}

	@JsonProperty("VR")
	@JsonInclude(Include.NON_NULL)
	public BigDecimal getVatPercent() {
		return vatPercent;
	}

	public void setVatPercent(BigDecimal vatPercent) {
		this.vatPercent = vatPercent;
	}

	@JsonProperty("R")
	@JsonInclude(Include.NON_NULL)
	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	@JsonProperty("UPA")
	@JsonInclude(Include.NON_NULL)
	public BigDecimal getPriceWithVat() {
		return priceWithVat;
	}
	
	public void setPriceWithVat(BigDecimal priceWithVat) {
		this.priceWithVat = priceWithVat;
	}

	@JsonProperty("UPB")
	@JsonInclude(Include.NON_NULL)
	public BigDecimal getPriceWithoutVat() {
		return priceWithoutVat;
	}

	public void setPriceWithoutVat(BigDecimal priceWithoutVat) {
		this.priceWithoutVat = priceWithoutVat;
	}

	@JsonProperty("VA")
	@JsonInclude(Include.NON_NULL)
	public BigDecimal getVatAmount() {
		return vatAmount;
	}

	public void setVatAmount(BigDecimal vatAmount) {
		this.vatAmount = vatAmount;
	}

	/**
	 * The key is "EX" while the field is spelled ExVatCode with a capital E; Jackson binds the
	 * property through this getter and setExVatCode, not through the private field.
	 */
	@JsonProperty("EX")
	@JsonInclude(Include.NON_NULL)
	public String getExVatCode() {
		return ExVatCode;
	}

	public void setExVatCode(String exVatCode) {
		ExVatCode = exVatCode;
	}

	/**
	 * NON_NULL has no effect here because a primitive boolean is never null, so "RR" is written on
	 * every serialization, as false unless the setter was given true.
	 */
	@JsonProperty("RR")
	@JsonInclude(Include.NON_NULL)
	public boolean isCalculationFromNetPrice() {
		return calculationFromNetPrice;
	}

	public void setCalculationFromNetPrice(boolean calculationFromNetPrice) {
		this.calculationFromNetPrice = calculationFromNetPrice;
	}
}
