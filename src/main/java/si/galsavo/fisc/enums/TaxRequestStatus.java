/*
 * Tracks a tax request's state, each stored as a one-letter code and resolved back from that code,
 * with Unknown as the fallback.
 */
package si.galsavo.fisc.enums;

public enum TaxRequestStatus {
	Send("R"),
	SuccessfullySent("O"),
	Error("E"),
	InternalError("I"),
	Resend("X"),
	InitialState("Z"),
	Unknown("U");
	
	private final String code;
	
	private TaxRequestStatus(String code) {
		this.code = code;
	}
	
	public String code() {
		return code;
	}
	
	/**
	 * Both Error and InternalError count as errors; Resend, Unknown and the others do not.
	 */
	public boolean isError() {
		return this == Error || this == InternalError;
	}
	
	public boolean isSuccess() {
		if (this == SuccessfullySent) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Null or an unlisted letter gives Unknown, e.g. "O" gives SuccessfullySent but "o" gives
	 * Unknown.
	 */
	public static TaxRequestStatus fromString(String code) {
		TaxRequestStatus result = Unknown;
		if(code != null) {
			for (TaxRequestStatus status : values()) {
				if (status.code().equals(code)) {
					result = status;
					break;
				}
			}
		}
	return result;
	}
}
