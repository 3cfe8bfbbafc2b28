/*
 * Maps TAX_OFFICE rows keyed by a string id with two description texts. Nothing generates the key,
 * so idTaxOffice must be set before the entity is persisted.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TAX_OFFICE")
public class TaxOffice implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * These constants equal the property names derived from the getters. Code that builds queries
	 * or sorts by property name through them stays valid only while they match.
	 */
	public static final String ID_TAX_OFFICE = "idTaxOffice";
	public static final String DESCRIPTION = "description";
	public static final String INTERNAL_DESCRIPTION = "internalDescription";
	
	private String idTaxOffice;
	private String description;
	private String internalDescription;
	
	public TaxOffice() {
		//Constructor
	}
	
	@Id
	@Column(name = "ID_TAX_OFFICE")
	public String getIdTaxOffice() {
		return idTaxOffice;
	}

	public void setIdTaxOffice(String idTaxOffice) {
		this.idTaxOffice = idTaxOffice;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "INTERNAL_DESCRIPTION")
	public String getInternalDescription() {
		return internalDescription;
	}

	public void setInternalDescription(String internalDescription) {
		this.internalDescription = internalDescription;
	}	
}
