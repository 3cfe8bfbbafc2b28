/*
 * Translates payment method codes between the marina's own codes and fiscal codes, each with a
 * coarse payment category, and maps invoice type strings to constants. Every lookup scans values()
 * for an exact, case-sensitive match and returns UNKNOWN when the input is null or matches
 * nothing.
 */
package si.galsavo.fisc.enums;

public class AbacusEnums {
	
	public static enum AbacusPayments {
		
		/**
		 * GOD and GOT both carry fiscal code BANKNOTE, so a reverse lookup cannot tell them apart.
		 */
		GOD("GOD", "BANKNOTE", "Cash"),
		GOT("GOT", "BANKNOTE", "Cash"),
		KAR("KAR", "CARD", "Card"),
		CEK("CEK", "OTHER-CASH", "Other"),
		ACCOUNT("ACCOUNT", "ACCOUNT", "Transfer"),
		ADVANCE("ADVANCE", "ADVANCE", "Transfer"),
		UNKNOWN("UNKNOWN", "UNKNOWN", "Other");
		
		private final String marinaCode;
		private final String fiscalCode;
		private final String paymentCode;
		
    	private AbacusPayments(String marinaCode, String fiscalCode, String paymentCode) {
    		this.marinaCode = marinaCode;
    		this.fiscalCode = fiscalCode;
    		this.paymentCode = paymentCode;
    	}
    	
    	public String marinaCode() {
    		return marinaCode;
    	}
    	
    	public String fiscalCode() {
    		return fiscalCode;
    	}
    	
    	public String paymentCode() {
    		return paymentCode;
    	}
    	
    	/**
    	 * Example: "KAR" returns KAR, while "kar" or null returns UNKNOWN because equals is
    	 * case-sensitive.
    	 */
    	public static AbacusPayments fromMarinaString(String code) {
        	AbacusPayments result = UNKNOWN;
    		if(code != null) {
    			for (AbacusPayments payment : values()) {
    				if (payment.marinaCode().equals(code)) {
    					result = payment;
    					break;
    				}
    			}
    		}
			return result;
        }
    	
    	/**
    	 * Returns the first match in declaration order, so "BANKNOTE" always yields GOD, never
    	 * GOT; reordering the constants would change that result.
    	 */
    	public static AbacusPayments fromFiscalCode(String code) {
        	AbacusPayments result = UNKNOWN;
    		if(code != null) {
    			for (AbacusPayments payment : values()) {
    				if (payment.fiscalCode().equals(code)) {
    					result = payment;
    					break;
    				}
    			}
    		}
			return result;
        }
		
	}
	
	public static enum AbacusInvoiceType {
		NONCASH("NONCASH"),
		CASH("CASH"),
		UNKNOWN("UNKNOWN");
		
		private final String code;
    	
    	private AbacusInvoiceType(String code) {
    		this.code = code;
    	}
    	
    	public String code() {
    		return code;
    	}
    	
    	/**
    	 * Same scan as above: "CASH" gives CASH, any other unmatched string gives UNKNOWN.
    	 */
    	public static AbacusInvoiceType fromString(String code) {
    		AbacusInvoiceType result = UNKNOWN;
    		if(code != null) {
    			for (AbacusInvoiceType status : values()) {
    				if (status.code().equals(code)) {
    					result = status;
    					break;
    				}
    			}
    		}
			return result;
        }

		
	}
	
}
