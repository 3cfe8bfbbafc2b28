/*
 * Represents one card payment line as a Jackson bean. The line number is an Integer, the two
 * amounts are BigDecimal, the two flags are Boolean wrappers, and the rest are strings. Objects
 * come from Jackson, through the empty constructor and setters, or from the twelve-argument
 * constructor. On output, NON_NULL drops null values but still writes zero amounts and false
 * flags. Unknown input keys are ignored.
 */
package si.galsavo.fiscgree.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GreekCardlines {

	private Integer lineNo;
	/**
	 * BigDecimal keeps the exact value and scale read from input, so 12.50 is held as 12.50 rather
	 * than as a rounded double.
	 */
	private BigDecimal amount;
	private BigDecimal tipAmount;
	private String transactionId;
	private String providersSignature;
	private String posInput;
	private String terminalId;
	private String remarks;
	/**
	 * Boolean wrappers let a flag stay null, which leaves it out of the JSON. A primitive would
	 * always be written as true or false.
	 */
	private Boolean isInformative;
	private Boolean isHidden;
	private String rrn;
	private String cardNumber;
	
	public GreekCardlines() {
		
	}


	/**
	 * Values are taken by position, and many neighbours share a type: seven strings, two Booleans
	 * and two BigDecimals. A swap such as amount with tipAmount compiles without any warning.
	 */
	public GreekCardlines(Integer lineNo, BigDecimal amount, BigDecimal tipAmount, String transactionId,
			String providersSignature, String posInput, String terminalId, String remarks, Boolean isInformative,
			Boolean isHidden, String rrn, String cardNumber) {
		super();
		this.lineNo = lineNo;
		this.amount = amount;
		this.tipAmount = tipAmount;
		this.transactionId = transactionId;
		this.providersSignature = providersSignature;
		this.posInput = posInput;
		this.terminalId = terminalId;
		this.remarks = remarks;
		this.isInformative = isInformative;
		this.isHidden = isHidden;
		this.rrn = rrn;
		this.cardNumber = cardNumber;
	}


	@JsonInclude(Include.NON_NULL)
	public Integer getLineNo() {
		return lineNo;
	}


	public void setLineNo(Integer lineNo) {
		this.lineNo = lineNo;
	}


	@JsonInclude(Include.NON_NULL)
	public BigDecimal getAmount() {
		return amount;
	}


	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}


	@JsonInclude(Include.NON_NULL)
	public BigDecimal getTipAmount() {
		return tipAmount;
	}


	public void setTipAmount(BigDecimal tipAmount) {
		this.tipAmount = tipAmount;
	}


	@JsonInclude(Include.NON_NULL)
	public String getTransactionId() {
		return transactionId;
	}


	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}


	@JsonInclude(Include.NON_NULL)
	public String getProvidersSignature() {
		return providersSignature;
	}


	public void setProvidersSignature(String providersSignature) {
		this.providersSignature = providersSignature;
	}


	@JsonInclude(Include.NON_NULL)
	public String getPosInput() {
		return posInput;
	}


	public void setPosInput(String posInput) {
		this.posInput = posInput;
	}


	@JsonInclude(Include.NON_NULL)
	public String getTerminalId() {
		return terminalId;
	}


	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}


	@JsonInclude(Include.NON_NULL)
	public String getRemarks() {
		return remarks;
	}


	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}


	/**
	 * Because this Boolean getter uses a get prefix, Jackson names the property isInformative.
	 * That same key is used for reading and writing, and the same rule gives isHidden below.
	 */
	@JsonInclude(Include.NON_NULL)
	public Boolean getIsInformative() {
		return isInformative;
	}


	public void setIsInformative(Boolean isInformative) {
		this.isInformative = isInformative;
	}


	@JsonInclude(Include.NON_NULL)
	public Boolean getIsHidden() {
		return isHidden;
	}


	public void setIsHidden(Boolean isHidden) {
		this.isHidden = isHidden;
	}


	@JsonInclude(Include.NON_NULL)
	public String getRrn() {
		return rrn;
	}


	public void setRrn(String rrn) {
		this.rrn = rrn;
	}


	@JsonInclude(Include.NON_NULL)
	public String getCardNumber() {
		return cardNumber;
	}


	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
		
}
