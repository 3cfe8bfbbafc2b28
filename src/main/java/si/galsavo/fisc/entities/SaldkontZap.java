/*
 * Maps SALDKONT_ZAP rows, each carrying two Long references (idSaldkont and idPlSaldkont) with
 * amounts, tax, a rate and a change stamp. It also defines two named queries that fetch these rows
 * for one idSaldkont. Both queries join to the SaldKont entity on idPlSaldkont, so only rows whose
 * idPlSaldkont matches a SaldKont idracuna come back. The advance variant also keeps only those
 * whose SaldKont vrstaRacuna is 'AKO' or 'AKF'.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * The persistent class for the SALDKONT_ZAP database table.
 */
@Entity
@Table(name = "SALDKONT_ZAP")
@NamedQueries(value = {
		@NamedQuery(name = SaldkontZap.QUERY_NAME_GET_ADVANCE_PAYMENTS_FOR_INVOICE, 
				query = "SELECT z FROM SaldkontZap z, SaldKont s WHERE z.idPlSaldkont=s.idracuna AND s.vrstaRacuna in ('AKO','AKF') AND z.idSaldkont = :idSaldkont"),
		@NamedQuery(name = SaldkontZap.QUERY_NAME_GET_PAYMENTS_FOR_INVOICE, 
				query = "SELECT z FROM SaldkontZap z, SaldKont s WHERE z.idPlSaldkont=s.idracuna AND z.idSaldkont = :idSaldkont")})
public class SaldkontZap implements Serializable {
	private static final long serialVersionUID = 1L;

	// The annotations above and callers that create these queries share these constants, so the
	// names can't drift apart. Example for :idSaldkont 10 and a row with idSaldkont 10 and
	// idPlSaldkont 7: both queries return the row when SaldKont 7 has vrstaRacuna 'AKO'. Only the
	// payments query returns it when vrstaRacuna has any other value, and neither does when
	// idPlSaldkont is null.
	public static final String QUERY_NAME_GET_ADVANCE_PAYMENTS_FOR_INVOICE = "SaldkontZap.getAdvancePaymentsForInvoice";
	public static final String QUERY_NAME_GET_PAYMENTS_FOR_INVOICE = "SaldkontZap.getPaymentsForInvoice";
	
	private Long idSaldkontZap;
	// A LocalDate column, so only the day of the change is kept, with no time of day.
	private LocalDate datumSpremembe;
	private Long idExchange;
	private Long idPlSaldkont;
	private Long idSaldkont;
	private Long rExportNr;
	private BigDecimal tecaj;
	private String userSpremembe;
	private BigDecimal znesek;
	private BigDecimal znesekDavka;

	public SaldkontZap() {
		//Constructor
	}

	// allocationSize 1 makes the provider ask SALDKONT_ZAP_SEQ for a fresh value on every insert,
	// so each id is the sequence's next value with no client-side blocks.
	@Id
	@SequenceGenerator(name = "SALDKONT_ZAP_IDSALDKONTZAP_GENERATOR", sequenceName = "SALDKONT_ZAP_SEQ", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SALDKONT_ZAP_IDSALDKONTZAP_GENERATOR")
	@Column(name = "ID_SALDKONT_ZAP")
	public Long getIdSaldkontZap() {
		return idSaldkontZap;
	}

	public void setIdSaldkontZap(Long paramIdSaldkontZap) {
		idSaldkontZap = paramIdSaldkontZap;
	}

	@Column(name = "DATUM_SPREMEMBE")
	public LocalDate getDatumSpremembe() {
		return datumSpremembe;
	}

	public void setDatumSpremembe(LocalDate paramDatumSpremembe) {
		datumSpremembe = paramDatumSpremembe;
	}

	@Column(name = "ID_EXCHANGE")
	public Long getIdExchange() {
		return idExchange;
	}

	public void setIdExchange(Long paramIdExchange) {
		idExchange = paramIdExchange;
	}

	@Column(name = "ID_PL_SALDKONT")
	public Long getIdPlSaldkont() {
		return idPlSaldkont;
	}

	public void setIdPlSaldkont(Long paramIdPlSaldkont) {
		idPlSaldkont = paramIdPlSaldkont;
	}

	@Column(name = "ID_SALDKONT")
	public Long getIdSaldkont() {
		return idSaldkont;
	}

	public void setIdSaldkont(Long paramIdSaldkont) {
		idSaldkont = paramIdSaldkont;
	}

	@Column(name = "R_EXPORT_NR")
	public Long getRExportNr() {
		return rExportNr;
	}

	public void setRExportNr(Long paramRExportNr) {
		rExportNr = paramRExportNr;
	}

	// tecaj and znesek carry no @Column, so their columns default to the property names.
	public BigDecimal getTecaj() {
		return tecaj;
	}

	public void setTecaj(BigDecimal tecaj) {
		this.tecaj = tecaj;
	}

	@Column(name = "USER_SPREMEMBE")
	public String getUserSpremembe() {
		return userSpremembe;
	}

	public void setUserSpremembe(String paramUserSpremembe) {
		userSpremembe = paramUserSpremembe;
	}

	public BigDecimal getZnesek() {
		return znesek;
	}

	public void setZnesek(BigDecimal znesek) {
		this.znesek = znesek;
	}

	@Column(name = "ZNESEK_DAVKA")
	public BigDecimal getZnesekDavka() {
		return znesekDavka;
	}

	public void setZnesekDavka(BigDecimal paramZnesekDavka) {
		znesekDavka = paramZnesekDavka;
	}
}
