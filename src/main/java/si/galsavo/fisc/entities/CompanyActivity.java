/*
 * JPA entity for one COMPANY_ACTIVITY row, keyed by a string id and carrying two text
 * descriptions.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The persistent class for the COMPANY_ACTIVITY database table.
 * 
 */
@Entity
@Table(name="COMPANY_ACTIVITY")
public class CompanyActivity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * These constants equal the property names, so queries built elsewhere can use them instead of
	 * literals; rename them together with the getters.
	 */
	public static final String ID_COMPANY_ACTIVITY = "idCompanyActivity";
	public static final String DESCRIPTION = "description";
	public static final String INTERNAL_DESCRIPTION = "internalDescription";
	
	private String idCompanyActivity;
	private String description;
	private String internalDescription;

	@Id
	@Column(name="ID_COMPANY_ACTIVITY")
	public String getIdCompanyActivity() {
		return idCompanyActivity;
	}

	public void setIdCompanyActivity(String idCompanyActivity) {
		this.idCompanyActivity = idCompanyActivity;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name="INTERNAL_DESCRIPTION")
	public String getInternalDescription() {
		return internalDescription;
	}

	public void setInternalDescription(String internalDescription) {
		this.internalDescription = internalDescription;
	}

}
