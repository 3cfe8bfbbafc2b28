/*
 * Maps one row of the PLOVILA table onto a JavaBean, and JPA moves the row's state through the
 * getters and setters rather than the fields, because the @Id annotation sits on getId. Each
 * non-@Transient getter carries the column mapping for one property, and its setter is what the
 * provider calls when it loads a row. Getters marked @Transient expose values that are held only
 * in memory and never reach a column. The public String constants repeat the bean property names,
 * so other code can refer to a property without a hand-typed literal. The primary key is drawn
 * from the PLOVILA_SEQ sequence when a new instance is inserted.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * The persistent class for the PLOVILA database table.
 * 
 */

@Entity
@Table(name = "PLOVILA")
public class Plovila implements Serializable {
	/**
	 * Fixed at 1L. Changing it makes instances serialized under the old value fail to deserialize,
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each constant holds the JavaBean property name derived from its getter, not the database
	 * column name. For example, ID_LASTNIKA is "idLastnika" while the column is ID_LASTNIKA.
	 * Renaming a getter therefore means updating the matching constant, or lookups by that string
	 * stop matching.
	 */
	public static final String ID = "id";
	public static final String COLOR = "color";
	public static final String ID_LASTNIKA = "idLastnika";
	public static final String RFIDSIGNAL = "rfidsignal";
	/**
	 * JavaBeans decapitalization leaves a name unchanged when its first two letters are both upper
	 * case. So getNZimovanje yields the property "NZimovanje", not "nZimovanje", even though the
	 * backing field is spelled nZimovanje. Under property access the getter's spelling is the one
	 * that counts.
	 */
	public static final String N_ZIMOVANJE = "NZimovanje";
	public static final String DAT_PLOV_DOV = "datPlovDov";
	public static final String DATUM_KREIRANJA = "datumKreiranja";
	public static final String DATUM_MENJ_OLJA = "datumMenjOlja";
	public static final String DATUM_PLOVNEGA_DOVOLJENJA = "datumPlovnegaDovoljenja";
	public static final String DATUM_PREK_ZIMOVANJA = "datumPrekZimovanja";
	public static final String DATUM_RED_SERVIS = "datumRedServis";
	public static final String DATUM_SPREMEMBE = "datumSpremembe";
	public static final String DATUM_ZAVAROVANJE = "datumZavarovanje";
	public static final String KASKO_ZAVAROVANJE_DO = "kaskoZavarovanjeDo";
	public static final String POGODBA_DO = "pogodbaDo";
	public static final String POGODBA_OD = "pogodbaOd";
	public static final String POOBLASTILO_DO = "pooblastiloDo";
	public static final String TRENUTNO_DO = "trenutnoDo";
	public static final String TRENUTNO_OD = "trenutnoOd";
	public static final String VPIS_LIST_DO = "vpisListDo";
	public static final String ZAVAROVANO_OD = "zavarovanoOd";
	public static final String ZAVAROVANO_DO = "zavarovanoDo";
	/**
	 * The constants from here to VREDNOST name BigDecimal properties, whose values compare by
	 * scale under equals. Compare them with compareTo instead.
	 */
	public static final String DOLZINA = "dolzina";
	public static final String GREZ = "grez";
	public static final String MOC_MOTORJA = "mocMotorja";
	public static final String VISINA = "visina";
	public static final String PROVIZIJA = "provizija";
	public static final String PROVIZIJA_DELITEV = "provizijaDelitev";
	public static final String SIRINA = "sirina";
	public static final String TEZA = "teza";
	public static final String VREDNOST = "vrednost";
	public static final String ZAVAROVALNA_VSOTA = "zavarovalnaVsota";
	public static final String ACT = "act";
	public static final String BELEZKA = "belezka";
	public static final String BELEZKA2 = "belezka2";
	public static final String BOOKING = "booking";
	public static final String DOVOLJENJE = "dovoljenje";
	public static final String ENOTA_MOCI_MOTORJA = "enotaMociMotorja";
	public static final String ENOTA_MOCI_MOTORJA1 = "enotaMociMotorja1";
	public static final String ENOTA_MOCI_MOTORJA2 = "enotaMociMotorja2";
	public static final String ENOTA_MOCI_MOTORJA3 = "enotaMociMotorja3";
	public static final String FEKALNI_TANK = "fekalniTank";
	public static final String GORIVO = "gorivo";
	public static final String ID_KONSTR_MAT = "idKonstrMat";
	public static final String ID_PLOVILA_CARINA = "idPlovilaCarina";
	public static final String ID_PODSTAVKA = "idPodstavka";
	public static final String ID_PROIZVAJALCA = "idProizvajalca";
	public static final String ID_TIPA = "idTipa";
	public static final String ID_TIPA_MOTORJA1 = "idTipaMotorja1";
	public static final String ID_TIPA_MOTORJA2 = "idTipaMotorja2";
	public static final String ID_TIPA_MOTORJA3 = "idTipaMotorja3";
	public static final String IME = "ime";
	public static final String KONSTRUKCIJSKI_MATERIAL = "konstrukcijskiMaterial";
	public static final String KRAJ_PLOVNEGA_DOVOLJENJA = "krajPlovnegaDovoljenja";
	public static final String LASTNISTVO = "lastnistvo";
	public static final String MATICNA_LUKA = "maticnaLuka";
	/**
	 * Follows the same two-capitals rule as N_ZIMOVANJE. getNMotorja1 gives "NMotorja1", while
	 * getNtip gives plain "ntip", because only its first letter is a capital.
	 */
	public static final String N_MOTORJA1 = "NMotorja1";
	public static final String N_MOTORJA2 = "NMotorja2";
	public static final String N_MOTORJA3 = "NMotorja3";
	public static final String N_POGODBE = "NPogodbe";
	public static final String N_ZAVAROVALNE_POLICE = "NZavarovalnePolice";
	public static final String MOC_MOTORJA1 = "mocMotorja1";
	public static final String MOC_MOTORJA2 = "mocMotorja2";
	public static final String MOC_MOTORJA3 = "mocMotorja3";
	public static final String MODEL = "model";
	/**
	 * getNtip and getNzastava have one capital after "get", so their properties start lower case.
	 * That is why these constants are "ntip" and "nzastava", unlike the N_-prefixed ones above
	 * them.
	 */
	public static final String NTIP = "ntip";
	public static final String NZASTAVA = "nzastava";
	public static final String OCISCENA = "ociscena";
	public static final String PLOVILA_IZVOR = "plovilaIzvor";
	public static final String PLOVNO_DOVOLJENJE = "plovnoDovoljenje";
	public static final String PODALJSA = "podaljsa";
	public static final String PODSTAVEK = "podstavek";
	public static final String POGODBENA_N_PRIVEZA = "pogodbenaNPriveza";
	public static final String POGODBENI_OBJEKT_PRIVEZA = "pogodbeniObjektPriveza";
	public static final String PROIZVAJALEC = "proizvajalec";
	public static final String REGISTRSKA_N = "registrskaN";
	public static final String RFID = "rfid";
	public static final String STEVILO_LEZISC = "steviloLezisc";
	public static final String TIP_MOTORJA = "tipMotorja";
	public static final String TIP_PLOVILA = "tipPlovila";
	public static final String TRENUTNA_N_PRIVEZA = "trenutnaNPriveza";
	public static final String TRENUTNI_OBJEKT_PRIVEZA = "trenutniObjektPriveza";
	public static final String USER_KREIRANJA = "userKreiranja";
	public static final String USER_SPREMEMBE = "userSpremembe";
	public static final String VALUTA = "valuta";
	public static final String VALUTA_ZAVAROVALNE_VSOTE = "valutaZavarovalneVsote";
	public static final String ZAVAROVALNICA = "zavarovalnica";
	public static final String LETO_IZDELAVE = "letoIzdelave";
	/**
	 * The getter getNDelovnegaNaloga produces the property "NDelovnegaNaloga". The setter must
	 * keep the same capitalization for the provider to pair the two.
	 */
	public static final String N_DELOVNEGA_NALOGA = "NDelovnegaNaloga";
	public static final String ST_UR_MOTORJA = "stUrMotorja";
	public static final String STEVILO_KABIN = "steviloKabin";
	public static final String STEVILO_MOTORJEV = "steviloMotorjev";
	public static final String STORITVE = "storitve";
	public static final String LAST_PORT = "lastPort";
	public static final String ID_PRIVEZ = "idPrivez";
	public static final String PROPULSION_TYPE = "propulsionType";
	public static final String PAYMENT_TYPE = "paymentType";
	public static final String UNDERWATER_HULL = "underwaterHull";
	public static final String TOP_SIDES = "topSides";
	public static final String DECK = "deck";
	public static final String SUPER_STRUCTURE = "superStructure";
	public static final String SURFACE = "surface";
	public static final String HULL_ID_NUMBER = "hullIdNumber";
	/**
	 * The property is "vrsKup", with a capital K taken from the getter, while the column is VRSKUP
	 * in one word.
	 */
	public static final String VRSKUP = "vrsKup";
	public static final String KUPCI_CREDIT_CARD_ID = "kupciCreditCardId";
	public static final String BOAT_PRICE = "boatPrice";
	public static final String BRUTO_TEZA = "brutoTeza";
	public static final String ST_POTNIKOV = "stPotnikov";
	public static final String LOADING_WEIGHT = "loadingWeight";
	public static final String LOADING_VOLUME = "loadingVolume";
	public static final String EX_CODE = "exCode";
	public static final String MEASURE_DATE = "measureDate";
	public static final String INSURANCE_POLICY_NAME = "insurancePolicyName";
	public static final String THIRD_PARTY_LIABILITY = "thirdPartyLiability";
	public static final String TRAILER_REGISTRATION_NUM = "trailerRegistrationNum";
	public static final String FUEL_TYPE = "fuelType";
	public static final String FUEL_TANK_CAPACITY = "fuelTankCapacity";
	public static final String REG_EXPIRE_DATE = "regExpireDate";
	public static final String GAS_BOTTLE = "gasBottle";
	public static final String GAS_BOTTLE_EXPIRY = "gasBottleExpiry";
	public static final String BUNGS = "bungs";
	public static final String NUM_OF_BUNGS = "numOfBungs";
	public static final String NUM_OF_CREW = "numOfCrew";
	public static final String CHARTER_NNLOCATION_ID = "charterNnlocationId";
	public static final String DECK_LENGTH = "deckLength";
	public static final String NEXT_PORT = "nextPort";
	public static final String ID_AMPERAGE_TYPE = "idAmperageType";
	public static final String IMO_NR = "imoNr";
	public static final String SERIAL_NUMBER = "serialNumber";
	public static final String DATUM_IZDAJE_ZAVAROVANJA = "datumIzdajeZavarovanja";
	public static final String POWER_LEAD_EXPIRY = "powerLeadExpiry";
	public static final String PURPOSE_OF_USE = "purposeOfUse";
	public static final String BOOM_LENGTH = "boomLength";
	public static final String ID_HASH = "idHash";
	public static final String NOTES = "notes";
	public static final String OWNER_NOTES = "ownerNotes";
	public static final String COMMENTS = "comments";
	public static final String CARDS = "cards";
	public static final String COOWNERS = "coowners";
	public static final String KONT_OSB_PLOVILA = "kontOsbPlovila";
	public static final String PLOVILA_OBRACUN = "plovilaObracun";
	public static final String PROVIZIJA_DELITEV_PROCENT = "provizijaDelitevProcent";
	public static final String CONTRACT_FROM = "contractFrom";
	public static final String CONTRACT_TO = "contractTo";
	public static final String ACTIVE_CONTRACT = "activeContract";
	public static final String ON_TEMP_EXIT = "onTempExit";
	public static final String IN_MARINA = "inMarina";
	public static final String VESSEL_ORDER = "vesselOrder";
	public static final String OWNER_CREDIT_CARD_NAME = "ownerCreditCardName";
	public static final String REZERVAC_OBJECT = "rezervacObject";
	public static final String REZERVAC_BERTH = "rezervacBerth";
	public static final String REZERVAC_DATE_FROM = "rezervacDateFrom";
	public static final String REZERVAC_DATE_TO = "rezervacDateTo";
	public static final String FORM_FIELD_PROPERTY_TYPE = "formFieldPropertyType";
	public static final String BOAT_INSURANCE_FILE_DATA = "boatInsuranceFileData";
	public static final String BOAT_LICENSE_FILE_DATA = "boatLicenseFileData";

