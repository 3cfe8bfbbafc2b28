/*
 * Maps one row to the JPA entity Nknjizba, whose key is also called nknjizba, with state accessed
 * through the annotated getters. The key is drawn from NKNJIZBA_SEQ one value per insert. The only
 * query defined fetches the rows whose saldkont equals a bound value. Apart from the key and the
 * numeric kopije, every property is a String passed through unchanged, and nothing in the class
 * checks or converts these texts.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;

/**
 * The query matches saldkont by exact string equality and may return several rows. Callers bind
 * :saldkont, and a null binding matches nothing, because SQL equality with null is never true.
 */
@Entity
@NamedQueries(
	@NamedQuery(name = "Nknjizba.findBySaldkont", query = "SELECT n FROM Nknjizba n WHERE n.saldkont = :saldkont"))
public class Nknjizba implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The key field shares its name with the entity, so in JPQL n.nknjizba means this id.
	 */
	private Long nknjizba;
	private String accCode;
	private String blagajna;
	private String counter;
	private String cro;
	private String d;
	private String deposit;
	private String extDescription;
	private String f;
	private String gb;
	private String i;
	private String interniOpis;
	private String kontoDom;
	private String kontoTuj;
	private Long kopije;
	private String loceniStorno;
	private String mandatoryTax;
	private String pkontoDom;
	private String pkontoTuj;
	private String refund;
	private String rocniVnos;
	private String saldkont;
	private String sdkRnPl;
	private String sdkRnTip;
	private String sdkStRacuna;
	private String sdkZapadlost;
	private String slo;
	private String stornoCnt;
	private String vnosRacuna;

	/**
	 * allocationSize 1 makes every persist take the next NKNJIZBA_SEQ value directly, with no
	 * block reservation, so the database sequence should increment by one.
	 */
	@Id
	@SequenceGenerator(name = "NKNJIZBA_NKNJIZBA_GENERATOR", sequenceName = "NKNJIZBA_SEQ", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NKNJIZBA_NKNJIZBA_GENERATOR")
	public Long getNknjizba() {
		return nknjizba;
	}

	public void setNknjizba(Long nknjizba) {
		this.nknjizba = nknjizba;
	}

	@Column(name = "ACC_CODE")
	public String getAccCode() {
		return accCode;
	}

	public void setAccCode(String accCode) {
		this.accCode = accCode;
	}

	public String getBlagajna() {
		return blagajna;
	}

	public void setBlagajna(String blagajna) {
		this.blagajna = blagajna;
	}

	public String getCounter() {
		return counter;
	}

	public void setCounter(String counter) {
		this.counter = counter;
	}

	public String getCro() {
		return cro;
	}

	public void setCro(String cro) {
		this.cro = cro;
	}

	/**
	 * The single-letter properties d, f and i, like gb, are persisted under default names derived
	 * from those letters, so renaming any of them changes the column it maps to.
	 */
	public String getD() {
		return d;
	}

	public void setD(String d) {
		this.d = d;
	}

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	@Column(name = "EXT_DESCRIPTION")
	public String getExtDescription() {
		return extDescription;
	}

	public void setExtDescription(String extDescription) {
		this.extDescription = extDescription;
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

	@Column(name = "INTERNI_OPIS")
	public String getInterniOpis() {
		return interniOpis;
	}

	public void setInterniOpis(String interniOpis) {
		this.interniOpis = interniOpis;
	}

	@Column(name = "KONTO_DOM")
	public String getKontoDom() {
		return kontoDom;
	}

	public void setKontoDom(String kontoDom) {
		this.kontoDom = kontoDom;
	}

	@Column(name = "KONTO_TUJ")
	public String getKontoTuj() {
		return kontoTuj;
	}

	public void setKontoTuj(String kontoTuj) {
		this.kontoTuj = kontoTuj;
	}

	/**
	 * kopije is a Long, so a missing value reads back as null and needs a check before unboxing to
	 * long.
	 */
	public Long getKopije() {
		return kopije;
	}

	public void setKopije(Long kopije) {
		this.kopije = kopije;
	}

	@Column(name = "LOCENI_STORNO")
	public String getLoceniStorno() {
		return loceniStorno;
	}

	public void setLoceniStorno(String loceniStorno) {
		this.loceniStorno = loceniStorno;
	}

	@Column(name = "MANDATORY_TAX")
	public String getMandatoryTax() {
		return mandatoryTax;
	}

	public void setMandatoryTax(String mandatoryTax) {
		this.mandatoryTax = mandatoryTax;
	}

	@Column(name = "PKONTO_DOM")
	public String getPkontoDom() {
		return pkontoDom;
	}

	public void setPkontoDom(String pkontoDom) {
		this.pkontoDom = pkontoDom;
	}

	@Column(name = "PKONTO_TUJ")
	public String getPkontoTuj() {
		return pkontoTuj;
	}

	public void setPkontoTuj(String pkontoTuj) {
		this.pkontoTuj = pkontoTuj;
	}
	
	public String getRefund() {
		return refund;
	}

	public void setRefund(String refund) {
		this.refund = refund;
	}

	@Column(name = "ROCNI_VNOS")
	public String getRocniVnos() {
		return rocniVnos;
	}

	public void setRocniVnos(String rocniVnos) {
		this.rocniVnos = rocniVnos;
	}

	/**
	 * saldkont is the property the findBySaldkont query names, so renaming this getter pair breaks
	 * that query.
	 */
	public String getSaldkont() {
		return saldkont;
	}

	public void setSaldkont(String saldkont) {
		this.saldkont = saldkont;
	}

	@Column(name = "SDK_RN_PL")
	public String getSdkRnPl() {
		return sdkRnPl;
	}

	public void setSdkRnPl(String sdkRnPl) {
		this.sdkRnPl = sdkRnPl;
	}

	@Column(name = "SDK_RN_TIP")
	public String getSdkRnTip() {
		return sdkRnTip;
	}

	public void setSdkRnTip(String sdkRnTip) {
		this.sdkRnTip = sdkRnTip;
	}

	@Column(name = "SDK_ST_RACUNA")
	public String getSdkStRacuna() {
		return sdkStRacuna;
	}

	public void setSdkStRacuna(String sdkStRacuna) {
		this.sdkStRacuna = sdkStRacuna;
	}

	@Column(name = "SDK_ZAPADLOST")
	public String getSdkZapadlost() {
		return sdkZapadlost;
	}

	public void setSdkZapadlost(String sdkZapadlost) {
		this.sdkZapadlost = sdkZapadlost;
	}

	public String getSlo() {
		return slo;
	}

	public void setSlo(String slo) {
		this.slo = slo;
	}

	/**
	 * stornoCnt, loceniStorno and refund are stored as free text, and nothing here limits them to
	 * particular codes.
	 */
	@Column(name = "STORNO_CNT")
	public String getStornoCnt() {
		return stornoCnt;
	}

	public void setStornoCnt(String stornoCnt) {
		this.stornoCnt = stornoCnt;
	}

	@Column(name = "VNOS_RACUNA")
	public String getVnosRacuna() {
		return vnosRacuna;
	}

	public void setVnosRacuna(String vnosRacuna) {
		this.vnosRacuna = vnosRacuna;
	}
	
}
