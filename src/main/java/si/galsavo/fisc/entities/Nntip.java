/*
 * Maps rows of the table named after the Nntip entity under property access, and lets callers
 * fetch them filtered by nntipType through a named query. Each record carries a string key, text
 * fields, BigDecimal dimensions and two Long formula values, all stored and returned unchanged by
 * plain setters and getters. Public string constants mirror the property names so other code can
 * refer to properties by name. The query name constant is shared between the annotation and its
 * callers.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

@Entity
@NamedQueries({
	// An equality test against a bound parameter never matches NULL, so passing null for nntipType
	// returns an empty list, not the rows whose type column is empty.
	@NamedQuery(name = Nntip.QUERY_NAME_GET_ALL_BY_NNTIP_TYPE, query = "SELECT N FROM Nntip N WHERE N.nntipType = :nntipType")
})
public class Nntip implements Serializable {
	private static final long serialVersionUID = 1L;
	
	// Used both in the @NamedQuery annotation and by callers that create the query, so the name
	// only has to change here.
	public static final String QUERY_NAME_GET_ALL_BY_NNTIP_TYPE = "Nntip.getAllByNntipType";
	public static final String TABLE_PROPERTY_SET_ID_QUICK_SELECTION = "TABLE_PROPERTY_SET_ID_QUICK_SELECTION";
	public static final String TABLE_PROPERTY_SET_ID_QUICK_MULTIPLE_SELECTION = "TABLE_PROPERTY_SET_ID_QUICK_MULTIPLE_SELECTION";

	// Each value equals the property name of its field, so renaming a property without updating
	// its constant breaks any code that looks properties up by these strings.
	public static final String SIFRA = "sifra";
	public static final String CRO = "cro";
	public static final String D = "d";
	public static final String F = "f";
	public static final String GB = "gb";
	public static final String I = "i";
	public static final String INTERNI_OPIS="interniOpis";
	public static final String OPIS = "opis";
	public static final String SLO = "slo";
	public static final String NNTIP_TYPE = "nntipType";
	public static final String BARVA = "barva";
	public static final String SVG_OBLIKA_TOP = "svgOblikaTop";
	public static final String SVG_OBLIKA_FRONT = "svgOblikaFront";
	public static final String DOLZINA = "dolzina";
	public static final String SIRINA = "sirina";
	public static final String VISINA = "visina";
	public static final String PORTAL = "portal";
	public static final String UNDERWATER_HULL_FORMULA = "underwaterHullFormula";
	public static final String TOP_SIDES_FORMULA = "topSidesFormula";
	public static final String BERTH_RESERVATION_DEFAULT = "berthReservationDefault";
	public static final String ROOM_RESERVATION_DEFAULT = "roomReservationDefault";
	
	// Unlike the constants above, SELECTED names no property of this class.
	public static final String SELECTED = "selected";

	private String sifra;
	private String cro;
	private String d;
	private String f;
	private String gb;
	private String i;
	private String interniOpis;
	private String opis;
	private String slo;
	private String nntipType;
	private String barva;
	private String svgOblikaTop;
	private String svgOblikaFront;
	// BigDecimal keeps the dimensions exact as stored, with no binary floating-point rounding.
	// Compare them with compareTo, because equals also compares scale: 2.0 and 2.00 are not equal.
	private BigDecimal dolzina;
	private BigDecimal sirina;
	private BigDecimal visina;
	private String portal;
	// Long references rather than primitives, so a NULL column can be held as null.
	private Long underwaterHullFormula;
	private Long topSidesFormula;
	private String berthReservationDefault;
	private String roomReservationDefault;

	public Nntip(){}

	// The key is a String the caller assigns, with no generator, so it must be set before
	// persisting and must be unique.
	@Id
	public String getSifra() {
		return sifra;
	}

	public void setSifra(String sifra) {
		this.sifra = sifra;
	}

	public String getCro() {
		return this.cro;
	}

	public void setCro(String cro) {
		this.cro = cro;
	}

	public String getD() {
		return this.d;
	}

	public void setD(String d) {
		this.d = d;
	}

	public String getF() {
		return this.f;
	}

	public void setF(String f) {
		this.f = f;
	}

	public String getGb() {
		return this.gb;
	}

	public void setGb(String gb) {
		this.gb = gb;
	}

	public String getI() {
		return this.i;
	}

	public void setI(String i) {
		this.i = i;
	}

	@Column(name="INTERNI_OPIS")
	public String getInterniOpis() {
		return interniOpis;
	}

	public void setInterniOpis(String interniOpis) {
		this.interniOpis = interniOpis;
	}

	public String getOpis() {
		return this.opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}

	public String getSlo() {
		return this.slo;
	}

	public void setSlo(String slo) {
		this.slo = slo;
	}

	// NNTIP_TYPE is the column the named query filters on through the nntipType property.
	@Column(name="NNTIP_TYPE")
	public String getNntipType() {
		return nntipType;
	}

	public void setNntipType(String nntipType) {
		this.nntipType = nntipType;
	}

	@Column(name="BARVA")
	public String getBarva() {
		return barva;
	}

	public void setBarva(String barva) {
		this.barva = barva;
	}
	
	@Column(name="SVG_OBLIKA_TOP")
	public String getSvgOblikaTop() {
		return svgOblikaTop;
	}

	public void setSvgOblikaTop(String svgOblikaTop) {
		this.svgOblikaTop = svgOblikaTop;
	}

	@Column(name="SVG_OBLIKA_FRONT")
	public String getSvgOblikaFront() {
		return svgOblikaFront;
	}

	public void setSvgOblikaFront(String svgOblikaFront) {
		this.svgOblikaFront = svgOblikaFront;
	}

	@Column(name="DOLZINA")
	public BigDecimal getDolzina() {
		return dolzina;
	}

	public void setDolzina(BigDecimal dolzina) {
		this.dolzina = dolzina;
	}

	@Column(name="SIRINA")
	public BigDecimal getSirina() {
		return sirina;
	}

	public void setSirina(BigDecimal sirina) {
		this.sirina = sirina;
	}
	
	@Column(name="VISINA")
	public BigDecimal getVisina() {
		return visina;
	}

	public void setVisina(BigDecimal visina) {
		this.visina = visina;
	}

	@Column(name="PORTAL")
	public String getPortal() {
		return portal;
	}

	public void setPortal(String portal) {
		this.portal = portal;
	}

	@Column(name="UNDERWATER_HULL_FORMULA")
	public Long getUnderwaterHullFormula() {
		return underwaterHullFormula;
	}

	public void setUnderwaterHullFormula(Long underwaterHullFormula) {
		this.underwaterHullFormula = underwaterHullFormula;
	}

	@Column(name="TOP_SIDES_FORMULA")
	public Long getTopSidesFormula() {
		return topSidesFormula;
	}

	public void setTopSidesFormula(Long topSidesFormula) {
		this.topSidesFormula = topSidesFormula;
	}

	@Column(name="BERTH_RESERVATION_DEFAULT")
	public String getBerthReservationDefault() {
		return berthReservationDefault;
	}

	public void setBerthReservationDefault(String berthReservationDefault) {
		this.berthReservationDefault = berthReservationDefault;
	}

	@Column(name="ROOM_RESERVATION_DEFAULT")
	public String getRoomReservationDefault() {
		return roomReservationDefault;
	}

	public void setRoomReservationDefault(String roomReservationDefault) {
		this.roomReservationDefault = roomReservationDefault;
	}

}
