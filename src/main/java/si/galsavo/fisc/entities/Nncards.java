/*
 * Maps one row of the NNCARDS table as a JPA entity and registers the JPQL named queries that read
 * those rows. Because @Id sits on getIdCards, the provider uses property access: every
 * getter/setter pair not marked @Transient is a persisted column, and the fields only hold state.
 * Callers run a query by passing one of the QUERY_NAME_* constants to the entity manager and
 * binding the parameters it declares. Every named query returns only rows whose active column is
 * 'Y'.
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
import javax.persistence.Transient;

/**
 * Flags are compared as string literals: 'Y' means yes, refund counts as no when it is NULL or
 * 'N', and vblagajni is matched against '1' rather than 'Y'. Queries that end in ORDER BY opis
 * return rows sorted ascending by that column. The card issuer, refund, SaldKont, external
 * description and external code lookups carry no ORDER BY, so their row order is whatever the
 * database returns.
 */
@Entity
@Table(name = "NNCARDS")
@NamedQueries(value = {
		@NamedQuery(name = Nncards.QUERY_NAME_GET_ALL_BY_ID_CARDS_LIST, query = "SELECT N FROM Nncards N WHERE N.idCards IN :idCardsList AND N.active = 'Y' ORDER BY N.opis ASC"),
		@NamedQuery(name = Nncards.QUERY_NAME_GET_ALL_BY_VRSTA_DENEARJA_LIST, query = "SELECT N FROM Nncards N WHERE N.vrstaDenarja IN :vrstaDenarjaList AND N.active = 'Y' ORDER BY N.opis ASC"),
		@NamedQuery(name = Nncards.QUERY_NAME_GET_ALL_BY_VRSTA_DENEARJA, query = "SELECT N FROM Nncards N WHERE N.vrstaDenarja = :vrstaDenarja AND N.active = 'Y' ORDER BY N.opis ASC"),
		@NamedQuery(name = Nncards.QUERY_NAME_GET_ALL_BY_VRSTA_DENEARJA_AND_NON_EMPTY_PAYMENT_SYSTEM, query = "SELECT N FROM Nncards N WHERE N.vrstaDenarja = :vrstaDenarja AND N.usePaymentSystem IS NOT NULL AND N.active = 'Y' ORDER BY N.opis ASC"),
		@NamedQuery(name = Nncards.QUERY_NAME_GET_ALL_BY_CARD_ISSUER, query = "SELECT N FROM Nncards N WHERE N.cardIssuer = :cardIssuer AND N.active = 'Y'"),
		@NamedQuery(name = Nncards.QUERY_NAME_GET_ALL_FOR_REGISTER_WITH_REFUND, query = "SELECT N FROM Nncards N WHERE N.vblagajni = '1' AND N.active = 'Y' ORDER BY N.opis ASC"),
		@NamedQuery(name = Nncards.QUERY_NAME_GET_ALL_FOR_REGISTER_NON_REFUND, query = "SELECT N FROM Nncards N WHERE N.vblagajni = '1' AND (N.refund IS NULL OR N.refund = 'N') AND N.active = 'Y' ORDER BY N.opis ASC"),
		@NamedQuery(name = Nncards.QUERY_NAME_GET_ALL_FOR_PREPAYMENT_NON_REFUND, query = "SELECT N FROM Nncards N WHERE N.allowPrepayment = 'Y' AND (N.refund IS NULL OR N.refund = 'N') AND N.active = 'Y' ORDER BY N.opis ASC"),
		@NamedQuery(name = Nncards.QUERY_NAME_GET_ALL_REFUNDS, query = "SELECT N FROM Nncards N WHERE N.refund = 'Y' AND N.active = 'Y'"),
		@NamedQuery(name = Nncards.QUERY_NAME_GET_ALL_REFUNDS_WITH_REFUND_RECORD_TYPES, query = "SELECT N FROM Nncards N WHERE N.refund = 'Y' AND N.saldkont IS NOT NULL AND "
				+ "N.saldkont IN (SELECT NK.saldkont FROM Nknjizba NK WHERE NK.refund = 'Y') AND N.active = 'Y'"),
		@NamedQuery(name = Nncards.QUERY_NAME_GET_ALL_ACTIVE, query = "SELECT N FROM Nncards N WHERE N.active = 'Y' ORDER BY N.opis ASC"),
		@NamedQuery(name = Nncards.QUERY_NAME_GET_ALL_BY_ID_SALDKONT, query = "SELECT C FROM SaldKont S, Exchange E, Money M, Nncards C  "
				+ "WHERE S.idExchange = E.id AND E.id = M.idMenjave AND M.idCards = C.idCards AND S.idracuna = :idSaldkont AND C.active = 'Y'"),
		@NamedQuery(name = Nncards.QUERY_NAME_GET_ALL_FOR_RECEIVED_PAYMENT, query = "SELECT N FROM Nncards N WHERE N.receivedPayment = 'Y' AND N.active = 'Y' ORDER BY N.opis ASC"),
		@NamedQuery(name = Nncards.QUERY_NAME_GET_ALL_BY_EXT_DESCRIPTION, query = "SELECT N FROM Nncards N WHERE N.extDescription = :extDescription AND N.active = 'Y'"),
		@NamedQuery(name = Nncards.QUERY_NAME_GET_ALL_FOR_STORE, query = "SELECT N FROM Nncards N WHERE N.store = 'Y' AND N.active = 'Y' ORDER BY N.opis ASC"),
		@NamedQuery(name = Nncards.QUERY_NAME_GET_ALL_FOR_FB, query = "SELECT N FROM Nncards N WHERE N.foodAndBeverage = 'Y' AND N.active = 'Y' ORDER BY N.opis ASC"),
		@NamedQuery(name = Nncards.QUERY_NAME_GET_ALL_FOR_CHARTER, query = "SELECT N FROM Nncards N WHERE N.charter = 'Y' AND N.active = 'Y' ORDER BY N.opis ASC"),
		@NamedQuery(name = Nncards.QUERY_NAME_GET_BY_EXT_CODE, query = "SELECT N FROM Nncards N WHERE N.extCode = :extCode AND N.active = 'Y'"),
})
public class Nncards implements Serializable {

