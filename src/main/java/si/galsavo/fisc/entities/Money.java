/*
 * Maps one row of the MONEY table to a JPA entity, with state accessed through the annotated
 * getters. The key idMoney is drawn from MONEY_SEQ one value per insert, while id is an ordinary
 * column. The named query fetches all rows that share one idMenjave value. Amounts, rates and
 * balances are BigDecimal, so decimal values are stored without binary floating-point rounding.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;
import java.math.BigDecimal;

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
 * Callers pass the query name through the constant and must bind :idMenjave. The JPQL names the
 * property idMenjave, so renaming its getter breaks the query. Several rows may match, because
 * nothing marks idMenjave as unique.
 */
@Entity
@Table(name = "MONEY")
@NamedQueries({ @NamedQuery(name = Money.QUERY_NAME_GET_ALL_BY_ID_MENJAVE, 
	query = "SELECT M FROM Money M WHERE M.idMenjave = :idMenjave") })
public class Money implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String QUERY_NAME_GET_ALL_BY_ID_MENJAVE = "Money.getAllByIdMenjave";

	private Long idMoney;
	private Long id;
	private String idCards;
	private Long idKupciCc;
	private Long idMenjave;
	private String idTipTrans;
	private String nKartice;
	private String nvaluta;
	private Long paymentResponseId;
	private BigDecimal provizija;
	private BigDecimal provizijaP;
	private Long rExportNr;
	private BigDecimal stanje;
	private BigDecimal stanjeVal;
	private BigDecimal tecaj;
	private BigDecimal transakcijaOtkup;
	private String vrstaBl;
	private BigDecimal znesek;
	private BigDecimal znesekSit;

	// With allocationSize 1, each new row takes exactly the next MONEY_SEQ value, which fits a
	// sequence that increments by one. A larger size would make the provider assume reserved
	// blocks.
	@Id
	@SequenceGenerator(name = "MONEY_ID_MONEY_GENERATOR", sequenceName = "MONEY_SEQ", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "MONEY_ID_MONEY_GENERATOR")
	@Column(name = "ID_MONEY")
	public Long getIdMoney() {
		return idMoney;
	}

	public void setIdMoney(Long idMoney) {
		this.idMoney = idMoney;
	}

	// This id carries no @Id, so it is a normal ID column and is not generated; only idMoney
	// identifies the row.
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "ID_CARDS")
	public String getIdCards() {
		return idCards;
	}

	public void setIdCards(String idCards) {
		this.idCards = idCards;
	}

	@Column(name = "ID_KUPCI_CC")
	public Long getIdKupciCc() {
		return idKupciCc;
	}

	public void setIdKupciCc(Long idKupciCc) {
		this.idKupciCc = idKupciCc;
	}

	@Column(name = "ID_MENJAVE")
	public Long getIdMenjave() {
		return idMenjave;
	}

	public void setIdMenjave(Long idMenjave) {
		this.idMenjave = idMenjave;
	}

	@Column(name = "ID_TIP_TRANS")
	public String getIdTipTrans() {
		return idTipTrans;
	}

	public void setIdTipTrans(String idTipTrans) {
		this.idTipTrans = idTipTrans;
	}

	// Explicit column names on getters such as getNKartice and getRExportNr pin the column, so the
	// mapping does not depend on how the provider turns their capitalised names into property
	// names.
	@Column(name = "N_KARTICE")
	public String getNKartice() {
		return nKartice;
	}

	public void setNKartice(String nKartice) {
		this.nKartice = nKartice;
	}

	public String getNvaluta() {
		return nvaluta;
	}

	public void setNvaluta(String nvaluta) {
		this.nvaluta = nvaluta;
	}

	@Column(name = "PAYMENT_RESPONSE_ID")
	public Long getPaymentResponseId() {
		return paymentResponseId;
	}

	public void setPaymentResponseId(Long paymentResponseId) {
		this.paymentResponseId = paymentResponseId;
	}

	// Unannotated properties such as provizija, stanje, tecaj and znesek map to columns derived
	// from their names. No precision or scale is set here, so values keep whatever scale the
	// caller or the database gives them.
	public BigDecimal getProvizija() {
		return provizija;
	}

	public void setProvizija(BigDecimal provizija) {
		this.provizija = provizija;
	}

	@Column(name = "PROVIZIJA_P")
	public BigDecimal getProvizijaP() {
		return provizijaP;
	}

	public void setProvizijaP(BigDecimal provizijaP) {
		this.provizijaP = provizijaP;
	}

	@Column(name = "R_EXPORT_NR")
	public Long getRExportNr() {
		return rExportNr;
	}

	public void setRExportNr(Long rExportNr) {
		this.rExportNr = rExportNr;
	}

	public BigDecimal getStanje() {
		return stanje;
	}

	public void setStanje(BigDecimal stanje) {
		this.stanje = stanje;
	}

	@Column(name = "STANJE_VAL")
	public BigDecimal getStanjeVal() {
		return stanjeVal;
	}

	public void setStanjeVal(BigDecimal stanjeVal) {
		this.stanjeVal = stanjeVal;
	}

	public BigDecimal getTecaj() {
		return tecaj;
	}

	public void setTecaj(BigDecimal tecaj) {
		this.tecaj = tecaj;
	}

	@Column(name = "TRANSAKCIJA_OTKUP")
	public BigDecimal getTransakcijaOtkup() {
		return transakcijaOtkup;
	}

	public void setTransakcijaOtkup(BigDecimal transakcijaOtkup) {
		this.transakcijaOtkup = transakcijaOtkup;
	}

	@Column(name = "VRSTA_BL")
	public String getVrstaBl() {
		return vrstaBl;
	}

	public void setVrstaBl(String vrstaBl) {
		this.vrstaBl = vrstaBl;
	}

	public BigDecimal getZnesek() {
		return znesek;
	}

	public void setZnesek(BigDecimal znesek) {
		this.znesek = znesek;
	}

	@Column(name = "ZNESEK_SIT")
	public BigDecimal getZnesekSit() {
		return znesekSit;
	}

	public void setZnesekSit(BigDecimal znesekSit) {
		this.znesekSit = znesekSit;
	}
	
}
