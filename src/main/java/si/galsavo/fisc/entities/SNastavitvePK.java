/*
 * Composite key of filter, sekcija and naziv. It is compared and hashed over all three parts so
 * the persistence provider can tell SNastavitve rows apart.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class SNastavitvePK implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String filter;
	private String sekcija;
	private String naziv;

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getSekcija() {
		return sekcija;
	}

	public void setSekcija(String sekcija) {
		this.sekcija = sekcija;
	}

	public String getNaziv() {
		return naziv;
	}

	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}

	@Override
	public boolean equals(Object other) {
		if(this == other) {
			return true;
		}
		
		if(!(other instanceof SNastavitvePK)){
			return false;
		}
			
		SNastavitvePK castOther = (SNastavitvePK) other;
		return filter.equals(castOther.filter) && sekcija.equals(castOther.sekcija) && naziv.equals(castOther.naziv); 
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		hash = hash * prime + this.filter.hashCode();
		hash = hash * prime + this.sekcija.hashCode();
		hash = hash * prime + this.naziv.hashCode();
		return hash;
	}

	@Override
	public String toString() {
		return "SNastavitvePK [filter=" + filter + ", sekcija=" + sekcija + ", naziv=" + naziv + "]";
	}	
}
