/*
 * Months of the year numbered 1 to 12, with lookup from a number and Portuguese display names from
 * toString.
 */
package novelty.function.enumerator;

public enum MonthEnum {
	january(1),
	february(2),
	march(3),
	april(4),
	may(5),
	june(6),
	july(7),
	august(8),
	september(9),
	october(10),
	november(11),
	december(12)
	;

	private Integer value;

	private MonthEnum(Integer value) {
		this.value=value;
	}

	public Integer toInt() {
		return this.value;
	}

	/**
	 * An instance method, so it needs a constant to call it on; for example january.fromInt(3)
	 * gives march, while null or a number outside 1 to 12 gives null.
	 */
	public MonthEnum fromInt(Integer key) {
		if (key==null) {
			return null;
		}
		for (MonthEnum month : values()) {
			if (month.toInt().equals(key)) {
				return month;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		switch(this) {
		case january : return "Janeiro";
		case february : return "Fevereiro";
		case march : return "Março";
		case april : return "Abril";
		case may : return "Maio";
		case june : return "Junho";
		case july : return "Julho";
		case august : return "Agosto";
		case september : return "Setembro";
		case october : return "Outubro";
		case november : return "Novembro";
		case december : return "Dezembro";
		}
		// Not reached for any of the twelve constants; it is there because the compiler requires a
		// return after the switch.
		return null;
	}
}
