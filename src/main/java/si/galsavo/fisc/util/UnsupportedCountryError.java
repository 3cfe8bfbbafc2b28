/*
 * Unchecked error, an IllegalAccessError subtype, always carrying the message "Unsupported
 * country."
 */
package si.galsavo.fisc.util;

public class UnsupportedCountryError extends IllegalAccessError {

	private static final long serialVersionUID = -1449770905826114176L;

	public UnsupportedCountryError() {
        super("Unsupported country.");
    }

}
