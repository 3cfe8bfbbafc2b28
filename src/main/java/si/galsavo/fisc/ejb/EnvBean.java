/*
 * Holds the application version string, which is set once in the constructor and returned
 * unchanged.
 */
package si.galsavo.fisc.ejb;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class EnvBean {

	private String version;

	public EnvBean() {
		version = "20.0.31";
	}

	public String getVersion() {
		return version;
	}

}
