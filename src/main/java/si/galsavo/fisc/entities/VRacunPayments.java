/*
 * Maps rows of V_RACUN_PAYMENTS, each a payment tied to an invoice through idSaldkont or to an
 * exchange through exchangeId. Two named queries fetch payments by either key. Every column except
 * the id is marked updatable = false, so changes made to a loaded instance are never written back
 * by an UPDATE, while inserts still include them.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "V_RACUN_PAYMENTS")
@NamedQueries({
	// Neither query has ORDER BY, so the order of returned payments is not fixed and callers
	// should not rely on it; both can return several rows.
	@NamedQuery(name = VRacunPayments.QUERY_NAME_GET_BY_ID_SALDKONT,
	query = "SELECT v FROM VRacunPayments v WHERE v.idSaldkont = :idSaldkont "),
	@NamedQuery(name = VRacunPayments.QUERY_NAME_GET_BY_EXCHANGE_ID, 
	query = "SELECT v FROM VRacunPayments v WHERE v.exchangeId = :exchangeId ")
})
public class VRacunPayments implements Serializable{

	private static final long serialVersionUID = 1L;
	public static final String QUERY_NAME_GET_BY_ID_SALDKONT = "VRacunPayments.getByIdSaldkont";
	// The query names are kept as constants so the annotations and the calling code share one
	// string each.
	public static final String QUERY_NAME_GET_BY_EXCHANGE_ID = "VRacunPayments.getByExchangeId";
	
	private Long id;
	private String idCards;
	private Long idSaldkont;
	private Long exchangeId;
	private String nvaluta;
	private BigDecimal tecaj;
	private BigDecimal znesek;
	private String transactionId;
	private String providerSignature;
	private String posInput;
	private String terminalId;
	private String rrn;
	private String cardNumber;
	
	// Without @Column the id maps to the default column named ID; the annotation on the getter
	// selects property access.
	@Id
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}

	// updatable = false drops the column from UPDATE statements only; the value is still read on
	// load and written on insert, and the same holds for every column below.
	@Column(name = "ID_CARDS", updatable = false)
	public String getIdCards() {
		return idCards;
	}

	public void setIdCards(String idCards) {
		this.idCards = idCards;
	}

	@Column(name = "ID_SALDKONT", updatable = false)
	public Long getIdSaldkont() {
		return idSaldkont;
	}

	public void setIdSaldkont(Long idSaldkont) {
		this.idSaldkont = idSaldkont;
	}

	@Column(name = "EXCHANGE_ID", updatable = false)
	public Long getExchangeId() {
		return exchangeId;
	}

	public void setExchangeId(Long exchangeId) {
		this.exchangeId = exchangeId;
	}

	@Column(name = "NVALUTA", updatable = false)
	public String getNvaluta() {
		return nvaluta;
	}

	public void setNvaluta(String nvaluta) {
		this.nvaluta = nvaluta;
	}

	@Column(name = "TECAJ", updatable = false)
	public BigDecimal getTecaj() {
		return tecaj;
	}

	public void setTecaj(BigDecimal tecaj) {
		this.tecaj = tecaj;
	}

	@Column(name = "ZNESEK", updatable = false)
	public BigDecimal getZnesek() {
		return znesek;
	}

	public void setZnesek(BigDecimal znesek) {
		this.znesek = znesek;
	}

	@Column(name = "TRANSACTION_ID", updatable = false)
	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	@Column(name = "PROVIDER_SIGNATURE", updatable = false)
	public String getProviderSignature() {
		return providerSignature;
	}

	public void setProviderSignature(String providerSignature) {
		this.providerSignature = providerSignature;
	}

	@Column(name = "POS_INPUT", updatable = false)
	public String getPosInput() {
		return posInput;
	}

	public void setPosInput(String posInput) {
		this.posInput = posInput;
	}

	@Column(name = "TERMINAL_ID", updatable = false)
	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	@Column(name = "RRN", updatable = false)
	public String getRrn() {
		return rrn;
	}

	public void setRrn(String rrn) {
		this.rrn = rrn;
	}

	@Column(name = "CARD_NUMBER", updatable = false)
	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

}
