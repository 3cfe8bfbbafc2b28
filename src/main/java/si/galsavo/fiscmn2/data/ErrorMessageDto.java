package si.galsavo.fiscmn2.data;

/**
 * Error body from the fiscal REST service; any response that parses into this type is treated as a
 * failure by the caller.
 */
public class ErrorMessageDto {

	/**
	 * dateTime, trenutno vreme na serveru.
	 */
	public String date;
	/**
	 * errorCode, kôd greške.
	 */
	public String errorCode;
	/**
	 * error, tekst koji sadrži detalje greške ne mora postojati.
	 */
	public String details;
	/**
	 * message, orginalna poruka greške sa servera
	 */
	public String message;
}
