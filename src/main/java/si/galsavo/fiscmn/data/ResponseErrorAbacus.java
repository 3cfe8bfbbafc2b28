package si.galsavo.fiscmn.data;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Error reply of the service: a code and the error text. Unknown keys are not ignored, so only a
 * body that holds no more than these two maps onto this class; FiscalizationMn relies on that to
 * tell an error from a success reply.
 */
public class ResponseErrorAbacus {

	private Long code;
	private String error;

	@JsonProperty("code")
	public Long getCode() {
		return code;
	}

	public void setCode(Long code) {
		this.code = code;
	}

	@JsonProperty("error")
	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
