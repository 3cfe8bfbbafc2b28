/*
 * Carries an IIC value together with an issuer tax number, issue time, order number, business
 * unit, TCR and software codes and a total price, and exposes them to Jackson under capitalised
 * JSON names. The class has only the implicit no-argument constructor, so every field starts null
 * and is filled through setters. Because each getter is marked NON_NULL, a field that was never
 * set is dropped from the JSON.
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

public class IicAbacus {

	/**
	 * The getter and setter are getiIC and setiIC, which share the property name iIC. The getter
	 * annotation therefore renames that one property to IIC.
	 */
	private String iIC;
	private String issuerTIN;
	private LocalDateTime issueDateTime;
	/**
	 * A boxed Long rather than a long, so an unset order number stays null and is omitted instead
	 * of being written as 0.
	 */
	private Long invOrdNum;
	private String businUnitCode;
	private String tCRCode;
	private String softCode;
	/**
	 * Kept as a BigDecimal so the caller's scale is preserved, for example 12.50 stays 12.50
	 * rather than becoming a double such as 12.5.
	 */
	private BigDecimal totPrice;
	
	@JsonProperty("IIC")
	@JsonInclude(JsonInclude.Include.NON_NULL)	
	public String getiIC() {
		return iIC;
	}
	public void setiIC(String iIC) {
		this.iIC = iIC;
	}
	
	@JsonProperty("IssuerTIN")
	@JsonInclude(JsonInclude.Include.NON_NULL)	
	public String getIssuerTIN() {
		return issuerTIN;
	}
	public void setIssuerTIN(String issuerTIN) {
		this.issuerTIN = issuerTIN;
	}
	
	@JsonProperty("IssueDateTime")
	@JsonInclude(JsonInclude.Include.NON_NULL)	
	@JsonSerialize(using = LocalDateTimeSerializer.class)
	@JsonDeserialize(using = LocalDateTimeDeserializer.class)
	public LocalDateTime getIssueDateTime() {
		return issueDateTime;
	}
	
	public void setIssueDateTime(LocalDateTime issueDateTime) {
		this.issueDateTime = issueDateTime;
	}
	
	@JsonProperty("InvOrdNum")
	@JsonInclude(JsonInclude.Include.NON_NULL)	
	public Long getInvOrdNum() {
		return invOrdNum;
	}
	public void setInvOrdNum(Long invOrdNum) {
		this.invOrdNum = invOrdNum;
	}
	
	@JsonProperty("BusinUnitCode")
	@JsonInclude(JsonInclude.Include.NON_NULL)	
	public String getBusinUnitCode() {
		return businUnitCode;
	}
	public void setBusinUnitCode(String businUnitCode) {
		this.businUnitCode = businUnitCode;
	}
	
	@JsonProperty("TCRCode")
	@JsonInclude(JsonInclude.Include.NON_NULL)	
	public String gettCRCode() {
		return tCRCode;
	}
	public void settCRCode(String tCRCode) {
		this.tCRCode = tCRCode;
	}
	
	@JsonProperty("SoftCode")
	@JsonInclude(JsonInclude.Include.NON_NULL)	
	public String getSoftCode() {
		return softCode;
	}
	public void setSoftCode(String softCode) {
		this.softCode = softCode;
	}
	
	@JsonProperty("TotPrice")
	@JsonInclude(JsonInclude.Include.NON_NULL)	
	public BigDecimal getTotPrice() {
		return totPrice;
	}
	public void setTotPrice(BigDecimal totPrice) {
		this.totPrice = totPrice;
	}

	
	
}
