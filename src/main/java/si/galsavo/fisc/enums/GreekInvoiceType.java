/*
 * Lists Greek invoice types by their numeric code with a Greek description, flags the two POS
 * receipt types, and resolves a code string to a constant with UNKNOWN as fallback.
 */
package si.galsavo.fisc.enums;

public enum GreekInvoiceType {

	UNKNOWN("UNKNOWN", "UNKNOWN"),
	TYPE_1_1("1.1", "ΤΙΜΟΛΟΓΙΟ ΠΩΛΗΣΗΣ (ΤΠ)"), 
	TYPE_2_1("2.1", "ΤΙΜΟΛΟΓΙΟ ΠΑΡΟΧΗΣ ΥΠΗΡΕΣΙΑΣ (Πωλήσεις)"), 
	/**
	 * Types 2.1, 2.2 and 2.3 share one description, so only the code identifies them.
	 */
	TYPE_2_2("2.2", "ΤΙΜΟΛΟΓΙΟ ΠΑΡΟΧΗΣ ΥΠΗΡΕΣΙΑΣ (Πωλήσεις)"), 
	TYPE_2_3("2.3", "ΤΙΜΟΛΟΓΙΟ ΠΑΡΟΧΗΣ ΥΠΗΡΕΣΙΑΣ (Πωλήσεις)"),
	TYPE_5_2("5.2", "ΠΙΣΤΩΤΙΚΟ ΤΙΜΟΛΟΓΙΟ"),
	TYPE_8_1("8.1", "ΧΡΕΩΣΤΙΚΟ ΣΗΜΕΙΩΜΑ ΜΙΣΘΩΜΑΤΩΝ (ΜΙΑ)"),
	TYPE_8_4("8.4", "Αποδειξη Είσπραξης POS"),
	TYPE_8_5("8.5", "Αποδειξη Επιστροφής POS"),
	TYPE_11_2("11.2", "ΑΠΟΔΕΙΞΗ ΠΑΡΟΧΗΣ ΥΠΗΡΕΣΙΑΣ"),
	TYPE_11_4("11.4", "ΠΙΣΤΩΤΙΚΟ ΕΠΙΣΤΡΟΦΗΣ ΛΙΑΝΙΚΗΣ");
	
	private final String code;
	private final String description;
	
	private GreekInvoiceType(String code, String description) {
		this.code = code;
		this.description = description;
	}
	
	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}
	
	/**
	 * True only for TYPE_8_4 and TYPE_8_5; every other type, including UNKNOWN, is non-POS.
	 */
	public boolean isPos() {
		return this == TYPE_8_4 || this == TYPE_8_5;
	}
	
	/**
	 * Exact string match on the code: "2.2" gives TYPE_2_2, while "2.20" or null gives UNKNOWN.
	 */
	public static GreekInvoiceType fromString(String code) {
		GreekInvoiceType result = UNKNOWN;
		if(code != null) {
			for (GreekInvoiceType status : values()) {
				if (status.getCode().equals(code)) {
					result = status;
					break;
				}
			}
		}
	return result;
	}
}
