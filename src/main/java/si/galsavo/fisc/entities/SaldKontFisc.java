/*
 * Maps SALDKONT_FISC through JPA. Each row stores fiscal codes, a mark, a signature and a
 * description for a SALDKONT row, linked by idsaldkont and optionally by idsaldkontzap. The id has
 * no generator, so idsaldkontfisc must be set before persisting. Both named queries bind a
 * parameter called idsaldkont.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "SALDKONT_FISC")
@NamedQueries({
		// Theta join: it returns fiscal rows whose idsaldkont equals the idSaldkont of a
		// SaldkontZap row whose idPlSaldkont is the given id. One argument can therefore yield
		// several rows, and the same fiscal row appears once for each matching SaldkontZap row.
		// The second query has no constant, so callers must use its name string exactly as
		// written.
		@NamedQuery(name = SaldKontFisc.QUERY_NAME_GET_BY_SALDKONT_ZAP_PAYMENTS, query = "SELECT r FROM SaldKontFisc r, SaldkontZap z "
					+ "WHERE r.idsaldkont = z.idSaldkont AND z.idPlSaldkont = :idsaldkont"),
		@NamedQuery(name = "SaldKontFisc.getByIdSaldkont", query = "SELECT r FROM SaldKontFisc r WHERE r.idsaldkont = :idsaldkont") 
})
public class SaldKontFisc implements Serializable {

	private static final long serialVersionUID = 1L;

	// The annotation above refers to this constant, so the query name and the constant cannot
	// drift apart.
	public static final String QUERY_NAME_GET_BY_SALDKONT_ZAP_PAYMENTS = "SaldKontFisc.getBySaldkontZapPayments";
	
	private Long idsaldkontfisc;
	private Long idsaldkont;
	private Long idsaldkontzap;
	private String vrsta;
	private String zastitniKod;
	private String jir;
	// Has no @Column, so it maps to a column named after the property, unlike the neighbouring
	// fields, which name their columns explicitly.
	private String stevilka;
	private LocalDateTime datumKreiranja;
	private String governmentMark;
	private String governmentSignature;
	private String description;
	
	@Id
	@Column(name = "ID_SALDKONT_FISC")
	public Long getIdsaldkontfisc() {
		return idsaldkontfisc;
	}
	public void setIdsaldkontfisc(Long idsaldkontfisc) {
		this.idsaldkontfisc = idsaldkontfisc;
	}

	@Column(name = "GOVERNMENT")
	public String getZastitniKod() {
		return zastitniKod;
	}
	public void setZastitniKod(String zastitniKod) {
		this.zastitniKod = zastitniKod;
	}

	@Column(name = "GOVERNMENT_CODE")
	public String getJir() {
		return jir;
	}
	public void setJir(String jir) {
		this.jir = jir;
	}

	public String getStevilka() {
		return stevilka;
	}
	public void setStevilka(String stevilka) {
		this.stevilka = stevilka;
	}

	@Column(name = "ID_SALDKONT")
	public Long getIdsaldkont() {
		return idsaldkont;
	}
	public void setIdsaldkont(Long idsaldkont) {
		this.idsaldkont = idsaldkont;
	}

	@Column(name = "ID_SALDKONT_ZAP")
	public Long getIdsaldkontzap() {
		return idsaldkontzap;
	}
	public void setIdsaldkontzap(Long idsaldkontzap) {
		this.idsaldkontzap = idsaldkontzap;
	}

	@Column(name = "VRSTA")
	public String getVrsta() {
		return vrsta;
	}
	public void setVrsta(String vrsta) {
		this.vrsta = vrsta;
	}

	@Column(name = "DATUM_KREIRANJA")
	public LocalDateTime getDatumKreiranja() {
		return datumKreiranja;
	}
	public void setDatumKreiranja(LocalDateTime datumKreiranja) {
		this.datumKreiranja = datumKreiranja;
	}
	
	@Column(name = "GOVERNMENT_MARK")
	public String getGovernmentMark() {
		return governmentMark;
	}
	public void setGovernmentMark(String governmentMark) {
		this.governmentMark = governmentMark;
	}

	@Column(name = "GOVERNMENT_SIGNATURE")
	public String getGovernmentSignature() {
		return governmentSignature;
	}
	public void setGovernmentSignature(String governmentSignature) {
		this.governmentSignature = governmentSignature;
	}
	
	@Column(name = "DESCRIPTION")
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