	/**
	 * With property access these fields are plain backing storage. A JPA annotation placed on a
	 * field would be ignored, so mapping changes belong on the getters. All of them are wrapper or
	 * reference types, so null stands for a SQL NULL.
	 */
	private Long id;
	private String color;
	private Long idLastnika;
	private Long rfidsignal;
	/**
	 * The field's lower-case spelling does not decide the property name. The getter getNZimovanje
	 * makes it "NZimovanje".
	 */
	private Long nZimovanje;
	/**
	 * java.util.Date is mutable, and each getter returns the stored instance itself. A caller that
	 * changes the returned Date therefore changes this entity's state, and the provider may flush
	 * that change as an update.
	 */
	private Date datPlovDov;
	private Date datumKreiranja;
	private Date datumMenjOlja;
	private Date datumPlovnegaDovoljenja;
	private Date datumPrekZimovanja;
	private Date datumRedServis;
	private Date datumSpremembe;
	private Date datumZavarovanje;
	private Date kaskoZavarovanjeDo;
	private Date pogodbaDo;
	private Date pogodbaOd;
	private Date pooblastiloDo;
	private Date trenutnoDo;
	private Date trenutnoOd;
	private Date vpisListDo;
	private Date zavarovanoDo;
	/**
	 * BigDecimal keeps measurements and amounts as exact decimals. Note that new
	 * BigDecimal("1.0").equals(new BigDecimal("1.00")) is false, while compareTo returns 0.
	 */
	private BigDecimal dolzina;
	private BigDecimal grez;
	private BigDecimal mocMotorja;
	private BigDecimal visina;
	private BigDecimal provizija;
	private BigDecimal provizijaDelitev;
	private BigDecimal sirina;
	private BigDecimal teza;
	private BigDecimal vrednost;
	private BigDecimal zavarovalnaVsota;
	private String act;
	private String belezka;
	private String belezka2;
	private String booking;
	private String dovoljenje;
	private String enotaMociMotorja;
	private String enotaMociMotorja1;
	private String enotaMociMotorja2;
	private String enotaMociMotorja3;
	private String fekalniTank;
	private String gorivo;
	private String idKonstrMat;
	private String idPlovilaCarina;
	private String idPodstavka;
	private String idProizvajalca;
	private String idTipa;
	private String idTipaMotorja1;
	private String idTipaMotorja2;
	private String idTipaMotorja3;
	private String ime;
	private String konstrukcijskiMaterial;
	private String krajPlovnegaDovoljenja;
	private String lastnistvo;
	private String maticnaLuka;
	/**
	 * The three numbered engine fields stand side by side with the unnumbered enotaMociMotorja,
	 * mocMotorja and tipMotorja. No code in this class keeps them consistent with one another.
	 */
	private String nMotorja1;
	private String nMotorja2;
	private String nMotorja3;
	private String nPogodbe;
	private String nZavarovalnePolice;
	/**
	 * Unlike mocMotorja, which is a BigDecimal, these per-engine values are Strings. Sorting or
	 * comparing them is therefore lexical, so "90" sorts after "110", unless callers parse them
	 * first.
	 */
	private String mocMotorja1;
	private String mocMotorja2;
	private String mocMotorja3;
	private String model;
	private String ntip;
	private String nzastava;
	private String ociscena;
	private String plovilaIzvor;
	private String plovnoDovoljenje;
	private String podaljsa;
	private String podstavek;
	private String pogodbenaNPriveza;
	private String pogodbeniObjektPriveza;
	private String proizvajalec;
	private String registrskaN;
	private String rfid;
	/**
	 * Held as a String even though other counts such as steviloKabin are Integer. Numeric checks
	 * on it need parsing first.
	 */
	private String steviloLezisc;
	private String tipMotorja;
	private String tipPlovila;
	private String trenutnaNPriveza;
	private String trenutniObjektPriveza;
	private String userKreiranja;
	private String userSpremembe;
	private String valuta;
	private String valutaZavarovalneVsote;
	private String zavarovalnica;
	private Integer letoIzdelave;
	private Integer nDelovnegaNaloga;
	private Integer stUrMotorja;
	private Integer steviloKabin;
	/**
	 * steviloMotorjev is a Long while the other counts are Integer. Mixing them in arithmetic
	 * needs an explicit conversion.
	 */
	private Long steviloMotorjev;
	private Integer storitve;
	private String lastPort;
	private Long idPrivez;
	private String propulsionType;
	private String paymentType;
	private BigDecimal underwaterHull;
	private BigDecimal topSides;
	private BigDecimal deck;
	private BigDecimal superStructure;
	private BigDecimal surface;
	private String hullIdNumber;
	private String vrsKup;
	private Long kupciCreditCardId;
	private BigDecimal boatPrice;
	private BigDecimal brutoTeza;
	private Integer stPotnikov;
	private BigDecimal loadingWeight;
	private BigDecimal loadingVolume;
	private String exCode;
	private Date measureDate;
	private String insurancePolicyName;
	private String thirdPartyLiability;
	private String trailerRegistrationNum;
	private String fuelType;
	private BigDecimal fuelTankCapacity;
	private LocalDate regExpireDate;
	private String gasBottle;
	private LocalDate gasBottleExpiry;
	private String bungs;
	private Integer numOfBungs;
	private Long charterNnlocationId;
	private BigDecimal deckLength;
	private Integer numOfCrew;
	private String nextPort;
	private Long idAmperageType;
	private String imoNr;
	private String serialNumber;
	private Date datumIzdajeZavarovanja;
	private LocalDate powerLeadExpiry;
	private String purposeOfUse;
	private BigDecimal boomLength;
	private String idHash;
	private String notes;
	private String ownerNotes;
	private String comments;
	private String cards;
	private String coowners;
	private Long kontOsbPlovila;
	private Long plovilaObracun;
	private BigDecimal provizijaDelitevProcent;
	private LocalDate contractFrom;
	private LocalDate contractTo;
	private Long vesselOrder;
	private String ownerCreditCardName;
	private String rezervacObject;
	private String rezervacBerth;
	private LocalDateTime rezervacDateFrom;
	private LocalDateTime rezervacDateTo;
	private Long formFieldPropertyType;
	/**
	 * Backs an in-memory property only, and it stays null on every instance the provider loads
	 * until a caller sets it.
	 */
	private Long idRezervac;

