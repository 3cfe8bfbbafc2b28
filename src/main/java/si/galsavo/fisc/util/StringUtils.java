/*
 * Static string helpers: emptyIfNull turns null into the empty string and returns any other value
 * unchanged.
 */
package si.galsavo.fisc.util;

/**
 * Null-safe string helpers.
 */
public class StringUtils {

	private StringUtils() {
	}

	public static String emptyIfNull(String value) {
		return value == null ? "" : value;
	}
}
