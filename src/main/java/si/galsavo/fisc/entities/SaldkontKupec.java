/*
 * Maps one row of the SALDKONT_KUPEC table to a JPA entity with a sequence-generated key, a set of
 * text columns and the Long idKupca. The mapping annotations sit on the getters, so the provider
 * uses property access and reads and writes state through these getter/setter pairs rather than
 * the fields. Every pair is persisted unless it is marked otherwise. Instances hold no behavior:
 * callers fill them through the setters, then persist them or load them with an entity manager or
 * the findAll named query.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * The persistent class for the SALDKONT_KUPEC database table.
 */
@Entity
@Table(name = "SALDKONT_KUPEC")
@NamedQuery(name = "SaldkontKupec.findAll", query = "SELECT s FROM SaldkontKupec s")
public class SaldkontKupec implements Serializable {
	/**
	 * Fixed version id for Java serialization; a stream written with a different value fails to
	 * deserialize into this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Backing fields only. Under property access the provider ignores annotations placed on these
	 * fields, so mapping changes belong on the getters.
	 */
	private Long idSaldkont;
	private String company;
	private String davcnaStevilka;
	private String davcniZavezanec;
	private String drzava;
	private String fDavcnaStevilka;
	private String fDevizniZiroRacun;
	private String fDirektor;
	private String fMesto;
	private String fNaslov;
	private String fPrehodniDevizniRacun;
	private String fSdk;
	private String fTelefon;
	private String fTolarskiZiroRacun;
	private String firma;
	private Long idKupca;
	private String ime;
	private String inicialke;
	private String mesto;
	private String naslov;
	private String posta;
	private String priimek;
	private String state;
	private String registrationNr;
	private String fRegistrationNr;

	public SaldkontKupec() {
		//Empty constructor
	}

	/**
	 * The key comes from the SALDKONT_KUPEC_SEQ database sequence when the entity is persisted.
	 * allocationSize is left at the JPA default of 50, so the provider may assign several ids per
	 * trip to the sequence rather than one.
	 */
	@Id
	@SequenceGenerator(name = "SALDKONT_KUPEC_IDSALDKONT_GENERATOR", sequenceName = "SALDKONT_KUPEC_SEQ")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SALDKONT_KUPEC_IDSALDKONT_GENERATOR")
	@Column(name = "ID_SALDKONT")
	public Long getIdSaldkont() {
		return idSaldkont;
	}

