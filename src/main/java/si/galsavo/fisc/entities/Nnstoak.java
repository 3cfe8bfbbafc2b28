/*
 * Maps rows of the table named after the Nnstoak entity, read and written through getters under
 * property access, with every row available through the Nnstoak.findAll query.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;

@Entity
@NamedQuery(name="Nnstoak.findAll", query="SELECT n FROM Nnstoak n")
public class Nnstoak implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long sifra;
	private String accCode;
	private String cro;
	private String d;
	private String gb;
	private String i;
	private String interniOpis;
	private String opis;
	private String slo;
	private Long sort;
	
	/**
	 * JPA needs this no-argument constructor to instantiate loaded rows.
	 */
	public Nnstoak() {
	}

	/**
	 * No generator is declared, so the caller must set sifra before persisting, and two rows with
	 * the same value clash on the primary key.
	 */
	@Id
	public Long getSifra() {
		return sifra;
	}

	public void setSifra(Long sifra) {
		this.sifra = sifra;
	}

	@Column(name="ACC_CODE")
	public String getAccCode() {
		return accCode;
	}

	public void setAccCode(String accCode) {
		this.accCode = accCode;
	}

	public String getCro() {
		return this.cro;
	}

	public void setCro(String cro) {
		this.cro = cro;
	}

	public String getD() {
		return this.d;
	}

	public void setD(String d) {
		this.d = d;
	}

	public String getGb() {
		return this.gb;
	}

	public void setGb(String gb) {
		this.gb = gb;
	}

	public String getI() {
		return this.i;
	}

	public void setI(String i) {
		this.i = i;
	}

	@Column(name="INTERNI_OPIS")
	public String getInterniOpis() {
		return interniOpis;
	}

	public void setInterniOpis(String interniOpis) {
		this.interniOpis = interniOpis;
	}

	public String getOpis() {
		return this.opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}

	public String getSlo() {
		return this.slo;
	}

	public void setSlo(String slo) {
		this.slo = slo;
	}

	/**
	 * Quoted so the column is sent as a delimited identifier that matches upper-case SORT exactly,
	 * rather than being parsed as the SQL keyword.
	 */
	@Column(name="\"SORT\"")
	public Long getSort() {
		return sort;
	}

	public void setSort(Long sort) {
		this.sort = sort;
	}

}
