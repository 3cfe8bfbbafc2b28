/*
 * Maps PURPOSE_OF_USE rows keyed by the string code that Plovila.purposeOfUse holds, with its
 * description.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Mapping annotations sit on the getters, so JPA reads and writes the entity through its
 * accessors, and a new mapping belongs on a getter too.
 */
@Entity
@Table(name = "PURPOSE_OF_USE")
public class PurposeOfUse implements Serializable {
	private static final long serialVersionUID = 1L;

	private String idPurposeOfUse;
	private String description;

	public PurposeOfUse() {
		//Constructor
	}

	@Id
	@Column(name = "ID_PURPOSE_OF_USE")
	public String getIdPurposeOfUse() {
		return idPurposeOfUse;
	}

	public void setIdPurposeOfUse(String idPurposeOfUse) {
		this.idPurposeOfUse = idPurposeOfUse;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
