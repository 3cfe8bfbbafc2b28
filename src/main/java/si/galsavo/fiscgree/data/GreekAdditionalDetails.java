/*
 * Holds optional sending settings for a document as a Jackson bean. Jackson fills it through the
 * no-argument constructor and setters, and writes it back through the getters, leaving out any
 * value that is null.
 */
package si.galsavo.fiscgree.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.List;

/**
 * Unknown JSON keys are skipped when reading instead of causing an error, so extra input fields
 * are dropped without notice.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GreekAdditionalDetails {

	private List<String> accountingDepartmentEmails;
	private String transmissionMethod;
	private Boolean avoidEmailGrouping;
	
	public GreekAdditionalDetails() {
		
	}

	@JsonInclude(Include.NON_NULL)
	public List<String> getAccountingDepartmentEmails() {
		return accountingDepartmentEmails;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show up here.
	 */
	public void setAccountingDepartmentEmails(List<String> accountingDepartmentEmails) {
		this.accountingDepartmentEmails = accountingDepartmentEmails;
	}
	
	@JsonInclude(Include.NON_NULL)
	public String getTransmissionMethod() {
		return transmissionMethod;
	}

	public void setTransmissionMethod(String transmissionMethod) {
		this.transmissionMethod = transmissionMethod;
	}

	@JsonInclude(Include.NON_NULL)
	public Boolean getAvoidEmailGrouping() {
		return avoidEmailGrouping;
	}

	public void setAvoidEmailGrouping(Boolean avoidEmailGrouping) {
		this.avoidEmailGrouping = avoidEmailGrouping;
	}

	
}
