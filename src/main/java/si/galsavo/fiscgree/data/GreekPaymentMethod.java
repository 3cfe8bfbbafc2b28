/*
 * Describes one way an invoice was paid as a plain Jackson bean: method type and code, amount and
 * tip, and card-terminal data such as transaction id, provider signature, POS input and terminal
 * id. Each getter is NON_NULL, so unset fields are left out of the JSON, and nothing is checked or
 * derived.
 */
package si.galsavo.fiscgree.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GreekPaymentMethod {
	
	private String paymentMethodType;
	/**
	 * The method code is held as a String, unlike the numeric codes in the tax entries, so JSON
	 * text such as "3" is kept as written.
	 */
	private String paymentMethodTypeCode;
	private BigDecimal amount;
	/**
	 * tipAmount is stored apart from amount; no method here adds the two together or checks one
	 * against the other.
	 */
	private BigDecimal tipAmount;
	private String transactionId;
	private String providersSignature;
	private String posInput;
	private String terminalId;
	
	public GreekPaymentMethod() {
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getPaymentMethodType() {
		return paymentMethodType;
	}

	public void setPaymentMethodType(String paymentMethodType) {
		this.paymentMethodType = paymentMethodType;
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getPaymentMethodTypeCode() {
		return paymentMethodTypeCode;
	}

	public void setPaymentMethodTypeCode(String paymentMethodTypeCode) {
		this.paymentMethodTypeCode = paymentMethodTypeCode;
	}

	@JsonInclude(value = Include.NON_NULL)
	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	@JsonInclude(value = Include.NON_NULL)
	public BigDecimal getTipAmount() {
		return tipAmount;
	}

	public void setTipAmount(BigDecimal tipAmount) {
		this.tipAmount = tipAmount;
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getProvidersSignature() {
		return providersSignature;
	}

	public void setProvidersSignature(String providersSignature) {
		this.providersSignature = providersSignature;
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getPosInput() {
		return posInput;
	}

	public void setPosInput(String posInput) {
		this.posInput = posInput;
	}

	@JsonInclude(value = Include.NON_NULL)
	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
	
}
