/*
 * Maps rows of the table named after the Nnfirma entity (no @Table is given) to a JPA entity. The
 * provider reads and writes its state through the getter/setter pairs, because the @Id sits on a
 * getter rather than on a field. New rows take ids from the NNFIRMA_SEQ sequence, and all rows can
 * be loaded through the Nnfirma.findAll named query. The class holds no logic: each setter
 * replaces its field and each getter returns it unchanged, so nulls pass through both ways.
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

/**
 * findAll has no WHERE or ORDER BY, so it returns every row in whatever order the database yields
 * them.
 */
@Entity
@NamedQuery(name="Nnfirma.findAll", query="SELECT n FROM Nnfirma n")
public class Nnfirma implements Serializable {
	/**
	 * Serialization compares this value, not the field list, so older serialized instances still
	 * deserialize after fields are added; the new fields then come back null.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	private String bic;
	private String billerCode;
	private String davcnaStevilka;
	private Long defaultCustomer;
	private Long defaultCustomerPos;
	private String defaultCustomerService;
	private String devizniZiroRacun;
	private String direktor;
	private String email;
	private String exportName;
	private String firma;
	private String mesto;
	private String mobilePhone;
	private String naslov;
	private String paymentImportFormat;
	private String posta;
	private String prehodniDevizniRacun;
	private String sdk;
	private String state;
	private String telefon;
	private String tolarskiZiroRacun;
	private String topicPrefix;
	private String registrationNr;

	/**
	 * JPA creates instances through this no-argument constructor before filling them through the
	 * setters, so it has to stay.
	 */
	public Nnfirma() {
	}

	/**
	 * No allocationSize is given, so the JPA default of 50 applies and the provider may reserve
	 * ids in blocks, leaving gaps between rows created in different sessions.
	 */
	@Id
	@SequenceGenerator(name="NNFIRMA_ID_GENERATOR", sequenceName="NNFIRMA_SEQ")
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="NNFIRMA_ID_GENERATOR")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBic() {
		return this.bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	/**
	 * An explicit name is needed wherever the column uses underscores, since the default would be
	 * the property name billerCode.
	 */
	@Column(name="BILLER_CODE")
	public String getBillerCode() {
		return billerCode;
	}

	public void setBillerCode(String billerCode) {
		this.billerCode = billerCode;
	}

	@Column(name="DAVCNA_STEVILKA")
	public String getDavcnaStevilka() {
		return davcnaStevilka;
	}

	public void setDavcnaStevilka(String davcnaStevilka) {
		this.davcnaStevilka = davcnaStevilka;
	}

	@Column(name="DEFAULT_CUSTOMER")
	public Long getDefaultCustomer() {
		return defaultCustomer;
	}

	public void setDefaultCustomer(Long defaultCustomer) {
		this.defaultCustomer = defaultCustomer;
	}

	@Column(name="DEFAULT_CUSTOMER_POS")
	public Long getDefaultCustomerPos() {
		return defaultCustomerPos;
	}

	public void setDefaultCustomerPos(Long defaultCustomerPos) {
		this.defaultCustomerPos = defaultCustomerPos;
	}

	@Column(name="DEFAULT_CUSTOMER_SERVICE")
	public String getDefaultCustomerService() {
		return defaultCustomerService;
	}

	public void setDefaultCustomerService(String defaultCustomerService) {
		this.defaultCustomerService = defaultCustomerService;
	}

	@Column(name="DEVIZNI_ZIRO_RACUN")
	public String getDevizniZiroRacun() {
		return devizniZiroRacun;
	}

	public void setDevizniZiroRacun(String devizniZiroRacun) {
		this.devizniZiroRacun = devizniZiroRacun;
	}

	public String getDirektor() {
		return this.direktor;
	}

	public void setDirektor(String direktor) {
		this.direktor = direktor;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Column(name="EXPORT_NAME")
	public String getExportName() {
		return this.exportName;
	}

	public void setExportName(String exportName) {
		this.exportName = exportName;
	}

	public String getFirma() {
		return this.firma;
	}

	public void setFirma(String firma) {
		this.firma = firma;
	}

	public String getMesto() {
		return this.mesto;
	}

	public void setMesto(String mesto) {
		this.mesto = mesto;
	}

	@Column(name="MOBILE_PHONE")
	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getNaslov() {
		return this.naslov;
	}

	public void setNaslov(String naslov) {
		this.naslov = naslov;
	}

	@Column(name="PAYMENT_IMPORT_FORMAT")
	public String getPaymentImportFormat() {
		return paymentImportFormat;
	}

	public void setPaymentImportFormat(String paymentImportFormat) {
		this.paymentImportFormat = paymentImportFormat;
	}

	public String getPosta() {
		return this.posta;
	}

	public void setPosta(String posta) {
		this.posta = posta;
	}

	@Column(name="PREHODNI_DEVIZNI_RACUN")
	public String getPrehodniDevizniRacun() {
		return this.prehodniDevizniRacun;
	}

	public void setPrehodniDevizniRacun(String prehodniDevizniRacun) {
		this.prehodniDevizniRacun = prehodniDevizniRacun;
	}

	public String getSdk() {
		return this.sdk;
	}

	public void setSdk(String sdk) {
		this.sdk = sdk;
	}

	/**
	 * The escaped quotes make the provider send a delimited identifier, so STATE is not parsed as
	 * an SQL keyword. Quoted names are usually case-sensitive, so this upper case must match the
	 * table exactly.
	 */
	@Column(name="\"STATE\"")
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTelefon() {
		return this.telefon;
	}

	public void setTelefon(String telefon) {
		this.telefon = telefon;
	}

	@Column(name="TOLARSKI_ZIRO_RACUN")
	public String getTolarskiZiroRacun() {
		return tolarskiZiroRacun;
	}

	public void setTolarskiZiroRacun(String tolarskiZiroRacun) {
		this.tolarskiZiroRacun = tolarskiZiroRacun;
	}

	@Column(name="TOPIC_PREFIX")
	public String getTopicPrefix() {
		return topicPrefix;
	}

	public void setTopicPrefix(String topicPrefix) {
		this.topicPrefix = topicPrefix;
	}

	@Column(name="REGISTRATION_NR")
	public String getRegistrationNr() {
		return registrationNr;
	}

	public void setRegistrationNr(String registrationNr) {
		this.registrationNr = registrationNr;
	}

}
