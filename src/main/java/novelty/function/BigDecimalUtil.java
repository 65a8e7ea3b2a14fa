/*
 * Rounds, divides, compares and formats BigDecimal values, and treats any value UtilFunc.isClear
 * reports as zero through getVal. Comparison, formatting and the text conversions pass through
 * getRound, which sets the scale with HALF_UP rounding (two places by default), so they act on
 * rounded numbers. Formatting uses ',' for decimals and '.' for grouping, and the SQL variant
 * rewrites that into plain dotted text.
 */
package novelty.function;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class BigDecimalUtil {

    public static String parseBigDecimalToStr(BigDecimal valor) {
        return parseBigDecimalToStr(valor, 2);
    }

    /**
     * Both sides are rounded first, so at 2 places 1.004 and 1.00 compare equal (result 0), and a
     * cleared value compares as zero.
     */
    public static int compare(BigDecimal value1, int decimalValue1, BigDecimal value2, int decimalValue2) {
        return getRound(value1, decimalValue1).compareTo(getRound(value2, decimalValue2));
    }

    public static int compare(BigDecimal value1, BigDecimal value2) {
        return getRound(value1, 2).compareTo(getRound(value2, 2));
    }

    /**
     * Min and max fraction digits both equal nroDecimais, so exactly that many places appear; for
     * example 1234.567 at 2 gives 1.234,57 under the default grouping pattern.
     */
    public static String parseBigDecimalToStr(BigDecimal valor, int nroDecimais) {
        DecimalFormatSymbols d = new DecimalFormatSymbols();
        d.setDecimalSeparator(',');
        d.setGroupingSeparator('.');
        DecimalFormat f = new DecimalFormat();

        f.setDecimalFormatSymbols(d);
        f.setNegativePrefix("-");
        f.setMinimumFractionDigits(nroDecimais);
        f.setMaximumFractionDigits(nroDecimais);

        return f.format(getRound(valor, nroDecimais));
    }

    /**
     * Drops the '.' grouping marks first and only then turns the ',' decimal mark into '.', so
     * 1.234,57 becomes 1234.57; in the other order the new dot would be stripped too.
     */
    public static String parseBigDecimalToStrSQL(BigDecimal valor, int nroDecimais) {
        String r = parseBigDecimalToStr(valor, nroDecimais);

        r = r.replace(".", "");
        r = r.replace(",", ".");

        return r;
    }

    public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor) {
        return divide(dividend, divisor, 2);
    }

    /**
     * A null or zero divisor, or a cleared dividend, gives zero instead of an ArithmeticException;
     * otherwise the quotient keeps decimal places, for example 10 / 3 at 2 gives 3.33.
     */
    public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor, int decimal) {
        if (isNullOrZero(divisor) || UtilFunc.isClear(dividend)) {
            return new BigDecimal(0);
        } else {
            return dividend.divide(divisor, decimal, BigDecimal.ROUND_HALF_UP);
        }
    }

    public static BigDecimal getVal(BigDecimal value) {
        if (UtilFunc.isClear(value)) {
            return new BigDecimal(0);
        } else {
            return value;
        }
    }

    public static BigDecimal getVal(BigDecimal value, int decimal) {
        return getVal(value).setScale(decimal, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal getRound(BigDecimal value) {
        return getVal(value, 2);
    }

    public static BigDecimal getRound(BigDecimal value, int decimal) {
        return getVal(value, decimal);
    }

    public static BigDecimal getZeroIfNegative(BigDecimal value) {
        if (UtilFunc.isClear(value) || (value.compareTo(new BigDecimal(0)) < 0)) {
            return new BigDecimal(0);
        } else {
            return value;
        }
    }

    /**
     * Caso o valor passado for 0 (zero) ou vazio retorna null, retorna o proprio
     * valor caso contrario
     *
     * @param value
     * @return
     */
    public static BigDecimal getNullIfZero(BigDecimal value, int decimals) {
        // Both sides are rounded to one scale, so the scale-sensitive equals acts numerically:
        // 0.004 at 2 places becomes 0.00 and gives null, and any other value is returned
        // unrounded.
        if (value == null || getRound(value, decimals).equals(getRound(new BigDecimal(0), decimals))) {
            return null;
        } else {
            return value;
        }
    }

    public static boolean isNullOrZero(BigDecimal value) {
        if (value == null) {
            return true;
        } else {
            return isZero(value);
        }
    }

    public static boolean isZero(BigDecimal value) {
        // signum ignores scale, so 0.00 and 0 both count as zero; a null argument throws
        // NullPointerException, which isNullOrZero guards against.
        return (value.signum() == 0);
    }

    public static String format(BigDecimal number) {
        return format(number, 2);
    }

    public static String format(BigDecimal number, int decimal) {
        return format(number, decimal, ',', '.');
    }

    public static String format(BigDecimal number, int decimal, char decimalSeparator, char groupingSeparator) {
        return format(number, decimal, decimalSeparator, groupingSeparator, "-");
    }

    public static String format(BigDecimal number, int decimal, char decimalSeparator, char groupingSeparator,
            String negativePrefix) {
        DecimalFormatSymbols d = new DecimalFormatSymbols();
        d.setDecimalSeparator(decimalSeparator);
        d.setGroupingSeparator(groupingSeparator);

        DecimalFormat f = new DecimalFormat();
        f.setDecimalFormatSymbols(d);
        f.setNegativePrefix(negativePrefix);
        f.setMinimumFractionDigits(decimal);

        return f.format(getRound(number, decimal));
    }
}
