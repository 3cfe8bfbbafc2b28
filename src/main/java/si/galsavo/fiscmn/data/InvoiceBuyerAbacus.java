package si.galsavo.fiscmn.data;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * JSON buyer of an invoice: the kind of identification (VAT, TAX, TIN, PASS or ID), its number,
 * the name and the address parts; null properties are left out of the output.
 */
public class InvoiceBuyerAbacus {

	private String idType;
	private String idNum;
	private String name;
	private String address;
	private String town;
	private String country;

	public InvoiceBuyerAbacus() {
	}

	@JsonProperty("IDType")
	@JsonInclude(Include.NON_NULL)
	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	@JsonProperty("IDNum")
	@JsonInclude(Include.NON_NULL)
	public String getIdNum() {
		return idNum;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	@JsonProperty("Name")
	@JsonInclude(Include.NON_NULL)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@JsonProperty("Address")
	@JsonInclude(Include.NON_NULL)
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@JsonProperty("Town")
	@JsonInclude(Include.NON_NULL)
	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	@JsonProperty("Country")
	@JsonInclude(Include.NON_NULL)
	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
}