	@Id
	@SequenceGenerator(name="PLOVILA_ID_GENERATOR", sequenceName="PLOVILA_SEQ", allocationSize = 1)
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="PLOVILA_ID_GENERATOR")
	public Long getId() {
		// Returns null on a new instance until the provider has assigned the generated key, which
		// happens at persist or flush depending on the provider.
		return this.id;
	}

	/**
	 * The provider calls this both when it stores the value drawn from PLOVILA_SEQ and when it
	 * loads an existing row.
	 */
	public void setId(Long id) {
		this.id = id;
	}


	/**
	 * No length or nullable attribute is given, so the JPA defaults apply: nullable, and length
	 * 255 if the schema is generated from this mapping.
	 */
	@Column(name="COLOR")
	public String getColor() {
		return this.color;
	}

	public void setColor(String color) {
		this.color = color;
	}


	/**
	 * RFIDSIGNAL is numeric, while the separate RFID property is text. The two are distinct
	 * columns, and nothing here links them.
	 */
	@Column(name="RFIDSIGNAL")
	public Long getRfidsignal() {
		return this.rfidsignal;
	}

	public void setRfidsignal(Long rfidsignal) {
		this.rfidsignal = rfidsignal;
	}


	@Column(name="ACT")
	public String getAct() {
		return this.act;
	}

	public void setAct(String act) {
		this.act = act;
	}


	@Column(name="BELEZKA")
	public String getBelezka() {
		return this.belezka;
	}

	public void setBelezka(String belezka) {
		this.belezka = belezka;
	}


	/**
	 * The column name has an underscore before the 2 while the property is belezka2. That is why
	 * this mapping names the column explicitly.
	 */
	@Column(name="BELEZKA_2")
	public String getBelezka2() {
		return this.belezka2;
	}

	public void setBelezka2(String belezka2) {
		this.belezka2 = belezka2;
	}


	@Column(name="BOOKING")
	public String getBooking() {
		return this.booking;
	}

	public void setBooking(String booking) {
		this.booking = booking;
	}


	/**
	 * TemporalType.DATE stores only the calendar date. A Date set to 14:30 on some day is read
	 * back as midnight of that same day, so any time of day put here is lost on reload.
	 */
	@Temporal( TemporalType.DATE)
	@Column(name="DAT_PLOV_DOV")
	public Date getDatPlovDov() {
		return this.datPlovDov;
	}

	public void setDatPlovDov(Date datPlovDov) {
		this.datPlovDov = datPlovDov;
	}


	@Temporal( TemporalType.DATE)
	@Column(name="DATUM_KREIRANJA")
	public Date getDatumKreiranja() {
		return this.datumKreiranja;
	}

	public void setDatumKreiranja(Date datumKreiranja) {
		this.datumKreiranja = datumKreiranja;
	}


	@Temporal( TemporalType.DATE)
	@Column(name="DATUM_MENJ_OLJA")
	public Date getDatumMenjOlja() {
		return this.datumMenjOlja;
	}

	public void setDatumMenjOlja(Date datumMenjOlja) {
		this.datumMenjOlja = datumMenjOlja;
	}


	@Temporal( TemporalType.DATE)
	@Column(name="DATUM_PLOVNEGA_DOVOLJENJA")
	public Date getDatumPlovnegaDovoljenja() {
		return this.datumPlovnegaDovoljenja;
	}

	public void setDatumPlovnegaDovoljenja(Date datumPlovnegaDovoljenja) {
		this.datumPlovnegaDovoljenja = datumPlovnegaDovoljenja;
	}


	@Temporal( TemporalType.DATE)
	@Column(name="DATUM_PREK_ZIMOVANJA")
	public Date getDatumPrekZimovanja() {
		return this.datumPrekZimovanja;
	}

	public void setDatumPrekZimovanja(Date datumPrekZimovanja) {
		this.datumPrekZimovanja = datumPrekZimovanja;
	}


	@Temporal( TemporalType.DATE)
	@Column(name="DATUM_RED_SERVIS")
	public Date getDatumRedServis() {
		return this.datumRedServis;
	}

	public void setDatumRedServis(Date datumRedServis) {
		this.datumRedServis = datumRedServis;
	}


	@Temporal( TemporalType.DATE)
	@Column(name="DATUM_SPREMEMBE")
	public Date getDatumSpremembe() {
		return this.datumSpremembe;
	}

	public void setDatumSpremembe(Date datumSpremembe) {
		this.datumSpremembe = datumSpremembe;
	}


	@Temporal( TemporalType.DATE)
	@Column(name="DATUM_ZAVAROVANJE")
	public Date getDatumZavarovanje() {
		return this.datumZavarovanje;
	}

	public void setDatumZavarovanje(Date datumZavarovanje) {
		this.datumZavarovanje = datumZavarovanje;
	}


	/**
	 * Nothing here checks sign or range. Zero, negative or null values pass straight to the
	 * column.
	 */
	@Column(name="DOLZINA")
	public BigDecimal getDolzina() {
		return this.dolzina;
	}

	public void setDolzina(BigDecimal dolzina) {
		this.dolzina = dolzina;
	}


	@Column(name="DOVOLJENJE")
	public String getDovoljenje() {
		return this.dovoljenje;
	}

	public void setDovoljenje(String dovoljenje) {
		this.dovoljenje = dovoljenje;
	}


	@Column(name="ENOTA_MOCI_MOTORJA")
	public String getEnotaMociMotorja() {
		return this.enotaMociMotorja;
	}

	public void setEnotaMociMotorja(String enotaMociMotorja) {
		this.enotaMociMotorja = enotaMociMotorja;
	}


	/**
	 * The numbered unit columns have an underscore before the digit, ENOTA_MOCI_MOTORJA_1, while
	 * the properties end in a bare digit. The explicit column names bridge that difference.
	 */
	@Column(name="ENOTA_MOCI_MOTORJA_1")
	public String getEnotaMociMotorja1() {
		return this.enotaMociMotorja1;
	}

	public void setEnotaMociMotorja1(String enotaMociMotorja1) {
		this.enotaMociMotorja1 = enotaMociMotorja1;
	}


	@Column(name="ENOTA_MOCI_MOTORJA_2")
	public String getEnotaMociMotorja2() {
		return this.enotaMociMotorja2;
	}

	public void setEnotaMociMotorja2(String enotaMociMotorja2) {
		this.enotaMociMotorja2 = enotaMociMotorja2;
	}


	@Column(name="ENOTA_MOCI_MOTORJA_3")
	public String getEnotaMociMotorja3() {
		return this.enotaMociMotorja3;
	}

	public void setEnotaMociMotorja3(String enotaMociMotorja3) {
		this.enotaMociMotorja3 = enotaMociMotorja3;
	}


	@Column(name="FEKALNI_TANK")
	public String getFekalniTank() {
		return this.fekalniTank;
	}

	public void setFekalniTank(String fekalniTank) {
		this.fekalniTank = fekalniTank;
	}


	@Column(name="GORIVO")
	public String getGorivo() {
		return this.gorivo;
	}

	public void setGorivo(String gorivo) {
		this.gorivo = gorivo;
	}


	@Column(name="GREZ")
	public BigDecimal getGrez() {
		return this.grez;
	}

	public void setGrez(BigDecimal grez) {
		this.grez = grez;
	}


	@Column(name="ID_KONSTR_MAT")
	public String getIdKonstrMat() {
		return this.idKonstrMat;
	}

	public void setIdKonstrMat(String idKonstrMat) {
		this.idKonstrMat = idKonstrMat;
	}


	/**
	 * A plain numeric column with no relationship annotation. The entity holds only the raw key,
	 * so loading the referenced record and keeping the key valid are left to the calling code.
	 */
	@Column(name="ID_LASTNIKA")
	public Long getIdLastnika() {
		return this.idLastnika;
	}

	public void setIdLastnika(Long idLastnika) {
		this.idLastnika = idLastnika;
	}


	@Column(name="ID_PLOVILA_CARINA")
	public String getIdPlovilaCarina() {
		return this.idPlovilaCarina;
	}

	public void setIdPlovilaCarina(String idPlovilaCarina) {
		this.idPlovilaCarina = idPlovilaCarina;
	}


	@Column(name="ID_PODSTAVKA")
	public String getIdPodstavka() {
		return this.idPodstavka;
	}

	public void setIdPodstavka(String idPodstavka) {
		this.idPodstavka = idPodstavka;
	}


	@Column(name="ID_PROIZVAJALCA")
	public String getIdProizvajalca() {
		return this.idProizvajalca;
	}

	public void setIdProizvajalca(String idProizvajalca) {
		this.idProizvajalca = idProizvajalca;
	}


	@Column(name="ID_TIPA")
	public String getIdTipa() {
		return this.idTipa;
	}

	public void setIdTipa(String idTipa) {
		this.idTipa = idTipa;
	}


	/**
	 * The numbered engine type ids are Strings, whereas idLastnika and idPrivez are Long keys. Any
	 * lookup against them must use text comparison.
	 */
	@Column(name="ID_TIPA_MOTORJA_1")
	public String getIdTipaMotorja1() {
		return this.idTipaMotorja1;
	}

	public void setIdTipaMotorja1(String idTipaMotorja1) {
		this.idTipaMotorja1 = idTipaMotorja1;
	}


	@Column(name="ID_TIPA_MOTORJA_2")
	public String getIdTipaMotorja2() {
		return this.idTipaMotorja2;
	}

	public void setIdTipaMotorja2(String idTipaMotorja2) {
		this.idTipaMotorja2 = idTipaMotorja2;
	}


	@Column(name="ID_TIPA_MOTORJA_3")
	public String getIdTipaMotorja3() {
		return this.idTipaMotorja3;
	}

	public void setIdTipaMotorja3(String idTipaMotorja3) {
		this.idTipaMotorja3 = idTipaMotorja3;
	}


	@Column(name="IME")
	public String getIme() {
		return this.ime;
	}

	public void setIme(String ime) {
		this.ime = ime;
	}


	@Temporal( TemporalType.DATE)
	@Column(name="KASKO_ZAVAROVANJE_DO")
	public Date getKaskoZavarovanjeDo() {
		return this.kaskoZavarovanjeDo;
	}

	public void setKaskoZavarovanjeDo(Date kaskoZavarovanjeDo) {
		this.kaskoZavarovanjeDo = kaskoZavarovanjeDo;
	}


	@Column(name="KONSTRUKCIJSKI_MATERIAL")
	public String getKonstrukcijskiMaterial() {
		return this.konstrukcijskiMaterial;
	}

	public void setKonstrukcijskiMaterial(String konstrukcijskiMaterial) {
		this.konstrukcijskiMaterial = konstrukcijskiMaterial;
	}


	@Column(name="KRAJ_PLOVNEGA_DOVOLJENJA")
	public String getKrajPlovnegaDovoljenja() {
		return this.krajPlovnegaDovoljenja;
	}

	public void setKrajPlovnegaDovoljenja(String krajPlovnegaDovoljenja) {
		this.krajPlovnegaDovoljenja = krajPlovnegaDovoljenja;
	}


	@Column(name="LASTNISTVO")
	public String getLastnistvo() {
		return this.lastnistvo;
	}

	public void setLastnistvo(String lastnistvo) {
		this.lastnistvo = lastnistvo;
	}


	/**
	 * Integer, so a missing year is null rather than 0.
	 */
	@Column(name="LETO_IZDELAVE")
	public Integer getLetoIzdelave() {
		return this.letoIzdelave;
	}

	public void setLetoIzdelave(Integer letoIzdelave) {
		this.letoIzdelave = letoIzdelave;
	}


	@Column(name="MATICNA_LUKA")
	public String getMaticnaLuka() {
		return this.maticnaLuka;
	}

	public void setMaticnaLuka(String maticnaLuka) {
		this.maticnaLuka = maticnaLuka;
	}


	/**
	 * This is the only engine power value stored as BigDecimal. The per-engine values that follow
	 * are text.
	 */
	@Column(name="MOC_MOTORJA")
	public BigDecimal getMocMotorja() {
		return this.mocMotorja;
	}

	public void setMocMotorja(BigDecimal mocMotorja) {
		this.mocMotorja = mocMotorja;
	}


	@Column(name="MOC_MOTORJA_1")
	public String getMocMotorja1() {
		return this.mocMotorja1;
	}

	public void setMocMotorja1(String mocMotorja1) {
		this.mocMotorja1 = mocMotorja1;
	}


	@Column(name="MOC_MOTORJA_2")
	public String getMocMotorja2() {
		return this.mocMotorja2;
	}

	public void setMocMotorja2(String mocMotorja2) {
		this.mocMotorja2 = mocMotorja2;
	}


	@Column(name="MOC_MOTORJA_3")
	public String getMocMotorja3() {
		return this.mocMotorja3;
	}

	public void setMocMotorja3(String mocMotorja3) {
		this.mocMotorja3 = mocMotorja3;
	}


	@Column(name="MODEL")
	public String getModel() {
		return this.model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	/**
	 * Both the getter and the setter spell the name with a capital N, giving the property
	 * "NDelovnegaNaloga". A lower-case accessor name would produce a different property, and the
	 * column mapping would no longer pair with its setter.
	 */
	@Column(name="N_DELOVNEGA_NALOGA")
	public Integer getNDelovnegaNaloga() {
		return this.nDelovnegaNaloga;
	}

	public void setNDelovnegaNaloga(Integer NDelovnegaNaloga) {
		this.nDelovnegaNaloga = NDelovnegaNaloga;
	}


	@Column(name="N_MOTORJA_1")
	public String getNMotorja1() {
		return this.nMotorja1;
	}

	public void setNMotorja1(String NMotorja1) {
		this.nMotorja1 = NMotorja1;
	}


	@Column(name="N_MOTORJA_2")
	public String getNMotorja2() {
		return this.nMotorja2;
	}

	public void setNMotorja2(String NMotorja2) {
		this.nMotorja2 = NMotorja2;
	}


	@Column(name="N_MOTORJA_3")
	public String getNMotorja3() {
		return this.nMotorja3;
	}

	public void setNMotorja3(String NMotorja3) {
		this.nMotorja3 = NMotorja3;
	}


	@Column(name="N_POGODBE")
	public String getNPogodbe() {
		return this.nPogodbe;
	}

	public void setNPogodbe(String NPogodbe) {
		this.nPogodbe = NPogodbe;
	}


	@Column(name="N_ZAVAROVALNE_POLICE")
	public String getNZavarovalnePolice() {
		return this.nZavarovalnePolice;
	}

	public void setNZavarovalnePolice(String NZavarovalnePolice) {
		this.nZavarovalnePolice = NZavarovalnePolice;
	}


	/**
	 * Same two-capitals naming as the other N-prefixed accessors, so the property is "NZimovanje"
	 * and the column is N_ZIMOVANJE.
	 */
	@Column(name="N_ZIMOVANJE")
	public Long getNZimovanje() {
		return this.nZimovanje;
	}

	public void setNZimovanje(Long NZimovanje) {
		this.nZimovanje = NZimovanje;
	}


	@Column(name="NTIP")
	public String getNtip() {
		return this.ntip;
	}

	public void setNtip(String ntip) {
		this.ntip = ntip;
	}


	@Column(name="NZASTAVA")
	public String getNzastava() {
		return this.nzastava;
	}

	public void setNzastava(String nzastava) {
		this.nzastava = nzastava;
	}


	@Column(name="OCISCENA")
	public String getOciscena() {
		return this.ociscena;
	}

	public void setOciscena(String ociscena) {
		this.ociscena = ociscena;
	}


	@Column(name="PLOVILA_IZVOR")
	public String getPlovilaIzvor() {
		return this.plovilaIzvor;
	}

	public void setPlovilaIzvor(String plovilaIzvor) {
		this.plovilaIzvor = plovilaIzvor;
	}


	@Column(name="PLOVNO_DOVOLJENJE")
	public String getPlovnoDovoljenje() {
		return this.plovnoDovoljenje;
	}

	public void setPlovnoDovoljenje(String plovnoDovoljenje) {
		this.plovnoDovoljenje = plovnoDovoljenje;
	}


	@Column(name="PODALJSA")
	public String getPodaljsa() {
		return this.podaljsa;
	}

	public void setPodaljsa(String podaljsa) {
		this.podaljsa = podaljsa;
	}


	@Column(name="PODSTAVEK")
	public String getPodstavek() {
		return this.podstavek;
	}

	public void setPodstavek(String podstavek) {
		this.podstavek = podstavek;
	}


	/**
	 * Stored as a DATE with no time. Nothing in this class checks that pogodbaOd comes on or
	 * before pogodbaDo.
	 */
	@Temporal( TemporalType.DATE)
	@Column(name="POGODBA_DO")
	public Date getPogodbaDo() {
		return this.pogodbaDo;
	}

	public void setPogodbaDo(Date pogodbaDo) {
		this.pogodbaDo = pogodbaDo;
	}


	@Temporal( TemporalType.DATE)
	@Column(name="POGODBA_OD")
	public Date getPogodbaOd() {
		return this.pogodbaOd;
	}

	public void setPogodbaOd(Date pogodbaOd) {
		this.pogodbaOd = pogodbaOd;
	}


	@Column(name="POGODBENA_N_PRIVEZA")
	public String getPogodbenaNPriveza() {
		return this.pogodbenaNPriveza;
	}

	public void setPogodbenaNPriveza(String pogodbenaNPriveza) {
		this.pogodbenaNPriveza = pogodbenaNPriveza;
	}


	@Column(name="POGODBENI_OBJEKT_PRIVEZA")
	public String getPogodbeniObjektPriveza() {
		return this.pogodbeniObjektPriveza;
	}

	public void setPogodbeniObjektPriveza(String pogodbeniObjektPriveza) {
		this.pogodbeniObjektPriveza = pogodbeniObjektPriveza;
	}


	@Temporal( TemporalType.DATE)
	@Column(name="POOBLASTILO_DO")
	public Date getPooblastiloDo() {
		return this.pooblastiloDo;
	}

	public void setPooblastiloDo(Date pooblastiloDo) {
		this.pooblastiloDo = pooblastiloDo;
	}


	@Column(name="PROIZVAJALEC")
	public String getProizvajalec() {
		return this.proizvajalec;
	}

	public void setProizvajalec(String proizvajalec) {
		this.proizvajalec = proizvajalec;
	}


	@Column(name="PROVIZIJA")
	public BigDecimal getProvizija() {
		return this.provizija;
	}

	public void setProvizija(BigDecimal provizija) {
		this.provizija = provizija;
	}


	@Column(name="PROVIZIJA_DELITEV")
	public BigDecimal getProvizijaDelitev() {
		return this.provizijaDelitev;
	}

	public void setProvizijaDelitev(BigDecimal provizijaDelitev) {
		this.provizijaDelitev = provizijaDelitev;
	}


	@Column(name="REGISTRSKA_N")
	public String getRegistrskaN() {
		return this.registrskaN;
	}

	public void setRegistrskaN(String registrskaN) {
		this.registrskaN = registrskaN;
	}


	@Column(name="RFID")
	public String getRfid() {
		return this.rfid;
	}

	public void setRfid(String rfid) {
		this.rfid = rfid;
	}


	@Column(name="SIRINA")
	public BigDecimal getSirina() {
		return this.sirina;
	}

	public void setSirina(BigDecimal sirina) {
		this.sirina = sirina;
	}


	@Column(name="ST_UR_MOTORJA")
	public Integer getStUrMotorja() {
		return this.stUrMotorja;
	}

	public void setStUrMotorja(Integer stUrMotorja) {
		this.stUrMotorja = stUrMotorja;
	}


	@Column(name="STEVILO_KABIN")
	public Integer getSteviloKabin() {
		return this.steviloKabin;
	}

	public void setSteviloKabin(Integer steviloKabin) {
		this.steviloKabin = steviloKabin;
	}


	@Column(name="STEVILO_LEZISC")
	public String getSteviloLezisc() {
		return this.steviloLezisc;
	}

	public void setSteviloLezisc(String steviloLezisc) {
		this.steviloLezisc = steviloLezisc;
	}


	/**
	 * A stored value in its own column. It is not computed from how many numbered engine fields
	 * are filled.
	 */
	@Column(name="STEVILO_MOTORJEV")
	public Long getSteviloMotorjev() {
		return this.steviloMotorjev;
	}

	public void setSteviloMotorjev(Long steviloMotorjev) {
		this.steviloMotorjev = steviloMotorjev;
	}


	@Column(name="STORITVE")
	public Integer getStoritve() {
		return this.storitve;
	}

	public void setStoritve(Integer storitve) {
		this.storitve = storitve;
	}


	@Column(name="TEZA")
	public BigDecimal getTeza() {
		return this.teza;
	}

	public void setTeza(BigDecimal teza) {
		this.teza = teza;
	}


	@Column(name="TIP_MOTORJA")
	public String getTipMotorja() {
		return this.tipMotorja;
	}

	public void setTipMotorja(String tipMotorja) {
		this.tipMotorja = tipMotorja;
	}


	@Column(name="TIP_PLOVILA")
	public String getTipPlovila() {
		return this.tipPlovila;
	}

	public void setTipPlovila(String tipPlovila) {
		this.tipPlovila = tipPlovila;
	}


	@Column(name="TRENUTNA_N_PRIVEZA")
	public String getTrenutnaNPriveza() {
		return this.trenutnaNPriveza;
	}

	public void setTrenutnaNPriveza(String trenutnaNPriveza) {
		this.trenutnaNPriveza = trenutnaNPriveza;
	}


	@Column(name="TRENUTNI_OBJEKT_PRIVEZA")
	public String getTrenutniObjektPriveza() {
		return this.trenutniObjektPriveza;
	}

	public void setTrenutniObjektPriveza(String trenutniObjektPriveza) {
		this.trenutniObjektPriveza = trenutniObjektPriveza;
	}


	/**
	 * TIMESTAMP keeps the time of day. A value of 14:30 is read back as 14:30, unlike the
	 * DATE-mapped properties.
	 */
	@Temporal( TemporalType.TIMESTAMP)
	@Column(name="TRENUTNO_DO")
	public Date getTrenutnoDo() {
		return this.trenutnoDo;
	}

	public void setTrenutnoDo(Date trenutnoDo) {
		this.trenutnoDo = trenutnoDo;
	}


	/**
	 * Paired with trenutnoDo. Nothing here enforces their order, and either one may be null.
	 */
	@Temporal( TemporalType.TIMESTAMP)
	@Column(name="TRENUTNO_OD")
	public Date getTrenutnoOd() {
		return this.trenutnoOd;
	}

	public void setTrenutnoOd(Date trenutnoOd) {
		this.trenutnoOd = trenutnoOd;
	}


	@Column(name="USER_KREIRANJA")
	public String getUserKreiranja() {
		return this.userKreiranja;
	}

	public void setUserKreiranja(String userKreiranja) {
		this.userKreiranja = userKreiranja;
	}


	/**
	 * Like userKreiranja, both this and datumSpremembe stay unchanged on update unless the caller
	 * sets them.
	 */
	@Column(name="USER_SPREMEMBE")
	public String getUserSpremembe() {
		return this.userSpremembe;
	}

	public void setUserSpremembe(String userSpremembe) {
		this.userSpremembe = userSpremembe;
	}


	@Column(name="VALUTA")
	public String getValuta() {
		return this.valuta;
	}

	public void setValuta(String valuta) {
		this.valuta = valuta;
	}


	@Column(name="VALUTA_ZAVAROVALNE_VSOTE")
	public String getValutaZavarovalneVsote() {
		return this.valutaZavarovalneVsote;
	}

	public void setValutaZavarovalneVsote(String valutaZavarovalneVsote) {
		this.valutaZavarovalneVsote = valutaZavarovalneVsote;
	}


	@Column(name="VISINA")
	public BigDecimal getVisina() {
		return this.visina;
	}

	public void setVisina(BigDecimal visina) {
		this.visina = visina;
	}


	@Temporal( TemporalType.DATE)
	@Column(name="VPIS_LIST_DO")
	public Date getVpisListDo() {
		return this.vpisListDo;
	}

	public void setVpisListDo(Date vpisListDo) {
		this.vpisListDo = vpisListDo;
	}


	@Column(name="VREDNOST")
	public BigDecimal getVrednost() {
		return this.vrednost;
	}

	public void setVrednost(BigDecimal vrednost) {
		this.vrednost = vrednost;
	}


	@Column(name="ZAVAROVALNA_VSOTA")
	public BigDecimal getZavarovalnaVsota() {
		return this.zavarovalnaVsota;
	}

	public void setZavarovalnaVsota(BigDecimal zavarovalnaVsota) {
		this.zavarovalnaVsota = zavarovalnaVsota;
	}


	@Column(name="ZAVAROVALNICA")
	public String getZavarovalnica() {
		return this.zavarovalnica;
	}

	public void setZavarovalnica(String zavarovalnica) {
		this.zavarovalnica = zavarovalnica;
	}


	@Temporal( TemporalType.DATE)
	@Column(name="ZAVAROVANO_DO")
	public Date getZavarovanoDo() {
		return this.zavarovanoDo;
	}

	public void setZavarovanoDo(Date zavarovanoDo) {
		this.zavarovanoDo = zavarovanoDo;
	}


	@Column(name="LAST_PORT")
	public String getLastPort() {
		return lastPort;
	}

	public void setLastPort(String lastPort) {
		this.lastPort = lastPort;
	}


	/**
	 * A raw key column with no relationship mapping, kept apart from the text fields that describe
	 * the berth, trenutnaNPriveza and pogodbenaNPriveza.
	 */
	@Column(name="ID_PRIVEZ")
	public Long getIdPrivez() {
		return idPrivez;
	}

	public void setIdPrivez(Long idPrivez) {
		this.idPrivez = idPrivez;
	}


	@Column(name="PROPULSION_TYPE")
	public String getPropulsionType() {
		return propulsionType;
	}

	public void setPropulsionType(String propulsionType) {
		this.propulsionType = propulsionType;
	}


	@Column(name="PAYMENT_TYPE")
	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}


	/**
	 * This and the next four properties are BigDecimal columns. Nothing in this class combines
	 * them, so surface is a stored value and not a sum of the others.
	 */
	@Column(name="UNDERWATER_HULL")
	public BigDecimal getUnderwaterHull() {
		return underwaterHull;
	}

	public void setUnderwaterHull(BigDecimal underwaterHull) {
		this.underwaterHull = underwaterHull;
	}


	@Column(name="TOP_SIDES")
	public BigDecimal getTopSides() {
		return topSides;
	}

	public void setTopSides(BigDecimal topSides) {
		this.topSides = topSides;
	}


	@Column(name="DECK")
	public BigDecimal getDeck() {
		return deck;
	}

	public void setDeck(BigDecimal deck) {
		this.deck = deck;
	}


	@Column(name="SUPER_STRUCTURE")
	public BigDecimal getSuperStructure() {
		return superStructure;
	}

	public void setSuperStructure(BigDecimal superStructure) {
		this.superStructure = superStructure;
	}


	@Column(name="SURFACE")
	public BigDecimal getSurface() {
		return surface;
	}

	public void setSurface(BigDecimal surface) {
		this.surface = surface;
	}


	@Column(name="HULL_ID_NUMBER")
	public String getHullIdNumber() {
		return hullIdNumber;
	}

	public void setHullIdNumber(String hullIdNumber) {
		this.hullIdNumber = hullIdNumber;
	}

	@Column(name="VRSKUP")
	public String getVrsKup() {
		return this.vrsKup;
	}

	public void setVrsKup(String vrsKup) {
		this.vrsKup = vrsKup;
	}

	@Column(name="KUPCI_CREDIT_CARD_ID")
	public Long getKupciCreditCardId() {
		return this.kupciCreditCardId;
	}

	/**
	 * The parameter is named cardId, but the value lands in kupciCreditCardId and the property
	 * name still follows the getter.
	 */
	public void setKupciCreditCardId(Long cardId) {
		this.kupciCreditCardId = cardId;
	}

	@Column(name="BOAT_PRICE")
	public BigDecimal getBoatPrice() {
		return boatPrice;
	}

	public void setBoatPrice(BigDecimal boatPrice) {
		this.boatPrice = boatPrice;
	}

	@Column(name="BRUTO_TEZA")
	public BigDecimal getBrutoTeza() {
		return brutoTeza;
	}
	
	public void setBrutoTeza(BigDecimal brutoTeza) {
		this.brutoTeza = brutoTeza;
	}

	@Column(name="ST_POTNIKOV")
	public Integer getStPotnikov() {
		return stPotnikov;
	}

	public void setStPotnikov(Integer stPotnikov) {
		this.stPotnikov = stPotnikov;
	}

	@Column(name="LOADING_WEIGHT")
	public BigDecimal getLoadingWeight() {
		return loadingWeight;
	}

	public void setLoadingWeight(BigDecimal loadingWeight) {
		this.loadingWeight = loadingWeight;
	}

	@Column(name="LOADING_VOLUME")
	public BigDecimal getLoadingVolume() {
		return loadingVolume;
	}

	public void setLoadingVolume(BigDecimal loadingVolume) {
		this.loadingVolume = loadingVolume;
	}

	@Column(name="EX_CODE")
	public String getExCode() {
		return exCode;
	}

	public void setExCode(String exCode) {
		this.exCode = exCode;
	}


	@Column(name="MEASURE_DATE")
	public Date getMeasureDate() {
		return measureDate;
	}

	/**
	 * The parameter name differs from the field name. The property stays "measureDate", taken from
	 * the getter.
	 */
	public void setMeasureDate(Date measurementDate) {
		this.measureDate = measurementDate;
	}

	@Column(name="INSURANCE_POLICY_NAME")
	public String getInsurancePolicyName() {
		return insurancePolicyName;
	}

	public void setInsurancePolicyName(String insurancePolicyName) {
		this.insurancePolicyName = insurancePolicyName;
	}

	@Column(name="THIRD_PARTY_LIABILITY")
	public String getThirdPartyLiability() {
		return thirdPartyLiability;
	}

	public void setThirdPartyLiability(String thirdPartyLiability) {
		this.thirdPartyLiability = thirdPartyLiability;
	}

	@Column(name="TRAILER_REGISTRATION_NUM")
	public String getTrailerRegistrationNum() {
		return trailerRegistrationNum;
	}

	public void setTrailerRegistrationNum(String trailerRegistrationNum) {
		this.trailerRegistrationNum = trailerRegistrationNum;
	}

	@Column(name="FUEL_TYPE")
	public String getFuelType() {
		return fuelType;
	}

	public void setFuelType(String fuelType) {
		this.fuelType = fuelType;
	}

	@Column(name="FUEL_TANK_CAPACITY")
	public BigDecimal getFuelTankCapacity() {
		return fuelTankCapacity;
	}

	public void setFuelTankCapacity(BigDecimal fuelTankCapacity) {
		this.fuelTankCapacity = fuelTankCapacity;
	}

	/**
	 * Mapped directly as a LocalDate, so no time zone or time of day is involved when it is
	 * stored.
	 */
	@Column(name="REG_EXPIRE_DATE")
	public LocalDate getRegExpireDate() {
		return regExpireDate;
	}

	public void setRegExpireDate(LocalDate regExpireDate) {
		this.regExpireDate = regExpireDate;
	}

	@Column(name="GAS_BOTTLE")
	public String getGasBottle() {
		return gasBottle;
	}

	public void setGasBottle(String gasBottle) {
		this.gasBottle = gasBottle;
	}

	@Column(name="GAS_BOTTLE_EXPIRY")
	public LocalDate getGasBottleExpiry() {
		return gasBottleExpiry;
	}

	public void setGasBottleExpiry(LocalDate gasBottleExpiry) {
		this.gasBottleExpiry = gasBottleExpiry;
	}

	@Column(name="BUNGS")
	public String getBungs() {
		return bungs;
	}

	public void setBungs(String bungs) {
		this.bungs = bungs;
	}

	/**
	 * Held separately from the String bungs. Nothing here derives one from the other.
	 */
	@Column(name="NUM_OF_BUNGS")
	public Integer getNumOfBungs() {
		return numOfBungs;
	}

	public void setNumOfBungs(Integer numOfBungs) {
		this.numOfBungs = numOfBungs;
	}

	/**
	 * A raw numeric key with no relationship annotation. Resolving it to a record is left to the
	 * caller.
	 */
	@Column(name="CHARTER_NNLOCATION_ID")
	public Long getCharterNnlocationId() {
		return charterNnlocationId;
	}

	public void setCharterNnlocationId(Long charterNnlocationId) {
		this.charterNnlocationId = charterNnlocationId;
	}

	@Column(name="DECK_LENGTH")
	public BigDecimal getDeckLength() {
		return deckLength;
	}

	public void setDeckLength(BigDecimal deckLength) {
		this.deckLength = deckLength;
	}

	@Column(name="NUM_OF_CREW")
	public Integer getNumOfCrew() {
		return numOfCrew;
	}

	public void setNumOfCrew(Integer numOfCrew) {
		this.numOfCrew = numOfCrew;
	}

	@Column(name="NEXT_PORT")
	public String getNextPort() {
		return nextPort;
	}

	public void setNextPort(String nextPort) {
		this.nextPort = nextPort;
	}

	/**
	 * Another plain Long key column. Null means no value is recorded.
	 */
	@Column(name = "ID_AMPERAGE_TYPE")
	public Long getIdAmperageType() {
		return this.idAmperageType;
	}

	public void setIdAmperageType(Long idAmperageType) {
		this.idAmperageType = idAmperageType;
	}
	
	@Column(name = "IMO_NR")
	public String getImoNr() {
		return this.imoNr;
	}

	public void setImoNr(String imoNr) {
		this.imoNr = imoNr;
	}
	
	@Column(name = "SERIAL_NUMBER")
	public String getSerialNumber() {
		return this.serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	
	/**
	 * Uses TemporalType.DATE like the other insurance dates, so any time of day passed in is
	 * dropped when the value is stored.
	 */
	@Temporal( TemporalType.DATE)
	@Column(name="DATUM_IZDAJE_ZAVAROVANJA")
	public Date getDatumIzdajeZavarovanja() {
		return this.datumIzdajeZavarovanja;
	}

	public void setDatumIzdajeZavarovanja(Date datumIzdajeZavarovanja) {
		this.datumIzdajeZavarovanja = datumIzdajeZavarovanja;
	}
	
	/**
	 * A LocalDate column like gasBottleExpiry and regExpireDate. Nothing here compares it with the
	 * current date.
	 */
	@Column(name="POWER_LEAD_EXPIRY")
	public LocalDate getPowerLeadExpiry() {
		return powerLeadExpiry;
	}

	public void setPowerLeadExpiry(LocalDate powerLeadExpiry) {
		this.powerLeadExpiry = powerLeadExpiry;
	}
	
	@Column(name="PURPOSE_OF_USE")
	public String getPurposeOfUse() {
		return purposeOfUse;
	}

	public void setPurposeOfUse(String purposeOfUse) {
		this.purposeOfUse = purposeOfUse;
	}
	
	@Column(name = "BOOM_LENGTH")
	public BigDecimal getBoomLength() {
		return this.boomLength;
	}

	public void setBoomLength(BigDecimal boomLength) {
		this.boomLength = boomLength;
	}

	/**
	 * Persisted as a plain String column. Nothing in this class computes or checks it, so whoever
	 * creates the row must fill it.
	 */
	@Column(name = "ID_HASH")
	public String getIdHash() {
		return idHash;
	}

	public void setIdHash(String idHash) {
		this.idHash = idHash;
	}

	@Transient
	public String getNotes() {
		return notes;
	}

	/**
	 * Setting this never marks the entity as changed for the database. No update is issued because
	 * of it.
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}

	@Transient
	public String getOwnerNotes() {
		return ownerNotes;
	}

	public void setOwnerNotes(String ownerNotes) {
		this.ownerNotes = ownerNotes;
	}

	@Transient
	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	@Transient
	public String getCards() {
		return cards;
	}

	public void setCards(String cards) {
		this.cards = cards;
	}

	@Transient
	public String getCoowners() {
		return coowners;
	}

	public void setCoowners(String coowners) {
		this.coowners = coowners;
	}

	/**
	 * An in-memory Long. It is not mapped to any column of PLOVILA.
	 */
	@Transient
	public Long getKontOsbPlovila() {
		return kontOsbPlovila;
	}

	public void setKontOsbPlovila(Long kontOsbPlovila) {
		this.kontOsbPlovila = kontOsbPlovila;
	}

	/**
	 * Kept apart from the persistent provizijaDelitev. This class never derives either value from
	 * the other.
	 */
	@Transient
	public BigDecimal getProvizijaDelitevProcent() {
		return provizijaDelitevProcent;
	}

	public void setProvizijaDelitevProcent(BigDecimal provizijaDelitevProcent) {
		this.provizijaDelitevProcent = provizijaDelitevProcent;
	}

	@Transient
	public Long getPlovilaObracun() {
		return plovilaObracun;
	}

	public void setPlovilaObracun(Long plovilaObracun) {
		this.plovilaObracun = plovilaObracun;
	}

	/**
	 * contractFrom and contractTo are in-memory LocalDate values, separate from the persisted Date
	 * properties pogodbaOd and pogodbaDo. Setting one pair does not change the other.
	 */
	@Transient
	public LocalDate getContractFrom() {
		return contractFrom;
	}

	public void setContractFrom(LocalDate contractFrom) {
		this.contractFrom = contractFrom;
	}

	@Transient
	public LocalDate getContractTo() {
		return contractTo;
	}

	public void setContractTo(LocalDate contractTo) {
		this.contractTo = contractTo;
	}

	/**
	 * Held only on this object. Any ordering it carries must be supplied by the caller every time
	 * the entity is loaded.
	 */
	@Transient
	public Long getVesselOrder() {
		return vesselOrder;
	}

	public void setVesselOrder(Long vesselOrder) {
		this.vesselOrder = vesselOrder;
	}

	@Transient
	public String getOwnerCreditCardName() {
		return ownerCreditCardName;
	}

	public void setOwnerCreditCardName(String ownerCreditCardName) {
		this.ownerCreditCardName = ownerCreditCardName;
	}

	/**
	 * The rezervac properties describe a reservation only in memory. None of them is written to
	 * PLOVILA.
	 */
	@Transient
	public String getRezervacObject() {
		return rezervacObject;
	}

	public void setRezervacObject(String rezervacObject) {
		this.rezervacObject = rezervacObject;
	}

	@Transient
	public String getRezervacBerth() {
		return rezervacBerth;
	}

	public void setRezervacBerth(String rezervacBerth) {
		this.rezervacBerth = rezervacBerth;
	}

	/**
	 * A LocalDateTime, so unlike the DATE-mapped properties it keeps the time of day. Nothing here
	 * checks it against rezervacDateTo.
	 */
	@Transient
	public LocalDateTime getRezervacDateFrom() {
		return rezervacDateFrom;
	}

	public void setRezervacDateFrom(LocalDateTime rezervacDateFrom) {
		this.rezervacDateFrom = rezervacDateFrom;
	}

	@Transient
	public LocalDateTime getRezervacDateTo() {
		return rezervacDateTo;
	}

	public void setRezervacDateTo(LocalDateTime rezervacDateTo) {
		this.rezervacDateTo = rezervacDateTo;
	}

	/**
	 * An in-memory Long with no column behind it.
	 */
	@Transient
	public Long getFormFieldPropertyType() {
		return formFieldPropertyType;
	}

	public void setFormFieldPropertyType(Long formFieldPropertyType) {
		this.formFieldPropertyType = formFieldPropertyType;
	}

	/**
	 * Transient like the other rezervac values. It stays null on a loaded instance until calling
	 * code sets it.
	 */
	@Transient
	public Long getIdRezervac() {
		return idRezervac;
	}

	public void setIdRezervac(Long idRezervac) {
		this.idRezervac = idRezervac;
	}
}
