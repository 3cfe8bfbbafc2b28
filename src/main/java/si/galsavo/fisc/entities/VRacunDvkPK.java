/*
 * Composite key of V_RACUN_DDV: the fiscal invoice id and the tax rate. It is compared and hashed
 * over both parts so the persistence provider can tell the rows apart.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class VRacunDvkPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long idsaldkontfisc;
	private BigDecimal taxRate;

	@Column(name = "ID_SALDKONT_FISC")
	public Long getIdsaldkontfisc() {
		return idsaldkontfisc;
	}

	public void setIdsaldkontfisc(Long idsaldkontfisc) {
		this.idsaldkontfisc = idsaldkontfisc;
	}

	@Column(name = "STOPNJA")
	public BigDecimal getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}

	@Override
	public boolean equals(Object other) {
		if(this == other) {
			return true;
		}

		if(!(other instanceof VRacunDvkPK)){
			return false;
		}

		VRacunDvkPK castOther = (VRacunDvkPK) other;
		return Objects.equals(idsaldkontfisc, castOther.idsaldkontfisc) && Objects.equals(taxRate, castOther.taxRate);
	}

	@Override
	public int hashCode() {
		return Objects.hash(idsaldkontfisc, taxRate);
	}
}
