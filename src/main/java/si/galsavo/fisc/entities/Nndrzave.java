/*
 * Maps rows of a table as the JPA entity Nndrzave, keyed by sifra, with one named query that loads
 * every row. Without @Table, the table name defaults to the entity name. @Id on getSifra selects
 * property access, so each getter/setter pair is a column: those with @Column use the name given
 * there, and the rest default to the property name.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;

/**
 * findAll applies no filter and no ORDER BY, so it returns every row in database order. Its name
 * must stay unique across the persistence unit.
 */
@Entity
@NamedQuery(name="Nndrzave.findAll", query="SELECT n FROM Nndrzave n")
public class Nndrzave implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Every persisted field is a String, so a NULL column reaches callers as null and any
	 * numeric-looking code is kept as text.
	 */
	private String sifra;
	private String bracunRpt;
	private String cro;
	private String d;
	private String f;
	private String gb;
	private String i;
	private String interniOpis;
	private String kodaJezika;
	private String opis;
	private String oznaka;
	private String phoneCode;
	private String pracunRpt;
	private String racunRpt;
	private String sifraEep;
	private String sifraMup;
	private String sifraTz;
	private String slo;
	private String vrstadrzave;

	/**
	 * The key has no generation strategy, so callers must set sifra before persisting a new row.
	 */
	@Id
	public String getSifra() {
		return sifra;
	}

	public void setSifra(String sifra) {
		this.sifra = sifra;
	}

	/**
	 * Names ending in Rpt are mapped to underscored column names explicitly, because the default
	 * would use the property name unchanged.
	 */
	@Column(name="BRACUN_RPT")
	public String getBracunRpt() {
		return bracunRpt;
	}

	public void setBracunRpt(String bracunRpt) {
		this.bracunRpt = bracunRpt;
	}

	public String getCro() {
		return cro;
	}

	public void setCro(String cro) {
		this.cro = cro;
	}

	public String getD() {
		return d;
	}

	public void setD(String d) {
		this.d = d;
	}

	public String getF() {
		return f;
	}

	public void setF(String f) {
		this.f = f;
	}

	public String getGb() {
		return gb;
	}

	public void setGb(String gb) {
		this.gb = gb;
	}

	public String getI() {
		return i;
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

	@Column(name="KODA_JEZIKA")
	public String getKodaJezika() {
		return kodaJezika;
	}

	public void setKodaJezika(String kodaJezika) {
		this.kodaJezika = kodaJezika;
	}

	public String getOpis() {
		return opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}

	public String getOznaka() {
		return oznaka;
	}

	public void setOznaka(String oznaka) {
		this.oznaka = oznaka;
	}

	@Column(name="PHONE_CODE")
	public String getPhoneCode() {
		return phoneCode;
	}

	public void setPhoneCode(String phoneCode) {
		this.phoneCode = phoneCode;
	}

	@Column(name="PRACUN_RPT")
	public String getPracunRpt() {
		return pracunRpt;
	}

	public void setPracunRpt(String pracunRpt) {
		this.pracunRpt = pracunRpt;
	}

	@Column(name="RACUN_RPT")
	public String getRacunRpt() {
		return racunRpt;
	}

	public void setRacunRpt(String racunRpt) {
		this.racunRpt = racunRpt;
	}

	@Column(name="SIFRA_EEP")
	public String getSifraEep() {
		return sifraEep;
	}

	public void setSifraEep(String sifraEep) {
		this.sifraEep = sifraEep;
	}

	@Column(name="SIFRA_MUP")
	public String getSifraMup() {
		return sifraMup;
	}

	public void setSifraMup(String sifraMup) {
		this.sifraMup = sifraMup;
	}

	@Column(name="SIFRA_TZ")
	public String getSifraTz() {
		return sifraTz;
	}

	public void setSifraTz(String sifraTz) {
		this.sifraTz = sifraTz;
	}

	public String getSlo() {
		return slo;
	}

	public void setSlo(String slo) {
		this.slo = slo;
	}

	public String getVrstadrzave() {
		return vrstadrzave;
	}

	public void setVrstadrzave(String vrstadrzave) {
		this.vrstadrzave = vrstadrzave;
	}
	
}
