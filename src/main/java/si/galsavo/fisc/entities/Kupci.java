/*
 * Maps one customer row to a JPA entity. Its persistent state goes through the getter/setter
 * pairs, because the mapping annotations sit on the getters. Most properties are plain strings
 * that are copied in and out unchanged. Only the id is generated, from a database sequence, when
 * the entity is first persisted. Two read-only helpers derive a list of mail addresses from the
 * single email text, and @Transient keeps both out of the column mapping. The creation and change
 * timestamps and user names are ordinary columns that callers must fill, since nothing here sets
 * them.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Transient;

/**
 * The findAll query returns every row with no filter or ordering, so result size and order depend
 * only on the table and the database.
 */
@Entity
@NamedQuery(name="Kupci.findAll", query="SELECT k FROM Kupci k")
public class Kupci implements Serializable {
	/**
	 * A fixed serial version stops Java serialization from deriving one from the class shape, so
	 * adding or removing fields does not by itself change it.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	private String act;
	private LocalDateTime datumKreiranja;
	private LocalDateTime datumSpremembe;
	private String davcnaStevilka;
	private String davcniZavezanec;
	private String domaciTuji;
	private String email;
	private String fiscalCode;
	private String gsm;
	private String ime;
	private String intCode;
	private String izdajateljDokumenta;
	private String kontaktnaOseba;
	private String maticnaStevilka;
	private String mesto;
	private String nDokumenta;
	private String naslov;
	private String ndrzava;
	private String ntitle;
	private String posta;
	private String priimek;
	private String userKreiranja;
	private String userSpremembe;
	private String valutaPlacila;
	private String vrstaDokumenta;
	private String telefax;
	private String telefon1;
	private String telefon2;
	private String telex;
	private String idCompanyActivity;
	private String idTaxOffice;

	/**
	 * The key comes from KUPCI_SEQ with the default allocation size, unlike the other entities
	 * here, which set it to 1. The provider may therefore hand out ids from a reserved block
	 * instead of calling the sequence on every insert, so the database sequence increment has to
	 * agree with that size.
	 */
	@Id
	@SequenceGenerator(name="KUPCI_ID_GENERATOR", sequenceName="KUPCI_SEQ")
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="KUPCI_ID_GENERATOR")
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAct() {
		return this.act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	@Column(name="DATUM_KREIRANJA")
	public LocalDateTime getDatumKreiranja() {
		return this.datumKreiranja;
	}

	public void setDatumKreiranja(LocalDateTime datumKreiranja) {
		this.datumKreiranja = datumKreiranja;
	}
	
	@Column(name="DATUM_SPREMEMBE")
	public LocalDateTime getDatumSpremembe() {
		return datumSpremembe;
	}

	public void setDatumSpremembe(LocalDateTime datumSpremembe) {
		this.datumSpremembe = datumSpremembe;
	}

	@Column(name="DAVCNA_STEVILKA")
	public String getDavcnaStevilka() {
		return this.davcnaStevilka;
	}

	public void setDavcnaStevilka(String davcnaStevilka) {
		this.davcnaStevilka = davcnaStevilka;
	}

	@Column(name="DAVCNI_ZAVEZANEC")
	public String getDavcniZavezanec() {
		return this.davcniZavezanec;
	}

	public void setDavcniZavezanec(String davcniZavezanec) {
		this.davcniZavezanec = davcniZavezanec;
	}

	@Column(name="DOMACI_TUJI")
	public String getDomaciTuji() {
		return this.domaciTuji;
	}

	public void setDomaciTuji(String domaciTuji) {
		this.domaciTuji = domaciTuji;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Column(name="FISCAL_CODE")
	public String getFiscalCode() {
		return this.fiscalCode;
	}

	public void setFiscalCode(String fiscalCode) {
		this.fiscalCode = fiscalCode;
	}

	public String getGsm() {
		return this.gsm;
	}

	public void setGsm(String gsm) {
		this.gsm = gsm;
	}

	public String getIme() {
		return this.ime;
	}

	public void setIme(String ime) {
		this.ime = ime;
	}

	@Column(name="INT_CODE")
	public String getIntCode() {
		return this.intCode;
	}

	public void setIntCode(String intCode) {
		this.intCode = intCode;
	}

	@Column(name="IZDAJATELJ_DOKUMENTA")
	public String getIzdajateljDokumenta() {
		return this.izdajateljDokumenta;
	}

	public void setIzdajateljDokumenta(String izdajateljDokumenta) {
		this.izdajateljDokumenta = izdajateljDokumenta;
	}

	@Column(name="KONTAKTNA_OSEBA")
	public String getKontaktnaOseba() {
		return this.kontaktnaOseba;
	}

	public void setKontaktnaOseba(String kontaktnaOseba) {
		this.kontaktnaOseba = kontaktnaOseba;
	}

	@Column(name="MATICNA_STEVILKA")
	public String getMaticnaStevilka() {
		return this.maticnaStevilka;
	}

	public void setMaticnaStevilka(String maticnaStevilka) {
		this.maticnaStevilka = maticnaStevilka;
	}

	public String getMesto() {
		return this.mesto;
	}

	public void setMesto(String mesto) {
		this.mesto = mesto;
	}

	@Column(name="N_DOKUMENTA")
	public String getNDokumenta() {
		return this.nDokumenta;
	}

	public void setNDokumenta(String nDokumenta) {
		this.nDokumenta = nDokumenta;
	}

	public String getNaslov() {
		return this.naslov;
	}

	public void setNaslov(String naslov) {
		this.naslov = naslov;
	}

	public String getNdrzava() {
		return this.ndrzava;
	}

	public void setNdrzava(String ndrzava) {
		this.ndrzava = ndrzava;
	}

	public String getNtitle() {
		return this.ntitle;
	}

	public void setNtitle(String ntitle) {
		this.ntitle = ntitle;
	}

	public String getPosta() {
		return this.posta;
	}

	public void setPosta(String posta) {
		this.posta = posta;
	}

	public String getPriimek() {
		return this.priimek;
	}

	public void setPriimek(String priimek) {
		this.priimek = priimek;
	}

	@Column(name="USER_KREIRANJA")
	public String getUserKreiranja() {
		return this.userKreiranja;
	}

	public void setUserKreiranja(String userKreiranja) {
		this.userKreiranja = userKreiranja;
	}

	@Column(name="USER_SPREMEMBE")
	public String getUserSpremembe() {
		return this.userSpremembe;
	}

	public void setUserSpremembe(String userSpremembe) {
		this.userSpremembe = userSpremembe;
	}

	@Column(name="VALUTA_PLACILA")
	public String getValutaPlacila() {
		return this.valutaPlacila;
	}

	public void setValutaPlacila(String valutaPlacila) {
		this.valutaPlacila = valutaPlacila;
	}

	@Column(name="VRSTA_DOKUMENTA")
	public String getVrstaDokumenta() {
		return this.vrstaDokumenta;
	}

	public void setVrstaDokumenta(String vrstaDokumenta) {
		this.vrstaDokumenta = vrstaDokumenta;
	}

	@Column(name="TELEFAX")
	public String getTelefax() {
		return telefax;
	}

	public void setTelefax(String telefax) {
		this.telefax = telefax;
	}

	/**
	 * The explicit names TELEFON_1 and TELEFON_2 point the mapping at the underscored columns;
	 * without them the default name would follow the property names telefon1 and telefon2.
	 */
	@Column(name="TELEFON_1")
	public String getTelefon1() {
		return telefon1;
	}

	public void setTelefon1(String telefon_1) {
		this.telefon1 = telefon_1;
	}

	@Column(name="TELEFON_2")
	public String getTelefon2() {
		return telefon2;
	}

	public void setTelefon2(String telefon_2) {
		this.telefon2 = telefon_2;
	}

	@Column(name="TELEX")
	public String getTelex() {
		return telex;
	}

	public void setTelex(String telex) {
		this.telex = telex;
	}

	@Column(name="ID_COMPANY_ACTIVITY")
	public String getIdCompanyActivity() {
		return idCompanyActivity;
	}

	public void setIdCompanyActivity(String idCompanyActivity) {
		this.idCompanyActivity = idCompanyActivity;
	}

	@Column(name="ID_TAX_OFFICE")
	public String getIdTaxOffice() {
		return idTaxOffice;
	}

	public void setIdTaxOffice(String idTaxOffice) {
		this.idTaxOffice = idTaxOffice;
	}
	
	@Transient
	private String[] getSplitMail() {
		return email.replaceAll(";", ",").split(",");
	}

	/**
	 * Returns the parsed addresses, or null rather than an empty list when no email is stored, so
	 * callers must test for null. The list comes from Arrays.asList and is fixed-size, so add or
	 * remove throws UnsupportedOperationException.
	 */
	@Transient
	public List<String> getMailAddresses() {
		// This check guards getSplitMail, which would throw NullPointerException on a null email.
		if(email != null) {
			return Arrays.asList(getSplitMail());
		}
		return  null;
	}

}
