/*
 * Serializable holder pairing a response severity with a message text and an optional error code;
 * only the error code can change after construction.
 */
package si.galsavo.fisc.util;

import java.io.Serializable;

import si.galsavo.fisc.enums.ResponseSeverity;

public class ResponseData implements Serializable {

	private static final long serialVersionUID = 1L;

	private ResponseSeverity responseSeverity;
	private String text;	
	private String errorCode;
	
	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * The no-argument form defaults to Error severity with a placeholder message, so an object
	 * never filled in reads as a failure.
	 */
	public ResponseData() {
		this.responseSeverity = ResponseSeverity.Error;
		this.text = "Initialization error.";
	}

	public ResponseData(ResponseSeverity responseSeverity, String text) {
		this.responseSeverity = responseSeverity;
		this.text = text;
	}	

	public ResponseSeverity getResponseSeverity() {
		return responseSeverity;
	}
	
	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return responseSeverity + " " + text;
	}
}
