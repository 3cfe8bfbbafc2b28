/*
 * Maps rows of RACUNI_KUPCEV to entities keyed by idRacuna and tied to an owner through
 * idLastnika. Named queries look rows up by owner, by stRacuna, by idHash, or by owner together
 * with the 'Y' flags in directDebit and directDebitAuth. Two count queries report how many other
 * rows of the same owner have preferred or sublease set to 'Y', leaving out one given idRacuna, so
 * a flag can be checked against the owner's other rows. Ids come from a sequence one value per
 * insert, and isNewEntry tells whether an id has been set yet.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Objects;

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
 * The flag filters compare with the exact string 'Y', so rows holding 'y', 'N' or NULL in
 * directDebit or directDebitAuth are left out of the direct-debit queries.
 */
@Entity
@Table(name="RACUNI_KUPCEV")
@NamedQueries({
	// Take owner 7 with row 10 (preferred 'Y') and row 11 (not preferred): the preferred count
	// gives 0 when idRacunaExclude is 10 and 1 when it is 11. A null idRacunaExclude, as for an
	// unsaved row, makes every <> comparison unknown, so the count is 0.
	@NamedQuery(name = RacuniKupcev.QUERY_NAME_GET_ALL_BY_ID_LASTNIKA, query = "SELECT R FROM RacuniKupcev R WHERE R.idLastnika = :idLastnika"),
	@NamedQuery(name = RacuniKupcev.QUERY_NAME_GET_ALL_BY_ID_LASTNIKA_AND_ST_RACUNA, query = "SELECT R FROM RacuniKupcev R WHERE R.idLastnika = :idLastnika AND R.stRacuna = :stRacuna"),
	@NamedQuery(name = RacuniKupcev.QUERY_NAME_GET_ALL_BY_ST_RACUNA, query = "SELECT R FROM RacuniKupcev R WHERE R.stRacuna = :stRacuna"),
	@NamedQuery(name = RacuniKupcev.QUERY_NAME_GET_ALL_DIRECT_DEBIT_BY_ID_LASTNIKA, query = "SELECT R FROM RacuniKupcev R WHERE R.idLastnika = :idLastnika AND R.directDebit = 'Y'"),
	@NamedQuery(name = RacuniKupcev.QUERY_NAME_GET_ALL_DIRECT_DEBIT_AUTHORIZED_BY_ID_LASTNIKA, query = "SELECT R FROM RacuniKupcev R WHERE R.idLastnika = :idLastnika AND R.directDebit = 'Y' AND R.directDebitAuth = 'Y'"),
	@NamedQuery(name = RacuniKupcev.QUERY_NAME_GET_ALL_BY_ID_HASH, query = "SELECT R FROM RacuniKupcev R WHERE R.idHash = :idHash"),
	@NamedQuery(name = RacuniKupcev.QUERY_NAME_COUNT_ALL_PREFERRED_BY_ID_LASTNIKA_AND_ID_RACUNA_EXCLUDE, query = "SELECT COUNT(R) FROM RacuniKupcev R WHERE R.idLastnika = :idLastnika AND R.preferred = 'Y' AND R.idRacuna <> :idRacunaExclude"),
	@NamedQuery(name = RacuniKupcev.QUERY_NAME_COUNT_ALL_SUBLEASE_BY_ID_LASTNIKA_AND_ID_RACUNA_EXCLUDE, query = "SELECT COUNT(R) FROM RacuniKupcev R WHERE R.idLastnika = :idLastnika AND R.sublease = 'Y' AND R.idRacuna <> :idRacunaExclude")
})
public class RacuniKupcev implements Serializable {
	private static final long serialVersionUID = 1L;
	
	// Used by both the @NamedQueries annotation and the callers, so each query name changes in one
	// place only.
	public static final String QUERY_NAME_GET_ALL_BY_ID_LASTNIKA = "RacuniKupcev.getAllByIdLastnika";
	public static final String QUERY_NAME_GET_ALL_BY_ID_LASTNIKA_AND_ST_RACUNA = "RacuniKupcev.getAllByIdLastnikaAndStRacuna";
	public static final String QUERY_NAME_GET_ALL_BY_ST_RACUNA = "RacuniKupcev.getAllByStRacuna";
	public static final String QUERY_NAME_GET_ALL_DIRECT_DEBIT_BY_ID_LASTNIKA = "RacuniKupcev.getAllDirectDebitByIdLastnika";
	public static final String QUERY_NAME_GET_ALL_DIRECT_DEBIT_AUTHORIZED_BY_ID_LASTNIKA = "RacuniKupcev.getAllDirectDebitAuthorizedByIdLastnika";
	public static final String QUERY_NAME_GET_ALL_BY_ID_HASH = "RacuniKupcev.getAllByIdHash";
	public static final String QUERY_NAME_COUNT_ALL_PREFERRED_BY_ID_LASTNIKA_AND_ID_RACUNA_EXCLUDE = "RacuniKupcev.countAllPreferredByIdLastnikaAndIdRacunaExclude";
	public static final String QUERY_NAME_COUNT_ALL_SUBLEASE_BY_ID_LASTNIKA_AND_ID_RACUNA_EXCLUDE = "RacuniKupcev.countAllSubleaseByIdLastnikaAndIdRacunaExclude";

