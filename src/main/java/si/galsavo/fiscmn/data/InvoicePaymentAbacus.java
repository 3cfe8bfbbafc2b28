package si.galsavo.fiscmn.data;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * JSON payment method of an invoice: the fiscal payment type, its amount and, for an advance, the
 * IIC of the advance invoice; null properties are left out of the output.
 */
public class InvoicePaymentAbacus {

	private String type;
	private BigDecimal amount;
	private String advIIC;

	public InvoicePaymentAbacus() {
	}

	public InvoicePaymentAbacus(String type, BigDecimal amount) {
		this.type = type;
		this.amount = amount;
	}

	public InvoicePaymentAbacus(String type, BigDecimal amount, String advIIC) {
		this.type = type;
		this.amount = amount;
		this.advIIC = advIIC;
	}

	@JsonProperty("Type")
	@JsonInclude(Include.NON_NULL)
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@JsonProperty("Amt")
	@JsonInclude(Include.NON_NULL)
	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	@JsonProperty("AdvIIC")
	@JsonInclude(Include.NON_NULL)
	public String getAdvIIC() {
		return advIIC;
	}

	public void setAdvIIC(String advIIC) {
		this.advIIC = advIIC;
	}
}
