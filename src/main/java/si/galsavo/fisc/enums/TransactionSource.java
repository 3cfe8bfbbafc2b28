/*
 * Tells whether a transaction came from MarinaMaster or CashRegister; isMarina and isFB each test
 * one of the two.
 */
package si.galsavo.fisc.enums;

public enum TransactionSource {

	MarinaMaster, 
	CashRegister,
	;
	
	public boolean isMarina() {
		if(this == MarinaMaster) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isFB() {
		if(this == CashRegister) {
			return true;
		} else {
			return false;
		}
	}
}
