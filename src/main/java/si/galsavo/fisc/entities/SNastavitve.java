/*
 * Maps S_NASTAVITVE through JPA: each row holds one string vrednost under a composite key of
 * filter, sekcija and naziv, kept in SNastavitvePK. The named queries read rows limited to filter
 * and sekcija 'MARINA', read a row under any key, or overwrite one value in place.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * getMarinaByName and getCustom fix all three key parts, so each returns at most one row.
 * updateMarinaSetting is a bulk JPQL update. It runs through executeUpdate inside a transaction
 * and bypasses the persistence context, so SNastavitve instances already loaded keep their old
 * vrednost until they are refreshed.
 */
@Entity
@NamedQueries({@NamedQuery(name = "SNastavitve.getAll", query = "SELECT s FROM SNastavitve s"),
		    @NamedQuery(name = "SNastavitve.getMarinaByName", query = "SELECT s FROM SNastavitve s WHERE s.id.filter = 'MARINA' AND s.id.sekcija = 'MARINA' AND s.id.naziv = :naziv"),
		    @NamedQuery(name = "SNastavitve.getAllMarina", query = "SELECT s FROM SNastavitve s WHERE s.id.filter = 'MARINA' AND s.id.sekcija = 'MARINA'"),
		    @NamedQuery(name = "SNastavitve.getAllMarinaBySectionList", query = "SELECT s FROM SNastavitve s WHERE s.id.filter = 'MARINA' AND s.id.sekcija IN :sectionList"),		    
		    @NamedQuery(name = "SNastavitve.getCustom", query = "SELECT s FROM SNastavitve s WHERE s.id.filter = :filter AND s.id.sekcija = :sekcija AND s.id.naziv = :naziv"),
		    @NamedQuery(name = "SNastavitve.updateMarinaSetting", query = "UPDATE SNastavitve s SET s.vrednost = :vrednost WHERE s.id.filter = 'MARINA' AND s.id.sekcija = 'MARINA' AND s.id.naziv = :naziv")})
@Table(name = "S_NASTAVITVE")
public class SNastavitve implements Serializable {

	private static final long serialVersionUID = 1L;
	

	public static final String QUERY_NAME_GET_ALL = "SNastavitve.getAll";
	public static final String QUERY_NAME_GET_ALL_MARINA_BY_NAZIV = "SNastavitve.getMarinaByName";
	public static final String QUERY_NAME_GET_ALL_MARINA = "SNastavitve.getAllMarina";
	public static final String QUERY_NAME_GET_ALL_MARINA_BY_SECTION_LIST = "SNastavitve.getAllMarinaBySectionList";
	public static final String QUERY_NAME_GET_ALL_BY_FILTER_SEKCIJA_AND_NAZIV = "SNastavitve.getCustom";
	public static final String QUERY_NAME_UPDATE_MARINA_BY_NAZIV = "SNastavitve.updateMarinaSetting";
	
	// The key must hold all three parts before the entity is looked up or placed in a hashed
	// collection, because SNastavitvePK.equals and hashCode dereference every part.
	private SNastavitvePK id;
	private String vrednost;

	@EmbeddedId
	public SNastavitvePK getId() {
		return id;
	}
	public void setId(SNastavitvePK id) {
		this.id = id;
	}

	public String getVrednost() {
		return vrednost;
	}
	public void setVrednost(String vrednost) {
		this.vrednost = vrednost;
	}	
}
