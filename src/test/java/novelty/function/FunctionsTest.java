/*
 * Checks the helper functions against fixed inputs and expected outputs. The areas covered are
 * date strings and date arithmetic, decimal formatting and division, text padding and cleanup, and
 * month-reference formatting. It also checks conversion between Java values and SQL literal
 * strings. The test methods share no state apart from the single DateTimeUtil instance returned by
 * getInstance.
 */
package novelty.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

import novelty.datacontrol.enumerator.DataTypeEnum;
import novelty.datacontrol.pojo.BasicPojo;
import novelty.function.enumerator.CompleteTypeEnum;
import novelty.util.Format;

public class FunctionsTest {

	@Test
	public void dateTimeUtilString() throws Exception {
		// The mask gives the output form, and the source is read day first: "5/3/2026" is day 5 of
		// month 3.
		assertEquals("2026-03-05", DateTimeUtilString.formatDate("yyyy-MM-dd", "5/3/2026"));
		// An empty source gives ten spaces, as long as the "dd/MM/yyyy" mask.
		assertEquals("          ", DateTimeUtilString.formatDate("dd/MM/yyyy", ""));
		// These cover crossing a month, a year and the leap day in both directions: 2024 has 29
		// February, but 28/02/2023 plus one day is 01/03.
		assertEquals("01/02/2026", DateTimeUtilString.addDays("31/01/2026", 1));
		assertEquals("29/02/2024", DateTimeUtilString.addDays("28/02/2024", 1));
		assertEquals("01/03/2023", DateTimeUtilString.addDays("28/02/2023", 1));
		assertEquals("31/12/2025", DateTimeUtilString.addDays("01/01/2026", -1));
		assertEquals("29/02/2024", DateTimeUtilString.addDays("01/03/2024", -1));
		// The arguments are month, year and delta. Month 12 of 2026 plus 2 wraps to 02/2027, and
		// month 1 of 2026 minus 13 goes back one year and one month to 12/2024.
		assertEquals("02/2027", DateTimeUtilString.addMonths(12, 2026, 2).toString());
		assertEquals("12/2025", DateTimeUtilString.addMonths(1, 2026, -1).toString());
		assertEquals("12/2024", DateTimeUtilString.addMonths(1, 2026, -13).toString());
		// Each string must be rejected: 31 February does not exist, and text after the year must
		// not be ignored. fail is reached only if parseDate returns normally.
		for (String invalid : new String[] { "31/02/2026", "10/12/2026x" }) {
			try {
				DateTimeUtil.getInstance().parseDate(invalid);
				fail(invalid);
			} catch (IllegalArgumentException e) {
				assertEquals("Data inválida: " + invalid, e.getMessage());
			}
		}
	}

	@Test
	public void bigDecimalUtil() {
		// The default form rounds to two places with '.' grouping and ',' decimals.
		assertEquals("1.234,57", BigDecimalUtil.format(new BigDecimal("1234.567")));
		// The arguments after the value are the scale, the decimal mark and the grouping mark.
		assertEquals("-1,234.5", BigDecimalUtil.format(new BigDecimal("-1234.5"), 1, '.', ','));
		// BigDecimal equals compares scale too, so the quotient must be exactly 3.33 at scale 2.
		assertEquals(new BigDecimal("3.33"), BigDecimalUtil.divide(BigDecimal.TEN, new BigDecimal(3)));
		// Dividing by zero yields zero instead of throwing.
		assertEquals(BigDecimal.ZERO, BigDecimalUtil.divide(BigDecimal.TEN, BigDecimal.ZERO));
	}

	@Test
	public void textFunc() {
		assertEquals("007", TextFunc.complete("7", '0', 3, CompleteTypeEnum.left));
		assertEquals("ab  ", TextFunc.completeRight("ab", ' ', 4));
		// Accents are stripped, and º becomes '.'.
		assertEquals("Joao Acucar 1.", TextFunc.clearCharacters("João Açúcar 1º"));
		assertEquals("12345678900", TextFunc.onlyNumbers("123.456.789-00"));
	}

	@Test
	public void format() {
		// Conversion is between yyyyMM and MM/yyyy. A year-first input gives null and is not
		// reordered.
		assertEquals("12/2026", Format.refToFormat("202612"));
		assertEquals("202612", Format.formatToRef("12/2026"));
		assertNull(Format.formatToRef("2026/12"));
		// Month names are written out, with "/" as the default separator.
		assertEquals("Março/2026", Format.formatRefExtMonth("202603"));
		assertEquals("Março de 2026", Format.formatRefExtMonth("03/2026", " de "));
		assertEquals("10 de Dezembro de 2026", Format.formatDateExtMonth(DateTimeUtil.getInstance().parseDate("10/12/2026")));
	}

	@Test
	public void jdbcFunc() throws Exception {
		DateTimeUtil dt = DateTimeUtil.getInstance();
		// Strings are single-quoted with an E prefix, and inner quotes are doubled.
		assertEquals("E'O''Brien'", JDBCFunc.parseJavaObjToSqlStr("O'Brien", DataTypeEnum.dcString));
		assertEquals("5", JDBCFunc.parseJavaObjToSqlStr(5, DataTypeEnum.dcLong));
		// A numeric type accepts a string and writes it unquoted.
		assertEquals("7", JDBCFunc.parseJavaObjToSqlStr("7", DataTypeEnum.dcInteger));
		// A date as a Date or as a dd/MM/yyyy string both become a quoted yyyy-MM-dd, while a
		// blank string gives null.
		assertEquals("'2026-12-10'", JDBCFunc.parseJavaObjToSqlStr(dt.parseDate("10/12/2026"), DataTypeEnum.dcDate));
		assertEquals("'2026-12-10'", JDBCFunc.parseJavaObjToSqlStr("10/12/2026", DataTypeEnum.dcDate));
		assertNull(JDBCFunc.parseJavaObjToSqlStr(" ", DataTypeEnum.dcDate));
		// dcBoolean gives a quoted 'T', whereas dcBool gives a bare false.
		assertEquals("'T'", JDBCFunc.parseJavaObjToSqlStr(true, DataTypeEnum.dcBoolean));
		assertEquals("1234.50", JDBCFunc.parseJavaObjToSqlStr(new BigDecimal("1234.5"), DataTypeEnum.dcBigDecimal));
		// parse with a string input returns a Date, and with a Date input (below) it returns the
		// formatted string.
		assertEquals("'13:45:10'", JDBCFunc.parseJavaObjToSqlStr(dt.parse("HH:mm:ss", "13:45:10"), DataTypeEnum.dcTime));
		assertEquals("false", JDBCFunc.parseJavaObjToSqlStr(false, DataTypeEnum.dcBool));
		// A java.sql.Time comes back as a Date that formats to the same clock time.
		assertEquals("13:45:10", dt.parse("HH:mm:ss", (Date) JDBCFunc.parseSqlObjToJavaObj(Time.valueOf("13:45:10"), DataTypeEnum.dcTime)));
		assertNull(JDBCFunc.parseJavaObjToSqlStr(null, DataTypeEnum.dcString));
		// Equality tests are joined by " or " inside surrounding spaces. For pojos the column is
		// name plus ".id", and an empty list gives null.
		assertEquals(" id = 1 or id = 2 ", JDBCFunc.genListOr("id", Arrays.asList(1L, 2L)));
		BasicPojo pojo = new BasicPojo();
		pojo.setId(9L);
		assertEquals(" city.id = 9 ", JDBCFunc.genListOr("city", Arrays.asList(pojo)));
		assertNull(JDBCFunc.genListOr("id", Arrays.asList()));
	}
}
