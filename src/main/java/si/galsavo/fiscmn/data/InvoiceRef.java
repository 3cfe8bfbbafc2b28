/*
 * Pairs an identifier, an issue time and an amount under the JSON keys "IIC", "IssueDateTime" and
 * "Amount", leaving out any that are null.
 */
package si.galsavo.fiscmn.data;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import si.galsavo.fisc.util.LocalDateTimeDeserializer;
import si.galsavo.fisc.util.LocalDateTimeSerializer;

public class InvoiceRef {
	
	private String iIC; 
	private LocalDateTime issueDateTime;
	private BigDecimal amount;
	
	@JsonProperty("IIC")
	@JsonInclude(Include.NON_NULL)
	public String getiIC() {
		return iIC;
	}
	public void setIIC(String iIC) {
		this.iIC = iIC;
	}
	
	/**
	 * Conversion in both directions goes through the project's own serializer and deserializer
	 * instead of Jackson's default LocalDateTime handling, so any change of date format belongs in
	 * those classes.
	 */
	@JsonProperty("IssueDateTime")
	@JsonInclude(Include.NON_NULL)
	@JsonSerialize(using=LocalDateTimeSerializer.class)
    @JsonDeserialize(using = LocalDateTimeDeserializer.class)
	public LocalDateTime getIssueDateTime() {
		return issueDateTime;
	}
	public void setIssueDateTime(LocalDateTime issueDateTime) {
		this.issueDateTime = issueDateTime;
	}
	
	@JsonProperty("Amount")
	@JsonInclude(Include.NON_NULL)
	public BigDecimal getAmount() {
		return amount;
	}
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
}
