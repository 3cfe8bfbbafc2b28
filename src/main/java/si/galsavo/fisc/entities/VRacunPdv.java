/*
 * Maps tax summary rows of V_RACUN_DDV, giving the taxable base and tax amount per row. The key is
 * a composite VRacunDvkPK, and the named query selects all rows whose key field idsaldkontfisc
 * matches the bound parameter.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

@Entity
@Table(name = "V_RACUN_DDV")
@NamedQuery(name = "VRacunPdv.getByIdSaldKontFisc",
		query = "SELECT p FROM VRacunPdv p where p.id.idsaldkontfisc = :idsaldkontfisc")
public class VRacunPdv implements Serializable {

	private static final long serialVersionUID = 1L;
    /**
     * Holds the parameter name used in the named query, so callers bind :idsaldkontfisc through
     * this constant.
     */
    public static final String ID_SALDAKONT_FISC = "idsaldkontfisc";
	
	private VRacunDvkPK id;
	private BigDecimal taxableAmount;
	private BigDecimal taxAmount;
	
	/**
	 * An embedded id class must implement equals and hashCode under JPA, since the provider
	 * identifies instances by it.
	 */
	@EmbeddedId
	public VRacunDvkPK getId() {
		return id;
	}
	public void setId(VRacunDvkPK id) {
		this.id = id;
	}
    @Column(name="OSNOVA")
	public BigDecimal getTaxableAmount() {
		return taxableAmount;
	}
	public void setTaxableAmount(BigDecimal taxableAmount) {
		this.taxableAmount = taxableAmount;
	}
	@Column(name = "DDV_ZNESEK")
	public BigDecimal getTaxAmount() {
		return taxAmount;
	}
	public void setTaxAmount(BigDecimal taxAmount) {
		this.taxAmount = taxAmount;
	}
	
	@Override
	public String toString() {
	// Builds the string by reflection over all fields, including the embedded key.
	return ReflectionToStringBuilder.toString(this);
	}
}
