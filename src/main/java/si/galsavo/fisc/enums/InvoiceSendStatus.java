/*
 * Three states for whether an invoice has been sent and whether the send succeeded.
 */
package si.galsavo.fisc.enums;

public enum InvoiceSendStatus {
	NotSent, SuccessfullySent, UnsuccessfullySent,
}