	private static final long serialVersionUID = 1L;
	// Each value is the registered name of the matching @NamedQuery above, and the annotations
	// read these constants, so changing a value renames the query for every caller that uses the
	// constant. Named-query names share one scope across the persistence unit, so these values
	// must not clash with other entities' query names. This query binds idCardsList as a
	// collection for the IN clause.
	public static final String QUERY_NAME_GET_ALL_BY_ID_CARDS_LIST = "Nncard.getAllByIdCardsList";
	public static final String QUERY_NAME_GET_ALL_BY_VRSTA_DENEARJA_LIST = "Nncard.getAllByVrstaDenarjaList";
	public static final String QUERY_NAME_GET_ALL_BY_VRSTA_DENEARJA = "Nncard.getAllByVrstaDenarja";
	// Rows whose usePaymentSystem is NULL are dropped, on top of the single vrstaDenarja match
	// used by the query above.
	public static final String QUERY_NAME_GET_ALL_BY_VRSTA_DENEARJA_AND_NON_EMPTY_PAYMENT_SYSTEM = "Nncard.getAllByVrstaDenarjaAndNonEmptyPaymentSystem";
	public static final String QUERY_NAME_GET_ALL_BY_CARD_ISSUER = "Nncard.getAllByCardIssuer";
	// Both register queries require vblagajni = '1'. This one applies no refund filter, so it
	// returns refund and non-refund cards alike, while the next one keeps only rows whose refund
	// is NULL or 'N'.
	public static final String QUERY_NAME_GET_ALL_FOR_REGISTER_WITH_REFUND = "Nncard.getAllForRegisterWithRefund";
	public static final String QUERY_NAME_GET_ALL_FOR_REGISTER_NON_REFUND = "Nncard.getAllForRegisterNonRefund";
	// Selects on allowPrepayment = 'Y' instead of vblagajni, with the same NULL-or-'N' refund rule
	// as the register query above.
	public static final String QUERY_NAME_GET_ALL_FOR_PREPAYMENT_NON_REFUND = "Nncard.getAllForPrepaymentNonRefund";
	public static final String QUERY_NAME_GET_ALL_REFUNDS = "Nncard.getAllRefunds";
	// Keeps only refund cards whose saldkont value also appears as saldkont on some Nknjizba row
	// with refund = 'Y'. The IS NOT NULL check drops cards that have no saldkont.
	public static final String QUERY_NAME_GET_ALL_REFUNDS_WITH_REFUND_RECORD_TYPES = "Nncard.getAllRefundsWithRefundRecordTypes";
	public static final String QUERY_NAME_GET_ALL_ACTIVE = "Nncard.getAllActive";
	// The query walks from SaldKont.idExchange to Exchange.id, from Exchange.id to Money.idMenjave
	// and from Money.idCards to Nncards.idCards, and binds idSaldkont against SaldKont.idracuna.
	// It selects from a cross join without DISTINCT, so a card linked through several Money rows
	// appears once per such row.
	public static final String QUERY_NAME_GET_ALL_BY_ID_SALDKONT = "Nncard.getAllByIdSaldkont";
	public static final String QUERY_NAME_GET_ALL_FOR_RECEIVED_PAYMENT = "Nncard.getAllForReceivedPayment";
	// Binds extDescription for an exact match; several active rows may share one value, so callers
	// get a list.
	public static final String QUERY_NAME_GET_ALL_BY_EXT_DESCRIPTION = "Nncard.getAllByExternalDescription";
	public static final String QUERY_NAME_GET_ALL_FOR_STORE = "Nncard.getAllForStore";
	public static final String QUERY_NAME_GET_ALL_FOR_FB = "Nncard.getAllForFb";
	public static final String QUERY_NAME_GET_ALL_FOR_CHARTER = "Nncard.getAllForCharter";
	// Binds extCode for an exact match among active rows only, so an inactive card with that code
	// is not found.
	public static final String QUERY_NAME_GET_BY_EXT_CODE = "Nncard.getByExtCode";
	
