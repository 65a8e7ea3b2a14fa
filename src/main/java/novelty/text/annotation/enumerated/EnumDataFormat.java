/*
 * Lists the value formats a mapped field can take, each paired with an integer code that toInt
 * returns and fromInt maps back.
 */
package novelty.text.annotation.enumerated;

public enum EnumDataFormat {
	numeric(1),
	alfaNumeric(2),
	date(3),
	dateZero(4),
	integer(5),
	bool(6),
	boolZeroUm(7),
	stringDate(8)
	;
	
	private Integer value;
	
	private EnumDataFormat(Integer value) {
		this.value=value;
	}
	
	public Integer toInt() {
		return this.value;
	}
	
	/**
	 * This is an instance method, so any constant can be used to call it; a null key or a code
	 * outside 1 to 8 gives null.
	 */
	public EnumDataFormat fromInt(Integer key) {
		if (key==null) {
			return null;
		} else {
			switch(key) {
			case 1 : return numeric; 
			case 2 : return alfaNumeric;
			case 3 : return date;
			case 4 : return dateZero;
			case 5 : return integer;
			case 6 : return bool;
			case 7 : return boolZeroUm;
			case 8 : return stringDate;
			
		}
		return null;
        }
	}
}
