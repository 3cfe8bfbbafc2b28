/*
 * Maps rows of S_DAVEK through JPA and defines named lookups that return only rows whose akt is
 * 'D', sorted by stopnja where the query asks for it. The @Id sits on a getter, so the mapping
 * uses property access. Every getter/setter pair is therefore a column unless it is marked
 * @Transient, and a property without @Column maps to a column of its own name. The nested TaxType
 * is worked out from vrsta on each call to getTaxType, so changing vrsta changes the reported type
 * without any extra state.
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
import javax.persistence.Transient;

/**
 * The lowercase s in the last query names the same alias as S, because JPQL identification
 * variables are case-insensitive. Each query name here must match a QUERY_NAME_ constant below
 * character for character.
 */
@Entity
@Table(name = "S_DAVEK")
@NamedQueries(
		{@NamedQuery(name="SDavek.findByPercentage", query="SELECT S FROM SDavek S WHERE S.stopnja = :stopnja and S.akt = 'D'"),
		@NamedQuery(name="SDavek.findByPercentageAndType", query="SELECT S FROM SDavek S WHERE S.stopnja = :stopnja and S.vrsta = :vrsta and S.akt = 'D'"),
		@NamedQuery(name="SDavek.getAllActiveByPrivzeto", query="SELECT S FROM SDavek S WHERE S.privzeto = 1 AND S.akt = 'D'"),
		@NamedQuery(name="SDavek.getAllActive", query="SELECT S FROM SDavek S WHERE S.akt = 'D' ORDER BY S.stopnja ASC"),
		@NamedQuery(name="SDavek.getAllActiveForInvoiceTaxChange", query="SELECT S FROM SDavek S WHERE S.akt = 'D' AND s.invoiceTaxChange = 'Y' ORDER BY S.stopnja ASC")})
public class SDavek implements Serializable {
	private static final long serialVersionUID = 1L;

	// These strings repeat the @NamedQuery names above, so renaming a query means changing both
	// the annotation and its constant.
	public static final String QUERY_NAME_GET_ALL_ACTIVE_BY_STOPNJA = "SDavek.findByPercentage";
	public static final String QUERY_NAME_GET_ALL_ACTIVE_BY_STOPNJA_AND_VRSTA = "SDavek.findByPercentageAndType";
	public static final String QUERY_NAME_GET_ALL_ACTIVE_DEFAULT = "SDavek.getAllActiveByPrivzeto";
	public static final String QUERY_NAME_GET_ALL_ACTIVE = "SDavek.getAllActive";
	public static final String QUERY_NAME_GET_ALL_ACTIVE_FOR_INVOICE_TAX_CHANGE = "SDavek.getAllActiveForInvoiceTaxChange";
 
	// The constants from ID_DAVEK to TAX_CODE spell the property names taken from the getters
	// below, so renaming a property also needs its constant renamed.
	public static final String ID_DAVEK = "idDavek";
	public static final String AKT = "akt";
	public static final String EXT_ID = "extId";
	public static final String INTERNI_OPIS = "interniOpis";
	public static final String KONTO = "konto";
	public static final String KONTO_DOF = "kontoDof";
	public static final String KONTO_DOF_P = "kontoDofP";
	public static final String KONTO1 = "konto1";
	public static final String KONTOAK = "kontoak";
	public static final String KONTOAK1 = "kontoak1";
	public static final String OPIS = "opis";
	public static final String PRIVZETO = "privzeto";
	public static final String STOPNJA = "stopnja";
	public static final String VRSTA = "vrsta";
	public static final String INVOICE_TAX_CHANGE = "invoiceTaxChange";
	public static final String KONTO_INT = "kontoInt";
	public static final String QUANTITY_AMOUNT = "quantityAmount";
	public static final String TAX_CODE = "taxCode";

	public static final String PRIVZETO_BOOL = "privzetoBool";
	public static final String INVOICE_TAX_CHANGE_BOOL = "invoiceTaxChangeBool";
	
	private Long idDavek;
	private String akt;
	private String extId;
	private String interniOpis;
	private String konto;
	private String kontoDof;
	private String kontoDofP;
	private String konto1;
	private String kontoak;
	private String kontoak1;
	private String opis;
	// The default-rows query compares this with 1, so any other value, or null, keeps an active
	// row out of that result.
	private Integer privzeto;
	private BigDecimal stopnja;
	private String vrsta;
	// Only the exact string 'Y' puts an active row into the invoice-tax-change query.
	private String invoiceTaxChange;
	private String kontoInt;
	private BigDecimal quantityAmount;
	private String taxCode;
	// Kept only in memory because its getter is @Transient, so the value is gone once the entity
	// is loaded again.
	private Integer journalEntryNumber;

	public SDavek() {
	}

