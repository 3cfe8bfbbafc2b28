package si.galsavo.fiscmn.data;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * JSON seller of an invoice: the kind of identification, its number and the name;
 * null properties are left out of the output.
 */
public class InvoiceSellerAbacus {

	private String idType;
	private String idNum;
	private String name;

	public InvoiceSellerAbacus() {
	}

	public InvoiceSellerAbacus(String idType, String idNum, String name) {
		this.idType = idType;
		this.idNum = idNum;
		this.name = name;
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
}
