/*
 * Reads on/off flags and a few string settings from a properties resource on the class path, for
 * the other fiscal beans to query. Every public getter goes through getProperties, which loads the
 * resource again on each call and caches nothing. If the resource is missing or cannot be read,
 * every flag answers false and every string getter returns null. Flags count as set only for the
 * exact text "true".
 */
package si.galsavo.fisc.ejb;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class Config {


	/**
	 * Resolved through this bean's class loader, so the path is relative to the class path root,
	 * not the working directory.
	 */
	private static final String PROPERTIES_FILENAME = "si/galsavo/resources/config.properties";

	//Keys
	private static final String DEBUG_LOGTOFILE_KEY = "debug.logToFile";
	private static final String DEBUG_LOGFILEFOLDER_KEY = "debug.logFileFolder";
	private static final String VALIDATION_REQUESTSCHEMA_KEY = "validation.request.schema";
	private static final String VALIDATION_RESPONSESIGNATURE_KEY = "validation.response.signature";
	private static final String VALIDATION_RESPONSESIGNATURE_KEYALIAS_KEY = "validation.response.signature.key.alias";
	private static final String MODULES_FOODANDBEVERAGE_KEY = "modules.foodAndBeverage";
	private static final String AUTORESEND_DISABLED_FOODANDBEVERAGE_KEY = "autoResendDisabled.foodAndBeverage";
	
	//Values
	private static final String PROPERTY_VALUE_TRUE = "true";

	public Config() {
	}
	
	public boolean hasFoodAndBeverage() {
		return checkBoolean(MODULES_FOODANDBEVERAGE_KEY);
	}
	
	public boolean hasFoodAndBeverageAutoResendDisabled() {
		return checkBoolean(AUTORESEND_DISABLED_FOODANDBEVERAGE_KEY);
	}
	
	public String getResponseSignatureValidationKeyAlias() {
		Properties properties = getProperties();
		return properties != null ? properties.getProperty(VALIDATION_RESPONSESIGNATURE_KEYALIAS_KEY) : null;
	}
	
	public boolean hasResponseSignatureValidation() {
		return checkBoolean(VALIDATION_RESPONSESIGNATURE_KEY);
	}
	
	public boolean hasRequestSchemaValidation() {
		return checkBoolean(VALIDATION_REQUESTSCHEMA_KEY);
	}
	
	/**
	 * True only when the flag is "true" and the folder is non-blank. For example, with the flag
	 * "true" and the folder "   ", trim gives "" and the result is false, so file dumps never
	 * start without a target folder.
	 */
	public boolean getDebugLogToFile() {
		if(checkBoolean(DEBUG_LOGTOFILE_KEY)) {
			String fileName = getDebugLogFileFolder();
			if(fileName != null && !fileName.trim().equals("")) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public String getDebugLogFileFolder() {
		Properties properties = getProperties();
		return properties != null ? properties.getProperty(DEBUG_LOGFILEFOLDER_KEY) : null;
	}
	
	/**
	 * The comparison is exact and case-sensitive: "TRUE", " true" or an absent key all give false.
	 */
	private boolean checkBoolean(String key) {
		Properties properties = getProperties();
		if(properties != null && PROPERTY_VALUE_TRUE.equals(properties.getProperty(key))) {
			return true;
		} else {
			return false;
		}
	}

	
	/**
	 * Returns a fresh Properties on each call and closes the resource stream. The result is null
	 * both when the resource is not found and when load throws.
	 */
	private Properties getProperties(){
		Properties result = null;
		try (InputStream input = getClass().getClassLoader().getResourceAsStream(PROPERTIES_FILENAME)) {
			if (input != null) {
				result = new Properties();
				result.load(input);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}
	
}