	// Builds an unsaved instance that holds only vrsta, stopnja and quantityAmount. idDavek stays
	// null, so the sequence assigns it on persist. akt also stays null, so none of the active-only
	// queries return this row until akt is set to 'D'.
	public SDavek(String vrsta, BigDecimal stopnja, BigDecimal quantityAmount) {
		this.vrsta = vrsta;
		this.stopnja = stopnja;
		this.quantityAmount = quantityAmount;
	}

	// With allocationSize 1, each new row takes its id straight from S_DAVEK_SEQ instead of from a
	// block reserved in memory.
	@Id
	@SequenceGenerator(name = "S_DAVEK_IDDAVEK_GENERATOR", sequenceName = "S_DAVEK_SEQ", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "S_DAVEK_IDDAVEK_GENERATOR")
	@Column(name = "ID_DAVEK")
	public Long getIdDavek() {
		return this.idDavek;
	}

	public void setIdDavek(Long idDavek) {
		this.idDavek = idDavek;
	}

	public String getAkt() {
		return this.akt;
	}

	public void setAkt(String akt) {
		this.akt = akt;
	}

	@Column(name = "EXT_ID")
	public String getExtId() {
		return this.extId;
	}

	public void setExtId(String extId) {
		this.extId = extId;
	}

	@Column(name = "INTERNI_OPIS")
	public String getInterniOpis() {
		return interniOpis;
	}

	public void setInterniOpis(String interniOpis) {
		this.interniOpis = interniOpis;
	}

	public String getKonto() {
		return this.konto;
	}

	public void setKonto(String konto) {
		this.konto = konto;
	}

	@Column(name = "KONTO_DOF")
	public String getKontoDof() {
		return this.kontoDof;
	}

	public void setKontoDof(String kontoDof) {
		this.kontoDof = kontoDof;
	}

	@Column(name = "KONTO_DOF_P")
	public String getKontoDofP() {
		return this.kontoDofP;
	}

	public void setKontoDofP(String kontoDofP) {
		this.kontoDofP = kontoDofP;
	}

	public String getKonto1() {
		return this.konto1;
	}

	public void setKonto1(String konto1) {
		this.konto1 = konto1;
	}

	public String getKontoak() {
		return this.kontoak;
	}

	public void setKontoak(String kontoak) {
		this.kontoak = kontoak;
	}

	public String getKontoak1() {
		return this.kontoak1;
	}

	public void setKontoak1(String kontoak1) {
		this.kontoak1 = kontoak1;
	}

	public String getOpis() {
		return this.opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}

	public Integer getPrivzeto() {
		return privzeto;
	}

	public void setPrivzeto(Integer privzeto) {
		this.privzeto = privzeto;
	}

	public BigDecimal getStopnja() {
		return this.stopnja;
	}

	public void setStopnja(BigDecimal stopnja) {
		this.stopnja = stopnja;
	}

	public String getVrsta() {
		return this.vrsta;
	}

	public void setVrsta(String vrsta) {
		this.vrsta = vrsta;
	}

	@Column(name = "INVOICE_TAX_CHANGE")
	public String getInvoiceTaxChange() {
		return invoiceTaxChange;
	}

	public void setInvoiceTaxChange(String invoiceTaxChange) {
		this.invoiceTaxChange = invoiceTaxChange;
	}

	@Column(name = "KONTO_INT")
	public String getKontoInt() {
		return kontoInt;
	}

	public void setKontoInt(String kontoInt) {
		this.kontoInt = kontoInt;
	}

	@Column(name = "QUANTITY_AMOUNT")
	public BigDecimal getQuantityAmount() {
		return quantityAmount;
	}

	public void setQuantityAmount(BigDecimal quantityAmount) {
		this.quantityAmount = quantityAmount;
	}

	@Column(name = "TAX_CODE")
	public String getTaxCode() {
		return taxCode;
	}

	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}

	@Transient
	public Integer getJournalEntryNumber() {
		return journalEntryNumber;
	}

	public void setJournalEntryNumber(Integer journalEntryNumber) {
		this.journalEntryNumber = journalEntryNumber;
	}

	@Transient
	public TaxType getTaxType() {
		return TaxType.fromCode(vrsta);
	}

	public static enum TaxType {
		UNKNOWN("UNKNOWN"), VAT("DDV"), PNP("PNP"), AMT("AMT");

		private final String code;

		private TaxType(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
		
		public boolean isVat() {
			if (this == VAT) {
				return true;
			}
			return false;
		}
		
		public boolean isAmount() {
			if (this == AMT) {
				return true;
			}
			return false;
		}

		/**
		 * Walks the constants in declaration order and calls equals on each constant's own code,
		 * so a null argument falls through to UNKNOWN instead of throwing. UNKNOWN's code is
		 * "UNKNOWN", so that string also maps to UNKNOWN.
		 */
		public static TaxType fromCode(String code) {
			for (TaxType type : TaxType.values()) {
				if (type.getCode().equals(code)) {
					return type;
				}
			}
			return UNKNOWN;
		}
	}
}
