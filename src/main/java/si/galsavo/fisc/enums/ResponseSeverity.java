/*
 * Severity levels that a response message can carry.
 */
package si.galsavo.fisc.enums;

public enum ResponseSeverity {
	Info, Error, Warning
}
