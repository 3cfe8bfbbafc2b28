/*
 * Pairs an address with free-text remarks about where a delivery starts. Jackson maps it through
 * the empty constructor and setters, leaves null members out on output and skips unknown input
 * keys.
 */
package si.galsavo.fiscgree.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GreekDeliveryOrigin {
	
	private GreekAddress address;
	private String remarks;
	
	public GreekDeliveryOrigin() {
		
	}

	@JsonInclude(Include.NON_NULL)
	public GreekAddress getAddress() {
		return address;
	}

	public void setAddress(GreekAddress address) {
		this.address = address;
	}

	@JsonInclude(Include.NON_NULL)
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	
	

}
