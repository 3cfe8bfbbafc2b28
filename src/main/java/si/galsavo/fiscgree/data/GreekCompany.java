/*
 * Describes a company as a Jackson bean. It holds a name and identifiers as strings, contact
 * details as lists of strings, and two nested GreekAddress objects for the main and the branch
 * address. Jackson fills it through the empty constructor and setters and writes it through the
 * getters, skipping null values and ignoring unknown input keys.
 */
package si.galsavo.fiscgree.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GreekCompany {
	
	private String registeredName;
	private String vat;
	private String taxOffice;
	/**
	 * List setters store the caller's list itself, and the getters return that same list. Changes
	 * made through either side therefore appear in the serialized output.
	 */
	private List<String> activities;
	private String generalCommercialRegistryNumber;
	/**
	 * NON_NULL drops only null lists; an empty list is still written as an empty JSON array.
	 */
	private List<String> phones;
	private List<String> faxes;
	private List<String> emails;
	/**
	 * The main and branch addresses share the GreekAddress type and are each written with that
	 * type's own mapping. Either one may be null, and is then left out.
	 */
	private GreekAddress address;
	private String posId;
	private GreekAddress branchAddress;
	private List<String> branchPhones;
	private String externalCode;
	
	public GreekCompany() {
		
	}

	@JsonInclude(Include.NON_NULL)
	public String getRegisteredName() {
		return registeredName;
	}

	public void setRegisteredName(String registeredName) {
		this.registeredName = registeredName;
	}

	@JsonInclude(Include.NON_NULL)
	public String getVat() {
		return vat;
	}

	public void setVat(String vat) {
		this.vat = vat;
	}

	@JsonInclude(Include.NON_NULL)
	public String getTaxOffice() {
		return taxOffice;
	}

	public void setTaxOffice(String taxOffice) {
		this.taxOffice = taxOffice;
	}

	@JsonInclude(Include.NON_NULL)
	public List<String> getActivities() {
		return activities;
	}

	public void setActivities(List<String> activities) {
		this.activities = activities;
	}

	@JsonInclude(Include.NON_NULL)
	public String getGeneralCommercialRegistryNumber() {
		return generalCommercialRegistryNumber;
	}

	public void setGeneralCommercialRegistryNumber(String generalCommercialRegistryNumber) {
		this.generalCommercialRegistryNumber = generalCommercialRegistryNumber;
	}

	@JsonInclude(Include.NON_NULL)
	public List<String> getPhones() {
		return phones;
	}

	public void setPhones(List<String> phones) {
		this.phones = phones;
	}

	@JsonInclude(Include.NON_NULL)
	public List<String> getFaxes() {
		return faxes;
	}

	public void setFaxes(List<String> faxes) {
		this.faxes = faxes;
	}

	@JsonInclude(Include.NON_NULL)
	public List<String> getEmails() {
		return emails;
	}

	public void setEmails(List<String> emails) {
		this.emails = emails;
	}

	@JsonInclude(Include.NON_NULL)
	public GreekAddress getAddress() {
		return address;
	}

	public void setAddress(GreekAddress address) {
		this.address = address;
	}

	@JsonInclude(Include.NON_NULL)
	public String getPosId() {
		return posId;
	}

	public void setPosId(String posId) {
		this.posId = posId;
	}

	@JsonInclude(Include.NON_NULL)
	public GreekAddress getBranchAddress() {
		return branchAddress;
	}

	public void setBranchAddress(GreekAddress branchAddress) {
		this.branchAddress = branchAddress;
	}

	@JsonInclude(Include.NON_NULL)
	public List<String> getBranchPhones() {
		return branchPhones;
	}

	public void setBranchPhones(List<String> branchPhones) {
		this.branchPhones = branchPhones;
	}
	
	/**
	 * As with every getter here, the JSON key comes from the method name, so renaming
	 * getExternalCode renames the field on the wire.
	 */
	@JsonInclude(Include.NON_NULL)
	public String getExternalCode() {
		return externalCode;
	}

	public void setExternalCode(String externalCode) {
		this.externalCode = externalCode;
	}
}
