/*
 * Converts between "yyyyMM" and "MM/yyyy" references and builds date text with the month taken
 * from MonthEnum. Date overloads get a reference from DateTimeUtil.parseRef and pass it to
 * formatRefExtMonth(String, String).
 */
package novelty.util;

import java.util.Date;

import novelty.function.DateTimeUtil;
import novelty.function.enumerator.MonthEnum;

public class Format {
	
	public static String formatDateExtMonth(Date date){
		return formatDateExtMonth(date, " de ");
	}
	public static String formatDateExtMonth(Date date, String separator){
		// The day comes from the "dd" pattern, and the same separator joins day to month and month
		// to year.
		return DateTimeUtil.getInstance().parse("dd", date) + separator +
				formatRefExtMonth(DateTimeUtil.getInstance().parseRef(date), separator);
	}
	// "yyyyMM" -> "MM/yyyy"
	public static String refToFormat(String ref) {
		// Returns null unless there are exactly 6 characters and no slash; for example, "202403"
		// becomes "03/2024".
		if (ref.length() != 6 || ref.indexOf("/") != -1)
			return null;
		return ref.substring(4) + "/" + ref.substring(0, 4);
	}
	// "MM/yyyy" -> "yyyyMM"
	public static String formatToRef(String format) {
		// Needs 7 characters with the slash at index 2; "03/2024" gives "2024" + "03" = "202403".
		if (format.length() != 7 || format.indexOf("/") != 2)
			return null;
		return format.substring(3)+format.substring(0, 2);
	}
	// Accepts either "yyyyMM" or "MM/yyyy"
	public static String formatRefExtMonth(String ref, String separator) {
		// A 7-character input is split as month then year, and the slash is not checked.
		if (ref.length() != 6 && ref.length() !=7)
			return null;
		String mes = null;
		String ano = null;
		if (ref.length() == 6){
			mes = ref.substring(4);
			ano = ref.substring(0, 4);
		}
		if (ref.length() == 7){
			mes = ref.substring(0, 2);
			ano = ref.substring(3);
		}
		// parseInt throws if the month text is not digits.
		return MonthEnum.values()[0].fromInt(Integer.parseInt(mes)) + separator + ano;
	}
	public static String formatRefExtMonth(String ref) {
		return formatRefExtMonth(ref, "/");
	}
	public static String formatRefExtMonth(Date date, String separator) {
		return formatRefExtMonth(DateTimeUtil.getInstance().parseRef(date), separator);
	}
	public static String formatRefExtMonth(Date date) {
		return formatRefExtMonth(DateTimeUtil.getInstance().parseRef(date), "/");
	}

}
