package novelty.function;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Each call creates its own SimpleDateFormat, which is not thread-safe, so the shared instance
 * holds no formatter state.
 */
public class DateTimeUtil {

    private static final DateTimeUtil INSTANCE = new DateTimeUtil();

    public static DateTimeUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Formata uma data com a mascara informada
     *
     * @param mask
     * @param date
     * @return
     */
    public String parse(String mask, Date date) {
        return new SimpleDateFormat(mask).format(date);
    }

    /**
     * Converte uma String para data com a mascara informada
     *
     * @param mask
     * @param date
     * @return
     * @throws ParseException
     */
    public Date parse(String mask, String date) throws ParseException {
        return new SimpleDateFormat(mask).parse(date);
    }

    /**
     * Converte uma String dd/MM/yyyy para data
     *
     * @param date
     * @return
     */
    public Date parseDate(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            // Non-lenient, so 31/02/2026 is rejected instead of rolling into March.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date r = format.parse(date, position);
            // parse(String, ParsePosition) stops at the first unparsed character without an error.
            // The index check rejects trailing text such as "10/12/2026x"; a null result means no
            // date at all.
            if (r == null || position.getIndex() != date.length()) {
                throw new ParseException(date, position.getErrorIndex());
            }
            return r;
        } catch (ParseException e) {
            // Unchecked, so callers need no throws clause. The message is "Data inválida: " plus
            // the input.
            throw new IllegalArgumentException("Data inválida: " + date, e);
        }
    }

    public String parseDate(Date date) {
        return parse("dd/MM/yyyy", date);
    }

    public String parseRef(Date date) {
        return parse("yyyyMM", date);
    }

    public Date getCurrentDateTime() {
        return new Date();
    }

    /**
     * Gives a quoted SQL literal, e.g. '2026-12-10'.
     */
    public String parseDateToStrSQL(Date date) {
        return "'".concat(parse("yyyy-MM-dd", date)).concat("'");
    }

    public String parseTimeToStrSQL(Date date) {
        return "'".concat(parse("HH:mm:ss", date)).concat("'");
    }

}
