/*
 * A mutable holder for a supplier's tax number, which may be null, and a name, exposed through
 * get/set pairs.
 */
package si.galsavo.fiscsi.data;

public class SoftwareSupplier {
	private Long taxNumber;
	private String nameForeign;

	public Long getTaxNumber() {
		return taxNumber;
	}
	public void setTaxNumber(Long taxNumber) {
		this.taxNumber = taxNumber;
	}
	public String getNameForeign() {
		return nameForeign;
	}
	public void setNameForeign(String nameForeign) {
		this.nameForeign = nameForeign;
	}
}
