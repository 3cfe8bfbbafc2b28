/*
 * Reads a JSON object into twelve fields, mapping keys such as "IIC", "FIC", "TotPrice", "Status"
 * and "FCDC" through the getter annotations. Keys with no matching property are skipped instead of
 * failing, and null fields are left out when the object is written back.
 */
package si.galsavo.fiscmn.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * Without ignoreUnknown, Jackson would throw on the first incoming key this class does not
 * declare; a new key needs its own field and accessor pair only if its value must be kept.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseSuccessAbacus {

	private String iIC;
	private String issuerTIN;
	/**
	 * Boxed Long, so input without "InvOrdNum" leaves it null rather than zero.
	 */
	private Long invOrdNum;
	private String invNum;
	private String businUnitCode;
	private String tCRCode;
	private String softCode;
	/**
	 * BigDecimal keeps the decimal digits of "TotPrice" exactly as read, without the rounding a
	 * double would bring.
	 */
	private BigDecimal totPrice;
	private String fIC;
	private String service;
	private String status;
	private String fcdc;
	
	@JsonProperty("IIC")
	@JsonInclude(Include.NON_NULL)
	public String getiIC() {
		return iIC;
	}
	public void setiIC(String iIC) {
		this.iIC = iIC;
	}
	
	@JsonProperty("IssuerTIN")
	@JsonInclude(Include.NON_NULL)
	public String getIssuerTIN() {
		return issuerTIN;
	}
	public void setIssuerTIN(String issuerTIN) {
		this.issuerTIN = issuerTIN;
	}
	
	@JsonProperty("InvOrdNum")
	@JsonInclude(Include.NON_NULL)
	public Long getInvOrdNum() {
		return invOrdNum;
	}
	public void setInvOrdNum(Long invOrdNum) {
		this.invOrdNum = invOrdNum;
	}
	
	@JsonProperty("InvNum")
	@JsonInclude(Include.NON_NULL)
	public String getInvNum() {
		return invNum;
	}
	public void setInvNum(String invNum) {
		this.invNum = invNum;
	}
	
	@JsonProperty("BusinUnitCode")
	@JsonInclude(Include.NON_NULL)
	public String getBusinUnitCode() {
		return businUnitCode;
	}
	public void setBusinUnitCode(String businUnitCode) {
		this.businUnitCode = businUnitCode;
	}
	
	/**
	 * The accessor names keep a lowercase letter before the capitals, as in gettCRCode and
	 * settCRCode. The getter and setter must stay spelled alike so Jackson treats them as one
	 * property bound to "TCRCode"; the same holds for getiIC and setiIC, and for getfIC and
	 * setfIC.
	 */
	@JsonProperty("TCRCode")
	@JsonInclude(Include.NON_NULL)
	public String gettCRCode() {
		return tCRCode;
	}
	public void settCRCode(String tCRCode) {
		this.tCRCode = tCRCode;
	}
	
	@JsonProperty("SoftCode")
	@JsonInclude(Include.NON_NULL)
	public String getSoftCode() {
		return softCode;
	}
	public void setSoftCode(String softCode) {
		this.softCode = softCode;
	}
	
	@JsonProperty("TotPrice")
	@JsonInclude(Include.NON_NULL)
	public BigDecimal getTotPrice() {
		return totPrice;
	}
	public void setTotPrice(BigDecimal totPrice) {
		this.totPrice = totPrice;
	}
	
	@JsonProperty("FIC")
	@JsonInclude(Include.NON_NULL)
	public String getfIC() {
		return fIC;
	}
	public void setfIC(String fIC) {
		this.fIC = fIC;
	}
	
	@JsonProperty("Service")
	@JsonInclude(Include.NON_NULL)
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	
	@JsonProperty("Status")
	@JsonInclude(Include.NON_NULL)
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	@JsonProperty("FCDC")
	@JsonInclude(Include.NON_NULL)
	public String getFcdc() {
		return fcdc;
	}
	public void setFcdc(String fcdc) {
		this.fcdc = fcdc;
	}
}