	// Each constant equals the property name of its field and must follow any property rename,
	// because code that refers to properties by string relies on the match.
	public static final String ID_RACUNA = "idRacuna";
	public static final String ID_LASTNIKA = "idLastnika";
	public static final String ID_CARDS = "idCards";
	public static final String OPIS = "opis";
	public static final String ST_RACUNA = "stRacuna";
	public static final String BANKA = "banka";
	public static final String PREFERRED = "preferred";
	public static final String DIRECT_DEBIT_AUTH = "directDebitAuth";
	public static final String DIRECT_DEBIT = "directDebit";
	public static final String ID_HASH = "idHash";
	public static final String NNLOCATION_ID = "nnlocationId";
	public static final String BANK_ABBREVIATION = "bankAbbreviation";
	public static final String SUBLEASE = "sublease";
	public static final String BIC = "bic";
	public static final String DATE_CREATED = "dateCreated";
	public static final String USER_CREATED = "userCreated";
	public static final String DATE_CHANGED = "dateChanged";
	public static final String USER_CHANGED = "userChanged";

	private Long idRacuna;
	private Long idLastnika;
	private String idCards;
	private String opis;
	private String stRacuna;
	private String banka;
	// preferred, directDebitAuth, directDebit and sublease hold 'Y' when set; the named queries
	// test only for that exact value.
	private String preferred;
	private String directDebitAuth;
	private String directDebit;
	private String idHash;
	private Long nnlocationId;
	private String bankAbbreviation;
	private String sublease;
	private String bic;
	
	// Creation and change columns are mapped like the other fields; this class never fills them
	// itself.
	private LocalDateTime dateCreated;
	private String userCreated;
	private LocalDateTime dateChanged;
	private String userChanged;

	// allocationSize 1 makes the provider fetch a fresh sequence value for each insert, so ids
	// follow RACUNI_KUPCEV_SEQ one for one, provided the sequence itself increments by 1.
	@Id
	@SequenceGenerator(name = "RACUNI_KUPCEV_ID_GENERATOR", sequenceName = "RACUNI_KUPCEV_SEQ", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "RACUNI_KUPCEV_ID_GENERATOR")
	@Column(name="ID_RACUNA")
	public Long getIdRacuna() {
		return idRacuna;
	}

	public void setIdRacuna(Long idRacuna) {
		this.idRacuna = idRacuna;
	}

	@Column(name="ID_LASTNIKA")
	public Long getIdLastnika() {
		return idLastnika;
	}

	public void setIdLastnika(Long idLastnika) {
		this.idLastnika = idLastnika;
	}

	@Column(name="ID_CARDS")
	public String getIdCards() {
		return idCards;
	}

	public void setIdCards(String idCards) {
		this.idCards = idCards;
	}

	// Without @Column, opis and bic map to columns named after their properties.
	public String getOpis() {
		return opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}

	@Column(name="ST_RACUNA")
	public String getStRacuna() {
		return stRacuna;
	}

	public void setStRacuna(String stRacuna) {
		this.stRacuna = stRacuna;
	}

	@Column(name="BANKA")
	public String getBanka() {
		return banka;
	}

	public void setBanka(String banka) {
		this.banka = banka;
	}

	@Column(name="PREFERRED")
	public String getPreferred() {
		return preferred;
	}

	public void setPreferred(String preferred) {
		this.preferred = preferred;
	}

	@Column(name="DIRECT_DEBIT_AUTH")
	public String getDirectDebitAuth() {
		return directDebitAuth;
	}

	public void setDirectDebitAuth(String directDebitAuth) {
		this.directDebitAuth = directDebitAuth;
	}

	@Column(name="DIRECT_DEBIT")
	public String getDirectDebit() {
		return directDebit;
	}

	public void setDirectDebit(String directDebit) {
		this.directDebit = directDebit;
	}

	@Column(name="ID_HASH")
	public String getIdHash() {
		return idHash;
	}

	public void setIdHash(String idHash) {
		this.idHash = idHash;
	}

	@Column(name="NNLOCATION_ID")
	public Long getNnlocationId() {
		return nnlocationId;
	}

	public void setNnlocationId(Long nnlocationId) {
		this.nnlocationId = nnlocationId;
	}

	@Column(name="BANK_ABBREVIATION")
	public String getBankAbbreviation() {
		return bankAbbreviation;
	}

	public void setBankAbbreviation(String bankAbbreviation) {
		this.bankAbbreviation = bankAbbreviation;
	}

	@Column(name="SUBLEASE")
	public String getSublease() {
		return sublease;
	}

	public void setSublease(String sublease) {
		this.sublease = sublease;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	@Column(name="DATE_CREATED")
	public LocalDateTime getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(LocalDateTime dateCreated) {
		this.dateCreated = dateCreated;
	}

	@Column(name="USER_CREATED")
	public String getUserCreated() {
		return userCreated;
	}

	public void setUserCreated(String userCreated) {
		this.userCreated = userCreated;
	}

	@Column(name="DATE_CHANGED")
	public LocalDateTime getDateChanged() {
		return dateChanged;
	}

	public void setDateChanged(LocalDateTime dateChanged) {
		this.dateChanged = dateChanged;
	}

	@Column(name="USER_CHANGED")
	public String getUserChanged() {
		return userChanged;
	}

	public void setUserChanged(String userChanged) {
		this.userChanged = userChanged;
	}
	
	// @Transient is required because, under property access, a boolean isX getter would otherwise
	// be mapped as a persistent newEntry column.
	@Transient
	public boolean isNewEntry() {
		// Returns true until idRacuna is set, either by the caller or by the provider assigning a
		// sequence value on persist; for example, a freshly constructed entity returns true.
		return Objects.isNull(idRacuna);
	}

}
