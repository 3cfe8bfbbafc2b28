/*
 * Holds the three values that InvoiceAbacus nests under CorrectiveInv, an IIC reference, an issue
 * time and a type, mapped to the JSON names IICRef, IssueDateTime and Type.
 */
package si.galsavo.fiscmn.data;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.time.LocalDateTime;

import si.galsavo.fisc.util.LocalDateTimeDeserializer;
import si.galsavo.fisc.util.LocalDateTimeSerializer;

/**
 * Has no explicit constructor, so all three fields start null and are omitted from the JSON until
 * their setters run.
 */
public class InvoiceCorrectiveAbacus {

	private String iICRef;
	private LocalDateTime issueDateTime;
	private String type;
	
	@JsonProperty("IICRef")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getiICRef() {
		return iICRef;
	}
	public void setiICRef(String iICRef) {
		this.iICRef = iICRef;
	}
	
	/**
	 * Uses the same custom LocalDateTime serializer and deserializer pair as the invoice's own
	 * issue time.
	 */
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
	
	@JsonProperty("Type")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
}
