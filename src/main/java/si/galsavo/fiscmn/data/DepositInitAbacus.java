/*
 * Holds the data of a cash deposit record and maps it to JSON through Jackson annotations on its
 * getters, which give each property a capitalised name such as ChangeDateTime or CashAmt. Callers
 * either use the no-argument constructor with setters, or the five-argument constructor, which
 * leaves SubseqDelivType unset. Each getter carries NON_NULL inclusion, so a field that is still
 * null is left out of the JSON rather than written as null.
 */
package si.galsavo.fiscmn.data;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import si.galsavo.fisc.util.LocalDateTimeDeserializer;
import si.galsavo.fisc.util.LocalDateTimeSerializer;

public class DepositInitAbacus {
	
	private LocalDateTime changeDateTime;
	private String operation;
	private String issuerTIN;
	/**
	 * The field name starts with capitals while the constructor and setter parameter is tCRCode,
	 * so the assignments to it can be written without this.
	 */
	private String TCRCode;
	private BigDecimal cashAmt;
	private String subseqDelivType;
	
	public DepositInitAbacus() {
		super();
	}
	
	/**
	 * Sets five of the six fields; subseqDelivType stays null, so SubseqDelivType is absent from
	 * the output until setSubseqDelivType is called.
	 */
	public DepositInitAbacus(LocalDateTime changeDateTime, String operation, String issuerTIN, String tCRCode,
			BigDecimal cashAmt) {
		super();
		this.changeDateTime = changeDateTime;
		this.operation = operation;
		this.issuerTIN = issuerTIN;
		TCRCode = tCRCode;
		this.cashAmt = cashAmt;
	}

	/**
	 * The date-time is written and read through the project's LocalDateTimeSerializer and
	 * LocalDateTimeDeserializer instead of Jackson's default date handling.
	 */
	@JsonProperty("ChangeDateTime")
	@JsonSerialize(using = LocalDateTimeSerializer.class)
    @JsonDeserialize(using = LocalDateTimeDeserializer.class)
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public LocalDateTime getChangeDateTime() {
		return changeDateTime;
	}
	public void setChangeDateTime(LocalDateTime changeDateTime) {
		this.changeDateTime = changeDateTime;
	}

	@JsonProperty("Operation")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}

	@JsonProperty("IssuerTIN")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getIssuerTIN() {
		return issuerTIN;
	}
	public void setIssuerTIN(String issuerTIN) {
		this.issuerTIN = issuerTIN;
	}

	@JsonProperty("TCRCode")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getTCRCode() {
		return TCRCode;
	}
	public void setTCRCode(String tCRCode) {
		TCRCode = tCRCode;
	}

	@JsonProperty("CashAmt")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public BigDecimal getCashAmt() {
		return cashAmt;
	}
	public void setCashAmt(BigDecimal cashAmt) {
		this.cashAmt = cashAmt;
	}

	@JsonProperty("SubseqDelivType")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getSubseqDelivType() {
		return subseqDelivType;
	}
	public void setSubseqDelivType(String subseqDelivType) {
		this.subseqDelivType = subseqDelivType;
	}
	
}
