/*
 * Maps each row of V_RACUN_LINES to one invoice line, grouped under an idSaldkont. The named query
 * loads all lines for one idSaldkont in zapSt order. JPA annotations sit on the getters, so the
 * provider reads and writes the entity through these accessor pairs. Every property here is a
 * plain value: tax rate and id, quantity, unit, amounts, discount, service and calculation ids,
 * and a date range.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "V_RACUN_LINES")
@NamedQueries({
	// Callers bind :idSaldkont; ORDER BY zapSt returns lines in their stored sequence, so renaming
	// the zapSt property must be mirrored in this JPQL string.
	@NamedQuery(name = VRacunLines.QUERY_NAME_GET_BY_ID_SALDKONT,
	query = "SELECT v FROM VRacunLines v WHERE v.idSaldkont = :idSaldkont ORDER BY v.zapSt")})
public class VRacunLines implements Serializable{

	private static final long serialVersionUID = 1L;
	// Shared by the annotation and by callers that create the query, so both always use the same
	// name.
	public static final String QUERY_NAME_GET_BY_ID_SALDKONT = "VRacunLines.getByIdSaldkont";

	private BigDecimal davStopnja;
	private Long idRacunData;
	private Long idSaldkont;
	private BigDecimal kolicina;
	private String enota;
	private String komentar;
	private BigDecimal neto;
	private String opis;
	private BigDecimal popust;
	private Long zapSt;
	private BigDecimal znesek;
	private Long idDavek;	
	private String taxCode;
	private Long idStoritve;
	private Long idObracun;
	private LocalDate datumOd;
	private LocalDate datumDo;
	private BigDecimal cenabd;

    // Placing @Id on the getter selects property access for the whole entity, so any annotation
    // moved onto a field would be ignored; rows sharing an ID_RACUN_DATA value would collapse into
    // one managed instance.
    @Id
    @Column(name="ID_RACUN_DATA")
	public Long getIdRacunData() {
		return idRacunData;
	}

	public void setIdRacunData(Long idRacunData) {
		this.idRacunData = idRacunData;
	}

    @Column(name="DAV_STOPNJA")
	public BigDecimal getDavStopnja() {
		return davStopnja;
	}

	public void setDavStopnja(BigDecimal davStopnja) {
		this.davStopnja = davStopnja;
	}

    @Column(name="ID_SALDKONT")
	public Long getIdSaldkont() {
		return idSaldkont;
	}

	public void setIdSaldkont(Long idSaldkont) {
		this.idSaldkont = idSaldkont;
	}

	// Getters without @Column, such as kolicina, enota, komentar, neto, opis, popust and znesek,
	// map to the default column named after the property.
	public BigDecimal getKolicina() {
		return kolicina;
	}

	public void setKolicina(BigDecimal kolicina) {
		this.kolicina = kolicina;
	}

	public String getEnota() {
		return enota;
	}

	public void setEnota(String enota) {
		this.enota = enota;
	}

	public String getKomentar() {
		return komentar;
	}

	public void setKomentar(String komentar) {
		this.komentar = komentar;
	}

	public BigDecimal getNeto() {
		return neto;
	}

	public void setNeto(BigDecimal neto) {
		this.neto = neto;
	}

	public String getOpis() {
		return opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}

	public BigDecimal getPopust() {
		return popust;
	}

	public void setPopust(BigDecimal popust) {
		this.popust = popust;
	}

	// zapSt drives the ordering of the named query above.
	@Column(name = "ZAP_ST")
	public Long getZapSt() {
		return zapSt;
	}

	public void setZapSt(Long zapSt) {
		this.zapSt = zapSt;
	}

	public BigDecimal getZnesek() {
		return znesek;
	}

	public void setZnesek(BigDecimal znesek) {
		this.znesek = znesek;
	}

	@Column(name = "ID_DAVEK")
	public Long getIdDavek() {
		return idDavek;
	}

	public void setIdDavek(Long idDavek) {
		this.idDavek = idDavek;
	}

	@Column(name = "TAX_CODE")
	public String getTaxCode() {
		return taxCode;
	}

	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}

	@Column(name = "ID_STORITVE")
	public Long getIdStoritve() {
		return idStoritve;
	}

	public void setIdStoritve(Long idStoritve) {
		this.idStoritve = idStoritve;
	}

	@Column(name = "ID_OBRACUN")
	public Long getIdObracun() {
		return idObracun;
	}

	public void setIdObracun(Long idObracun) {
		this.idObracun = idObracun;
	}

	@Column(name = "DATUM_OD")
	public LocalDate getDatumOd() {
		return datumOd;
	}

	public void setDatumOd(LocalDate datumOd) {
		this.datumOd = datumOd;
	}

	@Column(name = "DATUM_DO")
	public LocalDate getDatumDo() {
		return datumDo;
	}

	public void setDatumDo(LocalDate datumDo) {
		this.datumDo = datumDo;
	}

	// Also unannotated, so it maps to the default column name for cenabd.
	public BigDecimal getCenabd() {
		return cenabd;
	}

	public void setCenabd(BigDecimal cenabd) {
		this.cenabd = cenabd;
	}

}
