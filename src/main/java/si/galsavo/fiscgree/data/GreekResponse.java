package si.galsavo.fiscgree.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

/**
 * The provider's answer to an invoice or receipt: whether it was accepted, a message, and for an
 * accepted one the UID, authentication code, mark and signature. Unknown properties are ignored
 * on read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GreekResponse {
	
	private Boolean success;
	private String message;
	private String uid;
	private String authenticationCode;
	private Long mark;
	private String signature;

	public GreekResponse() {
	}

	@JsonInclude(value = Include.NON_NULL)
	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getAuthenticationCode() {
		return authenticationCode;
	}

	public void setAuthenticationCode(String authenticationCode) {
		this.authenticationCode = authenticationCode;
	}

	@JsonInclude(value = Include.NON_NULL)
	public Long getMark() {
		return mark;
	}

	public void setMark(Long mark) {
		this.mark = mark;
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