	// These strings spell the bean property names, not the column names, so they fit JPQL paths or
	// criteria attribute lookups. NKNJIZBA names a transient property that no query can filter on,
	// and newEntry has no constant.
	public static final String ID_CARDS = "idCards";
	public static final String CRO = "cro";
	public static final String D = "d";
	public static final String F = "f";
	public static final String GB = "gb";
	public static final String I = "i";
	public static final String INTERNI_OPIS ="interniOpis";
	public static final String KNJIZBA_OPIS = "knjizbaOpis";
	public static final String KONTO = "konto";
	public static final String KUPEC_KARTICA = "kupecKartica";
	public static final String MENJALNA_PROVIZIJA = "menjalnaProvizija";
	public static final String OPIS = "opis";
	public static final String PKONTO = "pkonto";
	public static final String PROVIZIJA = "provizija";
	public static final String SLO = "slo";
	public static final String VALUTA = "valuta";
	public static final String VBLAGAJNI = "vblagajni";
	public static final String VMENJALNICI = "vmenjalnici";
	public static final String VRSTA_DENARJA = "vrstaDenarja";
	public static final String VTRBLAG = "vtrblag";
	public static final String VTRMENJ = "vtrmenj";
	public static final String MOBILE_USE = "mobileUse";
	public static final String RECEIVED_PAYMENT = "receivedPayment";
	public static final String CARD_ISSUER = "cardIssuer";
	public static final String USE_PAYMENT_SYSTEM = "usePaymentSystem";
	public static final String SALDKONT = "saldkont";
	public static final String REFUND = "refund";
	public static final String STORITEV = "storitev";
	public static final String ROUNDING = "rounding";
	public static final String ACTIVE = "active";
	public static final String ALLOW_PREPAYMENT = "allowPrepayment";
	public static final String TRANSACTION_FEE = "transactionFee";
	public static final String FOOD_AND_BEVERAGE = "foodAndBeverage";
	public static final String EXT_CODE = "extCode";
	public static final String VOUCHER_TYPE = "voucherType";
	public static final String EXT_DESCRIPTION = "extDescription";
	public static final String CHARTER = "charter";
	public static final String PAYMENT_TRANSACTIONS = "paymentTransactions";
	public static final String STORE = "store";
	public static final String QUICK_REFERENCE_INPUT = "quickReferenceInput";
	public static final String NKNJIZBA = "nknjizba";

	// With property access the mapping comes from the getters, so mapping annotations belong
	// there, not on these fields.
	private String idCards;
	private String cro;
	private String d;
	private String f;
	private String gb;
	private String i;
	private String interniOpis;
	private String knjizbaOpis;
	private String konto;
	// Money-like values use boxed BigDecimal, so a NULL column reaches callers as null rather than
	// zero.
	private BigDecimal kupecKartica;
	private BigDecimal menjalnaProvizija;
	private String opis;
	private String pkonto;
	private BigDecimal provizija;
	private String slo;
	private String valuta;
	private String vblagajni;
	private String vmenjalnici;
	private String vrstaDenarja;
	private String vtrblag;
	private String vtrmenj;
	private String mobileUse;
	private String receivedPayment;
	private String cardIssuer;
	private String usePaymentSystem;
	private String saldkont;
	private String refund;
	private String storitev;
	private String rounding;
	private String active;
	private String allowPrepayment;
	private String extDescription;
	private BigDecimal transactionFee;
	private String foodAndBeverage;
	private String extCode;
	private Long voucherType;
	private String charter;
	private String paymentTransactions; 
	private String store; 
	private String quickReferenceInput; 
	// Defaults to false on every new instance, including instances the provider loads, since it is
	// never read from the table.
	private boolean newEntry;
	private Long nknjizba;

