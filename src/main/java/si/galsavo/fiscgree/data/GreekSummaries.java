/*
 * Holds the invoice totals as BigDecimal values for Jackson. Four main totals start at zero and
 * the five other totals start null, and this split decides which keys appear in the JSON. No total
 * is computed from invoice lines here; callers must set each value themselves.
 */
package si.galsavo.fiscgree.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GreekSummaries {
	
	/**
	 * These four start at BigDecimal.ZERO, so an untouched instance still writes totalNetAmount,
	 * totalVATAmount, totalGrossValue and totalSpecialCharges as 0, and a JSON input that omits
	 * them leaves them at 0 rather than null.
	 */
	private BigDecimal totalNetAmount = BigDecimal.ZERO;
	private BigDecimal totalVATAmount = BigDecimal.ZERO;
	private BigDecimal totalGrossValue = BigDecimal.ZERO;
	private BigDecimal totalSpecialCharges = BigDecimal.ZERO;
	/**
	 * These five start null, so each is left out of the JSON until a value is set; an untouched
	 * instance writes only the four zero totals above.
	 */
	private BigDecimal totalWithheldAmount;
	private BigDecimal totalFeesAmount;
	private BigDecimal totalStampDutyAmount;
	private BigDecimal totalOtherTaxesAmount;
	private BigDecimal totalDeductionsAmount;

	public GreekSummaries() {
	}
	
	@JsonInclude(value = Include.NON_NULL)
	public BigDecimal getTotalNetAmount() {
		return totalNetAmount;
	}

	/**
	 * Setting any total to null, including one of the zero-initialised ones, makes NON_NULL drop
	 * it from the next serialization.
	 */
	public void setTotalNetAmount(BigDecimal totalNetAmount) {
		this.totalNetAmount = totalNetAmount;
	}

	@JsonInclude(value = Include.NON_NULL)
	public BigDecimal getTotalVATAmount() {
		return totalVATAmount;
	}

	public void setTotalVATAmount(BigDecimal totalVATAmount) {
		this.totalVATAmount = totalVATAmount;
	}

	@JsonInclude(value = Include.NON_NULL)
	public BigDecimal getTotalGrossValue() {
		return totalGrossValue;
	}

	public void setTotalGrossValue(BigDecimal totalGrossValue) {
		this.totalGrossValue = totalGrossValue;
	}

	@JsonInclude(value = Include.NON_NULL)
	public BigDecimal getTotalSpecialCharges() {
		return totalSpecialCharges;
	}

	public void setTotalSpecialCharges(BigDecimal totalSpecialCharges) {
		this.totalSpecialCharges = totalSpecialCharges;
	}

	@JsonInclude(value = Include.NON_NULL)
	public BigDecimal getTotalWithheldAmount() {
		return totalWithheldAmount;
	}

	public void setTotalWithheldAmount(BigDecimal totalWithheldAmount) {
		this.totalWithheldAmount = totalWithheldAmount;
	}

	@JsonInclude(value = Include.NON_NULL)
	public BigDecimal getTotalFeesAmount() {
		return totalFeesAmount;
	}

	public void setTotalFeesAmount(BigDecimal totalFeesAmount) {
		this.totalFeesAmount = totalFeesAmount;
	}

	@JsonInclude(value = Include.NON_NULL)
	public BigDecimal getTotalStampDutyAmount() {
		return totalStampDutyAmount;
	}

	public void setTotalStampDutyAmount(BigDecimal totalStampDutyAmount) {
		this.totalStampDutyAmount = totalStampDutyAmount;
	}

	@JsonInclude(value = Include.NON_NULL)
	public BigDecimal getTotalOtherTaxesAmount() {
		return totalOtherTaxesAmount;
	}

	public void setTotalOtherTaxesAmount(BigDecimal totalOtherTaxesAmount) {
		this.totalOtherTaxesAmount = totalOtherTaxesAmount;
	}

	@JsonInclude(value = Include.NON_NULL)
	public BigDecimal getTotalDeductionsAmount() {
		return totalDeductionsAmount;
	}

	public void setTotalDeductionsAmount(BigDecimal totalDeductionsAmount) {
		this.totalDeductionsAmount = totalDeductionsAmount;
	}

}
