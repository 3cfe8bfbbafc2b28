/*
 * Maps TG_RACUN rows keyed by TG_RACUNID. Nothing generates that key, so callers assign idracuna
 * before persisting.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TG_RACUN")
public class TgRacun implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private Long idracuna;
	private String zastitniKod;
	private String jir;
	
	public TgRacun() {
		//Constructor
	}
	
	@Id
	@Column(name = "TG_RACUNID")
	public Long getIdracuna() {
		return idracuna;
	}

	public void setIdracuna(Long paramIdracuna) {
		idracuna = paramIdracuna;
	}

	/**
	 * Property and column names differ here: zastitniKod is stored in GOVERMENT and jir in
	 * GOVERMENT_CODE. JPQL uses the property names and SQL uses the column names.
	 */
	@Column(name = "GOVERMENT")
	public String getZastitniKod() {
		return zastitniKod;
	}

	public void setZastitniKod(String paramZastitniKod) {
		zastitniKod = paramZastitniKod;
	}

	@Column(name = "GOVERMENT_CODE")
	public String getJir() {
		return jir;
	}

	public void setJir(String paramJir) {
		jir = paramJir;
	}
}
