/*
 * Maps SALDKONT through JPA, holding an invoice's amounts, its references to other records and its
 * fiscal codes, plus one derived cancellation check. The id has no generator, so callers must set
 * idracuna before persisting. Getters drive the mapping, so storno, znesek, counter, subtype and
 * datum, which have no @Column, map to columns with the same names.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Transient;

import si.galsavo.fisc.util.NumberUtils;

@Entity
@Table(name = "SALDKONT")
public class SaldKont implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long idracuna;
	/**
	 * Stored in GOVERMENT, while jir is stored in GOVERMENT_CODE; the Java names do not follow the
	 * column names.
	 */
	private String zastitniKod;
	private String jir;
	private String vrstaRacuna;
	private String nListine;
	private String storno;
	private Long idKupca;
	private Long idPlovila;
	private Long stoak;
	private Long idExchange;
	/**
	 * isCancellation looks at zaPlacilo, while znesek plays no part in that check.
	 */
	private BigDecimal zaPlacilo;
	private BigDecimal znesek;
	private Long nnFirmaId;
	private String counter;
	private String subtype;
	private byte[] govermentPicture;
	private String invoiceType;
	private Date datum;
	private String userKreiranja;
	private BigDecimal witheldTaxAmount;

	@Id
	@Column(name = "ID_SALDKONT")
	public Long getIdracuna() {
		return idracuna;
	}
	public void setIdracuna(Long idracuna) {
		this.idracuna = idracuna;
	}

	@Column(name = "VRSTA_RACUNA")
	public String getVrstaRacuna() {
		return this.vrstaRacuna;
	}
	public void setVrstaRacuna(String vrstaRacuna) {
		this.vrstaRacuna = vrstaRacuna;
	}
	
	@Column(name = "N_LISTINE")
	public String getnListine() {
		return this.nListine;
	}
	public void setnListine(String nListine) {
		this.nListine = nListine;
	}

	public String getStorno() {
		return storno;
	}
	public void setStorno(String storno) {
		this.storno = storno;
	}

	@Column(name = "ID_KUPCA")
	public Long getIdKupca() {
		return idKupca;
	}
	public void setIdKupca(Long idKupca) {
		this.idKupca = idKupca;
	}
	
	@Column(name = "ID_PLOVILA")
	public Long getIdPlovila() {
		return this.idPlovila;
	}
	public void setIdPlovila(Long idPlovila) {
		this.idPlovila = idPlovila;
	}
	
	@Column(name = "STOAK")
	public Long getStoak() {
		return stoak;
	}
	public void setStoak(Long stoak) {
		this.stoak = stoak;
	}	

	@Column(name = "ID_EXCHANGE")
	public Long getIdExchange() {
		return this.idExchange;
	}
	public void setIdExchange(Long idExchange) {
		this.idExchange = idExchange;
	}
	
	@Column(name = "ZA_PLACILO")
	public BigDecimal getZaPlacilo() {
		return zaPlacilo;
	}
	public void setZaPlacilo(BigDecimal zaPlacilo) {
		this.zaPlacilo = zaPlacilo;
	}

	public BigDecimal getZnesek() {
		return znesek;
	}
	public void setZnesek(BigDecimal znesek) {
		this.znesek = znesek;
	}

	@Column(name = "NNFIRMA_ID")
	public Long getNnFirmaId() {
		return nnFirmaId;
	}
	public void setNnFirmaId(Long nnFirmaId) {
		this.nnFirmaId = nnFirmaId;
	}
	
	public String getCounter() {
		return counter;
	}
	public void setCounter(String counter) {
		this.counter = counter;
	}

	@Column(name = "GOVERMENT")
	public String getZastitniKod() {
		return zastitniKod;
	}
	public void setZastitniKod(String zastitniKod) {
		this.zastitniKod = zastitniKod;
	}

	@Column(name = "GOVERMENT_CODE")
	public String getJir() {
		return jir;
	}
	public void setJir(String jir) {
		this.jir = jir;
	}

	public String getSubtype() {
		return subtype;
	}
	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}

	@Lob
	@Column(name = "GOVERMENT_PICTURE")
	public byte[] getGovermentPicture() {
		return govermentPicture;
	}
	public void setGovermentPicture(byte[] govermentPicture) {
		this.govermentPicture = govermentPicture;
	}

	@Column(name = "INVOICE_TYPE") 
	public String getInvoiceType() {
		return invoiceType;
	}
	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public Date getDatum() {
		return datum;
	}
	public void setDatum(Date datum) {
		this.datum = datum;
	}

	@Column(name = "USER_KREIRANJA")
	public String getUserKreiranja() {
		return userKreiranja;
	}
	public void setUserKreiranja(String userKreiranja) {
		this.userKreiranja = userKreiranja;
	}

	@Column(name = "WITHELD_TAX_AMOUNT")
	public BigDecimal getWitheldTaxAmount() {
		return witheldTaxAmount;
	}
	public void setWitheldTaxAmount(BigDecimal witheldTaxAmount) {
		this.witheldTaxAmount = witheldTaxAmount;
	}
	
	@Transient
	public boolean isCancellation() {
		// When storno is null, the check calls vrstaRacuna.equals, so vrstaRacuna must then be
		// non-null or a NullPointerException is thrown. The null test on zaPlacilo comes before
		// the sign test, so a missing amount returns false.
		if ((Objects.nonNull(storno) || vrstaRacuna.equals("DOB")) && Objects.nonNull(zaPlacilo) && NumberUtils.isSmallerThanZero(zaPlacilo)) {
			return true;
		}
		return false;
	}
}
