/*
 * Maps eight data type constants to both a numeric code and a one-letter code. fromInt and fromStr
 * turn either code back into its constant, and toString gives a readable type name. Both lookups
 * return null for null or unknown input.
 */
package novelty.datacontrol.enumerator;

public enum DataTypeEnum {

	dcString(1, "S"),
	dcInteger(2, "I"),
	dcLong(3, "L"),
	dcBoolean(4, "B"),
	dcDate(5, "D"),
	dcBigDecimal(6, "N"),
	dcTime(7, "T"),
	dcBool(8, "b");

	private Integer value;
	private String strValue;

	DataTypeEnum(Integer value, String strValue){
		this.value = value;
		this.strValue = strValue;
	}
	
	public Integer toInt(){
		return value;
	}

	public String toStr(){
		return strValue;
	}

	/**
	 * Codes outside 1 to 8 fall to the default branch and yield null, so fromInt(9) returns null.
	 */
	public static DataTypeEnum fromInt(Integer value){
		if(value == null) return null;
		switch(value){
		case 1 : return dcString;
		case 2 : return dcInteger;
		case 3 : return dcLong;
		case 4 : return dcBoolean;
		case 5 : return dcDate;
		case 6 : return dcBigDecimal;
		case 7 : return dcTime;
		case 8 : return dcBool;
		default: return null;
		}
	}

	/**
	 * Matching is case-sensitive: "B" gives dcBoolean while "b" gives dcBool.
	 */
	public static DataTypeEnum fromStr(String value){
		if(value == null) return null;
		if(value.equals("S")) return dcString;
		if(value.equals("I")) return dcInteger;
		if(value.equals("L")) return dcLong;
		if(value.equals("B")) return dcBoolean;
		if(value.equals("D")) return dcDate;
		if(value.equals("N")) return dcBigDecimal;
		if(value.equals("T")) return dcTime;
		if(value.equals("b")) return dcBool;
		return null;
	}
	
	@Override
	public String toString() {
		switch(this) {
		case dcString : return "String";
		case dcBigDecimal : return "BigDecimal";
		case dcBoolean : return "Boolean";
		case dcDate : return "Date";
		case dcInteger : return "Integer";
		case dcLong : return "Long";
		case dcTime : return "Time";
		case dcBool : return "boolean";
		}
		// Unreachable for the eight current constants, since each one has a case above.
		return null;
	}
	
}
