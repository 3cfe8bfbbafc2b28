/*
 * Checked exception carrying only a message, with no cause.
 */
package si.galsavo.fisc.util;

public class ModuleAccessError extends Exception {

	private static final long serialVersionUID = -8198218804816064193L;

	public ModuleAccessError(String message) {
        super(message);
    }

}
