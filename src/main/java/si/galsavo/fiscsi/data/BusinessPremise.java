/*
 * The data of one business premise for its registration: the premise id, either a premise type or
 * the real estate (cadastral, building and address fields), the validity date, an optional
 * closing tag and the software supplier. A plain bean with get/set pairs, so JAXB can bind it as
 * the SOAP parameter of businessPremise.
 */
package si.galsavo.fiscsi.data;

import java.util.Date;

/**
 * JAXB binds the public getter/setter pairs, so a new property needs both accessors to appear in
 * the SOAP parameter.
 */
public class BusinessPremise {
	/**
	 * A boxed Long, so the tax number stays null until it is set rather than defaulting to zero.
	 */
	private Long taxNumber;
	private String premiseId;
	private String premiseType;
	/**
	 * The numeric real-estate fields are Integer rather than int, so they can be left null when
	 * premiseType is used instead.
	 */
	private Integer cadastralNumber;
	private Integer buildingNumber;
	private Integer buildingSectionNumber;
	private String street;
	/**
	 * Kept as text, with houseNumberAdditional as a separate field beside it.
	 */
	private String houseNumber;
	private String houseNumberAdditional;
	private String community;
	private String city;
	/**
	 * An Integer, so the postal code is held as a number and carries no leading zeroes.
	 */
	private Integer postalCode;
	/**
	 * A java.util.Date, which also carries a time of day; DateUtils converts between it and the
	 * java.time types.
	 */
	private Date validFrom;
	private String closingTag;
	/**
	 * Null when not set; the getter returns the stored reference itself, not a copy.
	 */
	private SoftwareSupplier softwareSupplier;

	public Long getTaxNumber() {
		return taxNumber;
	}
	public void setTaxNumber(Long taxNumber) {
		this.taxNumber = taxNumber;
	}
	/**
	 * The premise id is text, so it is kept exactly as given, with no numeric formatting.
	 */
	public String getPremiseId() {
		return premiseId;
	}
	public void setPremiseId(String premiseId) {
		this.premiseId = premiseId;
	}
	public String getPremiseType() {
		return premiseType;
	}
	public void setPremiseType(String premiseType) {
		this.premiseType = premiseType;
	}
	public Integer getCadastralNumber() {
		return cadastralNumber;
	}
	public void setCadastralNumber(Integer cadastralNumber) {
		this.cadastralNumber = cadastralNumber;
	}
	public Integer getBuildingNumber() {
		return buildingNumber;
	}
	public void setBuildingNumber(Integer buildingNumber) {
		this.buildingNumber = buildingNumber;
	}
	public Integer getBuildingSectionNumber() {
		return buildingSectionNumber;
	}
	public void setBuildingSectionNumber(Integer buildingSectionNumber) {
		this.buildingSectionNumber = buildingSectionNumber;
	}
	public String getStreet() {
		return street;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public String getHouseNumber() {
		return houseNumber;
	}
	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
	}
	public String getHouseNumberAdditional() {
		return houseNumberAdditional;
	}
	public void setHouseNumberAdditional(String houseNumberAdditional) {
		this.houseNumberAdditional = houseNumberAdditional;
	}
	public String getCommunity() {
		return community;
	}
	public void setCommunity(String community) {
		this.community = community;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public Integer getPostalCode() {
		return postalCode;
	}
	public void setPostalCode(Integer postalCode) {
		this.postalCode = postalCode;
	}
	public Date getValidFrom() {
		return validFrom;
	}
	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}
	public String getClosingTag() {
		return closingTag;
	}
	public void setClosingTag(String closingTag) {
		this.closingTag = closingTag;
	}
	public SoftwareSupplier getSoftwareSupplier() {
		return softwareSupplier;
	}
	public void setSoftwareSupplier(SoftwareSupplier softwareSupplier) {
		this.softwareSupplier = softwareSupplier;
	}
}
