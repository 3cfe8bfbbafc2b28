/*
 * Lists the countries whose fiscalization rules can be selected, each with a string code, and
 * resolves a code to a constant with NONE as fallback.
 */
package si.galsavo.fisc.enums;

public enum FiscalizationSettingType {
	NONE("NONE"),
	SLOVENIA("SLOVENIA"),
	CROATIA("CROATIA"),
	/**
	 * The code contains a space, so fromString("MONTE_NEGRO") returns NONE; only "MONTE NEGRO"
	 * matches.
	 */
	MONTE_NEGRO("MONTE NEGRO"),
	ITALY("ITALY"),
	GREECE("GREECE");
	
	private final String code;
	
	private FiscalizationSettingType(String code) {
		this.code = code;
	}
	
	public String code() {
		return code;
	}
	
	public boolean isGreece() {
		if(this == GREECE) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Null or unmatched input gives NONE, the same as an explicit "NONE" setting.
	 */
	public static FiscalizationSettingType fromString(String code) {
		FiscalizationSettingType result = NONE;
		if(code != null) {
			for (FiscalizationSettingType status : values()) {
				if (status.code().equals(code)) {
					result = status;
					break;
				}
			}
		}
	return result;
	}
}
