/*
 * Holds the payment part of an invoice: a list of payment methods, previous and new balances, and
 * free-text extra details, all mapped by Jackson. Only the payment method list gets special
 * handling.
 */
package si.galsavo.fiscgree.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GreekPaymentDetails {
	
	private List<GreekPaymentMethod> paymentMethods;
	private BigDecimal previousBalance;
	private BigDecimal newBalance;
	private String otherPaymentDetails;

	public GreekPaymentDetails() {
	}
	
	@JsonInclude(value = Include.NON_NULL)
	public List<GreekPaymentMethod> getPaymentMethods() {
		// The list is created on first read, so this getter never returns null; NON_NULL therefore
		// never drops it, and an untouched instance writes paymentMethods as an empty array.
		if (Objects.isNull(paymentMethods)) {
			paymentMethods = new ArrayList<>();
		}
		return paymentMethods;
	}

	/**
	 * Passing null clears the list, but the next call to the getter replaces it with a new empty
	 * list.
	 */
	public void setPaymentMethods(List<GreekPaymentMethod> paymentMethods) {
		this.paymentMethods = paymentMethods;
	}
	
	@JsonInclude(value = Include.NON_NULL)
	public BigDecimal getPreviousBalance() {
		return previousBalance;
	}

	public void setPreviousBalance(BigDecimal previousBalance) {
		this.previousBalance = previousBalance;
	}

	@JsonInclude(value = Include.NON_NULL)
	public BigDecimal getNewBalance() {
		return newBalance;
	}

	public void setNewBalance(BigDecimal newBalance) {
		this.newBalance = newBalance;
	}
	
	@JsonInclude(value = Include.NON_NULL)
	public String getOtherPaymentDetails() {
		return otherPaymentDetails;
	}

	public void setOtherPaymentDetails(String otherPaymentDetails) {
		this.otherPaymentDetails = otherPaymentDetails;
	}

}