	// Putting @Id on a getter fixes property access for the whole entity. The String key has no
	// generation strategy, so the caller must assign it before persisting.
	@Id
	@Column(name = "ID_CARDS")
	public String getIdCards() {
		return idCards;
	}

	public void setIdCards(String idCards) {
		this.idCards = idCards;
	}

	// Getters without @Column map to a column named after the property, here CRO, under the
	// provider's default naming.
	public String getCro() {
		return cro;
	}

	public void setCro(String cro) {
		this.cro = cro;
	}
	
	public String getD() {
		return d;
	}
	
	public void setD(String d) {
		this.d = d;
	}
	
	public String getF() {
		return f;
	}
	
	public void setF(String f) {
		this.f = f;
	}
	
	public String getGb() {
		return gb;
	}
	
	public void setGb(String gb) {
		this.gb = gb;
	}
	
	public String getI() {
		return i;
	}
	
	public void setI(String i) {
		this.i = i;
	}
	
	@Column(name = "INTERNI_OPIS")
	public String getInterniOpis() {
		return interniOpis;
	}

	public void setInterniOpis(String interniOpis) {
		this.interniOpis = interniOpis;
	}

	@Column(name = "KNJIZBA_OPIS")
	public String getKnjizbaOpis() {
		return knjizbaOpis;
	}

	public void setKnjizbaOpis(String knjizbaOpis) {
		this.knjizbaOpis = knjizbaOpis;
	}

	public String getKonto() {
		return konto;
	}

	public void setKonto(String konto) {
		this.konto = konto;
	}

	@Column(name = "KUPEC_KARTICA")
	public BigDecimal getKupecKartica() {
		return kupecKartica;
	}

	public void setKupecKartica(BigDecimal kupecKartica) {
		this.kupecKartica = kupecKartica;
	}

	@Column(name = "MENJALNA_PROVIZIJA")
	public BigDecimal getMenjalnaProvizija() {
		return menjalnaProvizija;
	}

	public void setMenjalnaProvizija(BigDecimal menjalnaProvizija) {
		this.menjalnaProvizija = menjalnaProvizija;
	}

	// Sort key for every named query that orders its results.
	public String getOpis() {
		return opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}

	public String getPkonto() {
		return pkonto;
	}

	public void setPkonto(String pkonto) {
		this.pkonto = pkonto;
	}

	public BigDecimal getProvizija() {
		return provizija;
	}

	public void setProvizija(BigDecimal provizija) {
		this.provizija = provizija;
	}

	public String getSlo() {
		return slo;
	}

	public void setSlo(String slo) {
		this.slo = slo;
	}

	public String getValuta() {
		return valuta;
	}

	public void setValuta(String valuta) {
		this.valuta = valuta;
	}

	// The register queries compare this to '1', not 'Y'.
	public String getVblagajni() {
		return vblagajni;
	}

	public void setVblagajni(String vblagajni) {
		this.vblagajni = vblagajni;
	}

	public String getVmenjalnici() {
		return vmenjalnici;
	}

	public void setVmenjalnici(String vmenjalnici) {
		this.vmenjalnici = vmenjalnici;
	}

	// Bound by name, as vrstaDenarja or vrstaDenarjaList, in three of the named queries.
	@Column(name = "VRSTA_DENARJA")
	public String getVrstaDenarja() {
		return vrstaDenarja;
	}

	public void setVrstaDenarja(String vrstaDenarja) {
		this.vrstaDenarja = vrstaDenarja;
	}

	public String getVtrblag() {
		return vtrblag;
	}

	public void setVtrblag(String vtrblag) {
		this.vtrblag = vtrblag;
	}

	public String getVtrmenj() {
		return vtrmenj;
	}

	public void setVtrmenj(String vtrmenj) {
		this.vtrmenj = vtrmenj;
	}

	// Mapped but not used by any named query here.
	@Column(name = "MOBILE_USE")
	public String getMobileUse() {
		return mobileUse;
	}

	public void setMobileUse(String mobileUse) {
		this.mobileUse = mobileUse;
	}

	// The received-payment query selects rows where this is 'Y'.
	@Column(name = "RECEIVED_PAYMENT")
	public String getReceivedPayment() {
		return receivedPayment;
	}

