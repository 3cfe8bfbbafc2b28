/*
 * A plain Jackson bean for an address, with a no-argument constructor and get/set pairs, so
 * Jackson can create it and fill its five string parts by property name.
 */
package si.galsavo.fiscgree.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

/**
 * An address of a company, a branch or a delivery origin. Unknown properties are ignored on
 * read; null parts are dropped from output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GreekAddress {
	
	private String street;
	private String postal;
	private String city;
	private String country;
	private String countryCode;

	public GreekAddress() {
	}

	/**
	 * NON_NULL drops only null, so an empty street is still written as an empty string; a part
	 * must be left null to be omitted.
	 */
	@JsonInclude(value = Include.NON_NULL)
	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getPostal() {
		return postal;
	}

	public void setPostal(String postal) {
		this.postal = postal;
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * The country code is kept apart from the country name, and each one is written or omitted on
	 * its own.
	 */
	@JsonInclude(value = Include.NON_NULL)
	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
}
