package si.galsavo.fisc.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.Properties;

/**
 * Reads settings from config.properties in the server's deployments directory; the file is read
 * again on every lookup, so edits take effect without a restart.
 */
public class ConfigUtils {

	public static final String PROPERTIES_FILENAME = "config.properties";

	private ConfigUtils() {
	}

	/**
	 * Vrne vrednost lastnosti iz datoteke config.properties ali null, če je ne
	 * najde
	 *
	 * @param name
	 * @return
	 */
	public static String getProperty(String name) {
		return getProperty(name, null);
	}

	/**
	 * Vrne vrednost lastnosti iz datoteke config.properties ali vrne defaultValue,
	 * če je vrednost null ali pa pri dostopu pride do exception-a
	 *
	 * @param name
	 * @param defaultValue
	 * @return
	 */
	public static String getProperty(String name, String defaultValue) {
		try {
			String value = getProperties().getProperty(name);
			return Objects.nonNull(value) ? value : defaultValue;
		} catch (Exception e) {
			// Any failure, including a null Properties from a missing or unreadable file, falls
			// back to defaultValue instead of propagating.
			return defaultValue;
		}
	}

	/**
	 * Vrne objekt Properties, zahtevanih vrednosti v datoteki config.properties
	 *
	 * @return
	 */
	private static Properties getProperties() {
		Properties result = null;
		try {
			// A missing file throws here and is caught below, so the method returns null rather
			// than an empty Properties.
			try (FileInputStream inputStream = new FileInputStream(getDeploymentsPath() + PROPERTIES_FILENAME)) {
				result = new Properties();
				try {
					result.load(inputStream);
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getDeploymentsPath() {
		// If jboss.server.base.dir is unset, dir is null and new File(null) throws
		// NullPointerException, which getProperties catches.
		String dir = System.getProperty("jboss.server.base.dir");
		File homePath = new File(dir);
		File deploymentsPath = new File(homePath, "deployments");
		// The trailing separator lets callers append a file name directly, e.g. base "/srv" gives
		// "/srv/deployments/config.properties".
		return deploymentsPath.getPath() + File.separator;
	}
}