	public void setReceivedPayment(String receivedPayment) {
		this.receivedPayment = receivedPayment;
	}
	
	// Matched exactly through the cardIssuer parameter, with no ordering applied.
	@Column(name = "CARD_ISSUER")
	public String getCardIssuer() {
		return cardIssuer;
	}

	public void setCardIssuer(String cardIssuer) {
		this.cardIssuer = cardIssuer;
	}

	// Only checked for NULL by the payment-system query; its contents are not compared.
	@Column(name = "USE_PAYMENT_SYSTEM")
	public String getUsePaymentSystem() {
		return usePaymentSystem;
	}

	public void setUsePaymentSystem(String usePaymentSystem) {
		this.usePaymentSystem = usePaymentSystem;
	}
	
	// Matched against Nknjizba.saldkont in the refund-record-types query.
	@Column(name = "SALDKONT")
	public String getSaldkont() {
		return saldkont;
	}

	public void setSaldkont(String saldkont) {
		this.saldkont = saldkont;
	}
	
	// Only 'Y' counts as a refund, while the non-refund queries accept both NULL and 'N'.
	@Column(name = "REFUND")
	public String getRefund() {
		return refund;
	}

	public void setRefund(String refund) {
		this.refund = refund;
	}
	
	@Column(name = "STORITEV")
	public String getStoritev() {
		return storitev;
	}

	public void setStoritev(String storitev) {
		this.storitev = storitev;
	}

	@Column(name = "ROUNDING")
	public String getRounding() {
		return rounding;
	}

	public void setRounding(String rounding) {
		this.rounding = rounding;
	}

	// Every named query requires 'Y' here, so rows with any other value, including NULL, never
	// come back from them.
	@Column(name = "ACTIVE")
	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}
	
	// The prepayment query reads this flag in place of vblagajni.
	@Column(name = "ALLOW_PREPAYMENT")
	public String getAllowPrepayment() {
		return allowPrepayment;
	}

	public void setAllowPrepayment(String allowPrepayment) {
		this.allowPrepayment = allowPrepayment;
	}
	
	@Column(name = "EXT_DESCRIPTION")
	public String getExtDescription() {
		return extDescription;
	}

	public void setExtDescription(String extDescription) {
		this.extDescription = extDescription;
	}

	@Column(name = "TRANSACTION_FEE")
	public BigDecimal getTransactionFee() {
		return transactionFee;
	}

	public void setTransactionFee(BigDecimal transactionFee) {
		this.transactionFee = transactionFee;
	}
	
	// The F&B query selects rows where this is 'Y'.
	@Column(name = "FOOD_AND_BEVERAGE")
	public String getFoodAndBeverage() {
		return foodAndBeverage;
	}

	public void setFoodAndBeverage(String foodAndBeverage) {
		this.foodAndBeverage = foodAndBeverage;
	}
	
	@Column(name = "EXT_CODE")
	public String getExtCode() {
		return extCode;
	}

	public void setExtCode(String extCode) {
		this.extCode = extCode;
	}
	// Stored as a nullable Long; no named query filters on it.
	@Column(name = "VOUCHER_TYPE")
	public Long getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(Long voucherType) {
		this.voucherType = voucherType;
	}
	
	// The charter query selects rows where this is 'Y'.
	@Column(name = "CHARTER")
	public String getCharter() {
		return charter;
	}

	public void setCharter(String charter) {
		this.charter = charter;
	}
	
	@Column(name = "PAYMENT_TRANSACTIONS")
	public String getPaymentTransactions() {
		return paymentTransactions;
	}

	public void setPaymentTransactions(String paymentTransactions) {
		this.paymentTransactions = paymentTransactions;
	}
	
	// The store query selects rows where this is 'Y'.
	@Column(name = "STORE")
	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	@Column(name = "QUICK_REFERENCE_INPUT")
	public String getQuickReferenceInput() {
		return quickReferenceInput;
	}

	public void setQuickReferenceInput(String quickReferenceInput) {
		this.quickReferenceInput = quickReferenceInput;
	}

	// @Transient keeps this flag out of the table. The primitive boolean getter uses the is
	// prefix, which property access accepts.
	@Transient
	public boolean isNewEntry() {
		return newEntry;
	}

	public void setNewEntry(boolean newEntry) {
		this.newEntry = newEntry;
	}
	
	// Also @Transient, so a value set here is not written and is null again once the row is
	// reloaded.
	@Transient
	public Long getNknjizba() {
		return nknjizba;
	}

	public void setNknjizba(Long nknjizba) {
		this.nknjizba = nknjizba;
	}
	
}