	/**
	 * Usually left unset before persist so the generator can fill it; the provider writes the
	 * generated value back through this setter.
	 */
	public void setIdSaldkont(Long idSaldkont) {
		this.idSaldkont = idSaldkont;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	@Column(name = "DAVCNA_STEVILKA")
	public String getDavcnaStevilka() {
		return davcnaStevilka;
	}

	public void setDavcnaStevilka(String davcnaStevilka) {
		this.davcnaStevilka = davcnaStevilka;
	}

	@Column(name = "DAVCNI_ZAVEZANEC")
	public String getDavcniZavezanec() {
		return davcniZavezanec;
	}

	public void setDavcniZavezanec(String davcniZavezanec) {
		this.davcniZavezanec = davcniZavezanec;
	}

	public String getDrzava() {
		return drzava;
	}

	public void setDrzava(String drzava) {
		this.drzava = drzava;
	}

	/**
	 * Each f-prefixed property maps one-to-one onto the F_-prefixed column named in its
	 * annotation; the provider reads and writes it through this getter and the matching setter.
	 */
	@Column(name = "F_DAVCNA_STEVILKA")
	public String getFDavcnaStevilka() {
		return fDavcnaStevilka;
	}

	public void setFDavcnaStevilka(String fDavcnaStevilka) {
		this.fDavcnaStevilka = fDavcnaStevilka;
	}

	@Column(name = "F_DEVIZNI_ZIRO_RACUN")
	public String getFDevizniZiroRacun() {
		return fDevizniZiroRacun;
	}

	public void setFDevizniZiroRacun(String fDevizniZiroRacun) {
		this.fDevizniZiroRacun = fDevizniZiroRacun;
	}

	@Column(name = "F_DIREKTOR")
	public String getFDirektor() {
		return fDirektor;
	}

	public void setFDirektor(String fDirektor) {
		this.fDirektor = fDirektor;
	}

	@Column(name = "F_MESTO")
	public String getFMesto() {
		return fMesto;
	}

	public void setFMesto(String fMesto) {
		this.fMesto = fMesto;
	}

	@Column(name = "F_NASLOV")
	public String getFNaslov() {
		return fNaslov;
	}

	public void setFNaslov(String fNaslov) {
		this.fNaslov = fNaslov;
	}

	@Column(name = "F_PREHODNI_DEVIZNI_RACUN")
	public String getFPrehodniDevizniRacun() {
		return fPrehodniDevizniRacun;
	}

	public void setFPrehodniDevizniRacun(String fPrehodniDevizniRacun) {
		this.fPrehodniDevizniRacun = fPrehodniDevizniRacun;
	}

	@Column(name = "F_SDK")
	public String getFSdk() {
		return fSdk;
	}

	public void setFSdk(String fSdk) {
		this.fSdk = fSdk;
	}

	@Column(name = "F_TELEFON")
	public String getFTelefon() {
		return fTelefon;
	}

	public void setFTelefon(String fTelefon) {
		this.fTelefon = fTelefon;
	}

	@Column(name = "F_TOLARSKI_ZIRO_RACUN")
	public String getFTolarskiZiroRacun() {
		return fTolarskiZiroRacun;
	}

	public void setFTolarskiZiroRacun(String fTolarskiZiroRacun) {
		this.fTolarskiZiroRacun = fTolarskiZiroRacun;
	}

	public String getFirma() {
		return firma;
	}

	public void setFirma(String firma) {
		this.firma = firma;
	}

	/**
	 * ID_KUPCA is mapped as a plain Long, not as a relationship, so the provider neither loads nor
	 * cascades to another entity through it; callers match on the value.
	 */
	@Column(name = "ID_KUPCA")
	public Long getIdKupca() {
		return idKupca;
	}

	public void setIdKupca(Long idKupca) {
		this.idKupca = idKupca;
	}

	public String getIme() {
		return ime;
	}

	public void setIme(String ime) {
		this.ime = ime;
	}

	public String getInicialke() {
		return inicialke;
	}

	public void setInicialke(String inicialke) {
		this.inicialke = inicialke;
	}

	public String getMesto() {
		return mesto;
	}

	public void setMesto(String mesto) {
		this.mesto = mesto;
	}

	public String getNaslov() {
		return naslov;
	}

	public void setNaslov(String naslov) {
		this.naslov = naslov;
	}

	public String getPosta() {
		return posta;
	}

	public void setPosta(String posta) {
		this.posta = posta;
	}

	public String getPriimek() {
		return priimek;
	}

	public void setPriimek(String priimek) {
		this.priimek = priimek;
	}

	/**
	 * The escaped quotes send the name as a delimited identifier, so the database matches STATE
	 * exactly as written rather than by its usual case folding.
	 */
	@Column(name = "\"STATE\"")
	public String getState() {
		return state;
	}

	public void setState(String paramState) {
		this.state = paramState;
	}

	/**
	 * The lower-case f after get makes the bean property fRegistrationNr, while getFDavcnaStevilka
	 * and its siblings produce names that start with a capital F. JPQL paths must follow whichever
	 * spelling the getter produces.
	 */
	@Column(name = "F_REGISTRATION_NR")
	public String getfRegistrationNr() {
		return fRegistrationNr;
	}

	public void setfRegistrationNr(String fRegistrationNr) {
		this.fRegistrationNr = fRegistrationNr;
	}

	@Column(name = "REGISTRATION_NR")
	public String getRegistrationNr() {
		return registrationNr;
	}

	public void setRegistrationNr(String registrationNr) {
		this.registrationNr = registrationNr;
	}
}
