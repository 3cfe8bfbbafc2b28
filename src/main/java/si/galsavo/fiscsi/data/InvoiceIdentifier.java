/*
 * Groups the values that identify one invoice: device id, invoice number, premise id and issue
 * time. It has plain get/set pairs, and every field starts as null.
 */
package si.galsavo.fiscsi.data;

import java.util.Date;

public class InvoiceIdentifier {
	private String electronicDeviceId;
	private String invoiceNumber;
	private String businessPremiseId;
	/**
	 * A mutable Date, stored and returned by reference. A caller that changes the returned object
	 * changes this identifier's issue time too.
	 */
	private Date issueDateTime;

	public String getElectronicDeviceId() {
		return electronicDeviceId;
	}
	public void setElectronicDeviceId(String electronicDeviceId) {
		this.electronicDeviceId = electronicDeviceId;
	}
	public String getInvoiceNumber() {
		return invoiceNumber;
	}
	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}
	public String getBusinessPremiseId() {
		return businessPremiseId;
	}
	public void setBusinessPremiseId(String businessPremiseId) {
		this.businessPremiseId = businessPremiseId;
	}
	public Date getIssueDateTime() {
		return issueDateTime;
	}
	public void setIssueDateTime(Date issueDateTime) {
		this.issueDateTime = issueDateTime;
	}
}
