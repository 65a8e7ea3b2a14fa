/*
 * Lists the comparison operators a search condition can use. Each has a fixed integer code from 1
 * to 9, which toInt and fromInt convert, and each renders as a short display symbol.
 */
package novelty.datacontrol.search;

public enum SearchOperationTypeEnum {

	equal(1),
	greater(2),
	greaterEqual(3),
	less(4),
	lessEqual(5),
	different(6),
	partial(7),
	startWith(8),
	endWith(9);

	private Integer value;

	private SearchOperationTypeEnum(Integer value) {
		this.value = value;
	}

	public Integer toInt() {
		return value;
	}

	/**
	 * Null, or any code outside 1 to 9, gives null; for example fromInt(10) returns null.
	 */
	public static SearchOperationTypeEnum fromInt(Integer value) {
		if (value == null)
			return null;
		switch (value) {
		case 1:
			return equal;
		case 2:
			return greater;
		case 3:
			return greaterEqual;
		case 4:
			return less;
		case 5:
			return lessEqual;
		case 6:
			return different;
		case 7:
			return partial;
		case 8:
			return startWith;
		case 9:
			return endWith;
		}
		return null;
	}

	@Override
	public String toString() {
		switch (this) {
		case equal:
			return " = ";
		case different:
			return " ≠ ";
		case greater:
			return " > ";
		case greaterEqual:
			return " >= ";
		case less:
			return " < ";
		case lessEqual:
			return " <= ";

		// Val marks where the value sits, so the asterisk shows the wildcard side.
		case endWith:
			return " *Val ";
		case startWith:
			return " Val* ";
		case partial:
			return " *Val* ";
		}
		return null;
	}
}
