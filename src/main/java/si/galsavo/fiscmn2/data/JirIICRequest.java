package si.galsavo.fiscmn2.data;

import java.math.BigDecimal;

/**
 * Body of the remote IIC request; in getIIC, oznakaKase is always set to "1".
 */
public class JirIICRequest {

	/**
	 * iznos, iznos sa porezom.
	 */
	public BigDecimal iznos;
	/**
	 * vreme.
	 */
	public String vreme;
	/**
	 * logname, logname blagajnika.
	 */
	public String logname;
	/**
	 * sifraObjekta.
	 */
	public String sifraObjekta;
	/**
	 * oznakaKase.
	 */
	public String oznakaKase;
	/**
	 * redniBrojFiskalnogRacuna.
	 */
	public String redniBrojFiskalnogRacuna;
}
