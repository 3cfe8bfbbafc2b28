/*
 * Holds the QR-code fields of a fiscalized invoice, all as strings. Jackson fills it from JSON,
 * and the annotation below lets unknown reply properties be skipped instead of failing the parse.
 */
package si.galsavo.fiscmn2.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JirQrCode {

	/**
	 * softwareKod.
	 */
	public String softwareKod;
	/**
	 * rbrRacuna.
	 */
	public String rbrRacuna;
	/**
	 * iznosRacuna.
	 */
	public String iznosRacuna;
	/**
	 * iic, protektivni kod.
	 */
	public String iic;
	/**
	 * poslovnaJedinica.
	 */
	public String poslovnaJedinica;
	/**
	 * kreiran.
	 */
	public String kreiran;
	/**
	 * pib.
	 */
	public String pib;
	/**
	 * enuKod.
	 */
	public String enuKod;
	/**
	 * urlVerifikacije.
	 */
	public String urlVerifikacije;
}
