/*
 * Gathers shipping and delivery data for a document as a Jackson bean of strings plus one nested
 * GreekDeliveryOrigin. Jackson fills it through the empty constructor and setters and writes it
 * through the getters. Each null member is omitted, and unknown input keys are ignored.
 */
package si.galsavo.fiscgree.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GreekDistribution {
	
	private String internalDocumentId;
	private String installationId;
	private String shippingMethod;
	private String shippingMethodCode;
	/**
	 * The JSON key is taken from the getter and setter exactly as spelled, vehileNumber, so a
	 * sender must use that key. Renaming the methods would change the name on the wire.
	 */
	private String vehileNumber;
	private String billOfLading;
	private String project;
	/**
	 * Held as a string, so this class does no numeric parsing or range check; the value passes
	 * through as received.
	 */
	private String freightVolume;
	/**
	 * The nested origin object is written with its own address and remarks. When it is null, the
	 * whole key is left out.
	 */
	private GreekDeliveryOrigin deliveryOriginDetails;
	
	public GreekDistribution() {
		
	}

	@JsonInclude(Include.NON_NULL)
	public String getInternalDocumentId() {
		return internalDocumentId;
	}

	public void setInternalDocumentId(String internalDocumentId) {
		this.internalDocumentId = internalDocumentId;
	}

	@JsonInclude(Include.NON_NULL)
	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	@JsonInclude(Include.NON_NULL)
	public String getShippingMethod() {
		return shippingMethod;
	}

	public void setShippingMethod(String shippingMethod) {
		this.shippingMethod = shippingMethod;
	}

	@JsonInclude(Include.NON_NULL)
	public String getShippingMethodCode() {
		return shippingMethodCode;
	}

	public void setShippingMethodCode(String shippingMethodCode) {
		this.shippingMethodCode = shippingMethodCode;
	}

	@JsonInclude(Include.NON_NULL)
	public String getVehileNumber() {
		return vehileNumber;
	}

	public void setVehileNumber(String vehileNumber) {
		this.vehileNumber = vehileNumber;
	}

	@JsonInclude(Include.NON_NULL)
	public String getBillOfLading() {
		return billOfLading;
	}

	public void setBillOfLading(String billOfLading) {
		this.billOfLading = billOfLading;
	}

	@JsonInclude(Include.NON_NULL)
	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	@JsonInclude(Include.NON_NULL)
	public String getFreightVolume() {
		return freightVolume;
	}

	public void setFreightVolume(String freightVolume) {
		this.freightVolume = freightVolume;
	}

	@JsonInclude(Include.NON_NULL)
	public GreekDeliveryOrigin getDeliveryOriginDetails() {
		return deliveryOriginDetails;
	}

	public void setDeliveryOriginDetails(GreekDeliveryOrigin deliveryOriginDetails) {
		this.deliveryOriginDetails = deliveryOriginDetails;
	}
	
	

}
