/*
 * JPA entity for the EXCHANGE table. Its annotations sit on getters, so JPA uses property access
 * and takes persistent names from the getter names. Ids are drawn from EXCHANGE_SEQ. The named
 * query sums the ZAC amounts of Money rows joined to exchange rows whose NIzmene is null, and it
 * yields zero when nothing matches.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;

/**
 * The persistent class for the EXCHANGE database table.
 * 
 */
@Entity
@NamedQueries({
	// COALESCE turns the null that sum gives over no rows into 0, e.g. when no exchange has a null
	// NIzmene or none has ZAC money rows. The join is written as a condition between two entities,
	// E.id = M.idMenjave, so exchanges with no Money rows add nothing. NIzmene is the name
	// JavaBeans rules derive from getNIzmene: a name whose first two letters are capitals keeps
	// its case. Renaming the getter therefore breaks this query.
	@NamedQuery(name=Exchange.QUERY_NAME_GET_OPEN_INITIAL_STATE,
			query="SELECT COALESCE(sum(M.znesek), 0) "
					+ "FROM Exchange E, Money M "
					+ "WHERE E.id = M.idMenjave AND M.idTipTrans = 'ZAC' AND E.NIzmene IS NULL")
})
public class Exchange implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	// Name under which the query above is registered; callers pass it to createNamedQuery.
	public static final String QUERY_NAME_GET_OPEN_INITIAL_STATE = "Exchange.getOpenInitialState";

	// These fields only hold values; because @Id sits on a getter, JPA reads the mapping from the
	// getters and would ignore annotations placed on these fields.
	private Long id;
	private String cas;
	private LocalDate datum;
	private LocalDateTime datumKreiranja;
	private LocalDateTime datumSpremembe;
	private String davcnaStevilka;
	private Long idCardsClose;
	private Long idKupca;	
	private Long idLastnikaKartice;
	private Long idRegisterClose;
	private Long idSaldkont;
	private Long idtransdet;
	private String ime;
	// Money amounts use BigDecimal, so sums and comparisons keep exact decimal values.
	private BigDecimal izplacano;
	private String komentar;
	private String konsta;
	private String kraj;
	// Fields starting with n plus a capital letter get JPQL names such as NBlagajne from their
	// getters, and queries must use that spelling.
	private Long nBlagajne;
	private Long nDnevnika;
	private String nDokumenta;
	private Long nIzmene;
	private Long nListica;
	private Long nObracunaKartic;
	private Long nOdvoda;
	private String nRacuna;
	private Long nTabaka;
	private String naslov;
	private String ndrzava;
	private String nerezident;
	private String nndelavc;
	private Long nnlocationId;
	private String posta;
	private String priimek;
	private BigDecimal provizija;
	private String sifraOdkupa;
	private String status;
	private String storno;
	private Long sttabaka;
	private String userKreiranja;
	private String userSpremembe;
	private BigDecimal zaPlacilo;
	private BigDecimal zamenjano;

	// allocationSize=1 makes the provider take every new id straight from EXCHANGE_SEQ rather than
	// from a block reserved in advance.
	@Id
    @SequenceGenerator(name="EXCHANGE_ID_GENERATOR", sequenceName="EXCHANGE_SEQ", allocationSize=1)
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="EXCHANGE_ID_GENERATOR")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	// Properties without @Column map to a column named like the property, e.g. cas maps to a CAS
	// column.
	public String getCas() {
		return cas;
	}

	public void setCas(String cas) {
		this.cas = cas;
	}

	// datum stores only a date, while datumKreiranja and datumSpremembe store a date with a time.
	public LocalDate getDatum() {
		return datum;
	}

	public void setDatum(LocalDate datum) {
		this.datum = datum;
	}

	@Column(name="DATUM_KREIRANJA")
	public LocalDateTime getDatumKreiranja() {
		return datumKreiranja;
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
		return davcnaStevilka;
	}

	public void setDavcnaStevilka(String davcnaStevilka) {
		this.davcnaStevilka = davcnaStevilka;
	}

	@Column(name="ID_CARDS_CLOSE")
	public Long getIdCardsClose() {
		return idCardsClose;
	}

	public void setIdCardsClose(Long idCardsClose) {
		this.idCardsClose = idCardsClose;
	}

	@Column(name="ID_KUPCA")
	public Long getIdKupca() {
		return idKupca;
	}

	public void setIdKupca(Long idKupca) {
		this.idKupca = idKupca;
	}

	@Column(name="ID_LASTNIKA_KARTICE")
	public Long getIdLastnikaKartice() {
		return idLastnikaKartice;
	}

	public void setIdLastnikaKartice(Long idLastnikaKartice) {
		this.idLastnikaKartice = idLastnikaKartice;
	}

	@Column(name="ID_REGISTER_CLOSE")
	public Long getIdRegisterClose() {
		return idRegisterClose;
	}

	public void setIdRegisterClose(Long idRegisterClose) {
		this.idRegisterClose = idRegisterClose;
	}

	@Column(name="ID_SALDKONT")
	public Long getIdSaldkont() {
		return idSaldkont;
	}

	public void setIdSaldkont(Long idSaldkont) {
		this.idSaldkont = idSaldkont;
	}

	// The getter is spelled all lowercase, so both the JPQL name and the default column name are
	// idtransdet.
	public Long getIdtransdet() {
		return idtransdet;
	}

	public void setIdtransdet(Long idtransdet) {
		this.idtransdet = idtransdet;
	}

	public String getIme() {
		return ime;
	}

	public void setIme(String ime) {
		this.ime = ime;
	}

	public BigDecimal getIzplacano() {
		return izplacano;
	}

	public void setIzplacano(BigDecimal izplacano) {
		this.izplacano = izplacano;
	}

	public String getKomentar() {
		return komentar;
	}

	public void setKomentar(String komentar) {
		this.komentar = komentar;
	}

	public String getKonsta() {
		return konsta;
	}

	public void setKonsta(String konsta) {
		this.konsta = konsta;
	}

	public String getKraj() {
		return kraj;
	}

	public void setKraj(String kraj) {
		this.kraj = kraj;
	}

	@Column(name="N_BLAGAJNE")
	public Long getNBlagajne() {
		return nBlagajne;
	}

	public void setNBlagajne(Long nBlagajne) {
		this.nBlagajne = nBlagajne;
	}

	@Column(name="N_DNEVNIKA")
	public Long getNDnevnika() {
		return nDnevnika;
	}

	public void setNDnevnika(Long nDnevnika) {
		this.nDnevnika = nDnevnika;
	}

	@Column(name="N_DOKUMENTA")
	public String getNDokumenta() {
		return nDokumenta;
	}

	public void setNDokumenta(String nDokumenta) {
		this.nDokumenta = nDokumenta;
	}

	// Only exchange rows whose NIzmene is null add their ZAC money to the named query's sum;
	// setting a value here removes that row's amounts from the total.
	@Column(name="N_IZMENE")
	public Long getNIzmene() {
		return nIzmene;
	}

	public void setNIzmene(Long nIzmene) {
		this.nIzmene = nIzmene;
	}

	@Column(name="N_LISTICA")
	public Long getNListica() {
		return nListica;
	}

	public void setNListica(Long nListica) {
		this.nListica = nListica;
	}

	@Column(name="N_OBRACUNA_KARTIC")
	public Long getNObracunaKartic() {
		return nObracunaKartic;
	}

	public void setNObracunaKartic(Long nObracunaKartic) {
		this.nObracunaKartic = nObracunaKartic;
	}

	@Column(name="N_ODVODA")
	public Long getNOdvoda() {
		return nOdvoda;
	}

	public void setNOdvoda(Long nOdvoda) {
		this.nOdvoda = nOdvoda;
	}

	@Column(name="N_RACUNA")
	public String getNRacuna() {
		return nRacuna;
	}

	public void setNRacuna(String nRacuna) {
		this.nRacuna = nRacuna;
	}

	@Column(name="N_TABAKA")
	public Long getNTabaka() {
		return nTabaka;
	}

	public void setNTabaka(Long nTabaka) {
		this.nTabaka = nTabaka;
	}

	public String getNaslov() {
		return naslov;
	}

	public void setNaslov(String naslov) {
		this.naslov = naslov;
	}

	public String getNdrzava() {
		return ndrzava;
	}

	public void setNdrzava(String ndrzava) {
		this.ndrzava = ndrzava;
	}

	public String getNerezident() {
		return nerezident;
	}

	public void setNerezident(String nerezident) {
		this.nerezident = nerezident;
	}

	public String getNndelavc() {
		return nndelavc;
	}

	public void setNndelavc(String nndelavc) {
		this.nndelavc = nndelavc;
	}

	@Column(name="NNLOCATION_ID")
	public Long getNnlocationId() {
		return nnlocationId;
	}

	public void setNnlocationId(Long nnlocationId) {
		this.nnlocationId = nnlocationId;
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

	public BigDecimal getProvizija() {
		return provizija;
	}

	public void setProvizija(BigDecimal provizija) {
		this.provizija = provizija;
	}

	@Column(name="SIFRA_ODKUPA")
	public String getSifraOdkupa() {
		return sifraOdkupa;
	}

	public void setSifraOdkupa(String sifraOdkupa) {
		this.sifraOdkupa = sifraOdkupa;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStorno() {
		return storno;
	}

	public void setStorno(String storno) {
		this.storno = storno;
	}

	// sttabaka has no @Column and is a property separate from nTabaka, which maps to N_TABAKA.
	public Long getSttabaka() {
		return sttabaka;
	}

	public void setSttabaka(Long sttabaka) {
		this.sttabaka = sttabaka;
	}

	@Column(name="USER_KREIRANJA")
	public String getUserKreiranja() {
		return userKreiranja;
	}

	public void setUserKreiranja(String userKreiranja) {
		this.userKreiranja = userKreiranja;
	}

	@Column(name="USER_SPREMEMBE")
	public String getUserSpremembe() {
		return userSpremembe;
	}

	public void setUserSpremembe(String userSpremembe) {
		this.userSpremembe = userSpremembe;
	}

	// zaPlacilo maps to ZA_PLACILO, while izplacano, provizija and zamenjano use default column
	// names.
	@Column(name="ZA_PLACILO")
	public BigDecimal getZaPlacilo() {
		return zaPlacilo;
	}

	public void setZaPlacilo(BigDecimal zaPlacilo) {
		this.zaPlacilo = zaPlacilo;
	}

	public BigDecimal getZamenjano() {
		return zamenjano;
	}

	public void setZamenjano(BigDecimal zamenjano) {
		this.zamenjano = zamenjano;
	}
	
}
