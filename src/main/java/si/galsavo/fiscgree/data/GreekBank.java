package si.galsavo.fiscgree.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

/**
 * A bank account of the issuer: the bank's name and the account number. Unknown properties are
 * ignored on read; null parts are dropped from output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GreekBank {
	
	private String name;
	private String account;

	public GreekBank() {
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
