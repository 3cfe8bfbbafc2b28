/*
 * Carries four contract reference strings for a public-sector document as a Jackson bean. It can
 * be filled by Jackson through the no-argument constructor and setters, or in one step by the
 * four-argument constructor. When written out, each null string is omitted.
 */
package si.galsavo.fiscgree.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GreekB2GDetails {

	private String contractingAuthorityCode;
	private String contractingAuthority;
	private String contractTypeCode;
	private String contractReferenceCode;
	
	/**
	 * Jackson needs this no-argument constructor to create the object before it calls the setters.
	 */
	public GreekB2GDetails() {
		
	}

	/**
	 * All four parameters are strings, so passing them in the wrong order still compiles. The
	 * order is authority code, authority, contract type code, then contract reference code.
	 */
	public GreekB2GDetails(String contractingAuthorityCode, String contractingAuthority, String contractTypeCode,
			String contractReferenceCode) {
		super();
		this.contractingAuthorityCode = contractingAuthorityCode;
		this.contractingAuthority = contractingAuthority;
		this.contractTypeCode = contractTypeCode;
		this.contractReferenceCode = contractReferenceCode;
	}

	@JsonInclude(Include.NON_NULL)
	public String getContractingAuthorityCode() {
		return contractingAuthorityCode;
	}

	public void setContractingAuthorityCode(String contractingAuthorityCode) {
		this.contractingAuthorityCode = contractingAuthorityCode;
	}

	@JsonInclude(Include.NON_NULL)
	public String getContractingAuthority() {
		return contractingAuthority;
	}

	public void setContractingAuthority(String contractingAuthority) {
		this.contractingAuthority = contractingAuthority;
	}

	@JsonInclude(Include.NON_NULL)
	public String getContractTypeCode() {
		return contractTypeCode;
	}

	public void setContractTypeCode(String contractTypeCode) {
		this.contractTypeCode = contractTypeCode;
	}

	@JsonInclude(Include.NON_NULL)
	public String getContractReferenceCode() {
		return contractReferenceCode;
	}

	public void setContractReferenceCode(String contractReferenceCode) {
		this.contractReferenceCode = contractReferenceCode;
	}
	
	
}
