package si.galsavo.fisc.util;

public class StringUtils {

	private StringUtils() {
	}

	public static String emptyIfNull(String value) {
		return value == null ? "" : value;
	}
}
