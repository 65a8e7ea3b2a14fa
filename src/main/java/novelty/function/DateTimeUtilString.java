/*
 * Handles dates held as day/month/year strings split by '/', without any date library. The extract
 * methods split at the first two slashes, and formatDate zero-pads the parts into runs of d, M and
 * y in a mask; the SQL, reference and compare helpers wrap it. Day arithmetic walks month by month
 * using getLastDay and addMonths, then formats the result as dd/MM/yyyy.
 */
package novelty.function;

import novelty.exception.NoveltyException;

public class DateTimeUtilString {

    /**
     * Formata uma String de data para um formato parcial
     *
     * @param maskDate
     * @param date
     * @return
     * @throws NoveltyException 
     */
    public static String formatDate(String maskDate, String date) throws NoveltyException {

        // An empty mask returns the date untouched (or "" for an empty date), while an empty date
        // with a mask is filled with blanks to the mask length.
        if(UtilFunc.isClear(maskDate)) {
            if(UtilFunc.isClear(date)) {
                return "";
            }
            return date;
        }

        if(UtilFunc.isClear(date)) {
            return TextFunc.completeLeft("", ' ', maskDate.length());
        }

        String day = String.valueOf(extractDay(date));
        String month = String.valueOf(extractMonth(date));
        String year = String.valueOf(extractYear(date));

        // Each count is the total of that letter anywhere in the mask, which serves as the run
        // width, for example "dd/MM/yyyy" gives 2, 2 and 4.
        int maskDayCount = TextFunc.countCharacters(maskDate, 'd');
        int maskMonthCount = TextFunc.countCharacters(maskDate, 'M');
        int maskYearCount = TextFunc.countCharacters(maskDate, 'y');

        // A part wider than its run is rejected, such as year 12024 against "yyyy"; when a letter
        // is absent from the mask the check is skipped.
        if (maskDayCount > 0 && day.length() > maskDayCount) {
            throw new NoveltyException("Formato do dia inválido");
        }
        day = TextFunc.completeLeft(day, '0', maskDayCount);

        if (maskMonthCount > 0 && month.length() > maskMonthCount) {
            throw new NoveltyException("Formato do mês inválido");
        }
        month = TextFunc.completeLeft(month, '0', maskMonthCount);

        if (maskYearCount > 0 && year.length() > maskYearCount) {
            throw new NoveltyException("Formato do ano inválido");
        }
        year = TextFunc.completeLeft(year, '0', maskYearCount);

        // Traced for mask "yyyy-MM-dd" and date "5/3/2024": the parts become "05", "03" and
        // "2024", and the result is "2024-03-05".
        return executeFormatationStringDate(day, month, year, maskDayCount, maskMonthCount, maskYearCount, maskDate);
    }

    /**
     * Extrai o dia de uma String que a data esta junta ex dd/MM/yyyy
     *
     * @param date
     * @return
     */
    public static int extractDay(String date) {
        // The date needs a '/' after the day; without one substring gets -1 and throws, and a
        // non-numeric part makes Integer.valueOf throw NumberFormatException.
        int firstIndex = date.indexOf("/");
        return Integer.valueOf(date.substring(0, firstIndex));
    }

    /**
     * Extrai o mês de uma String que a data esta junta ex dd/MM/yyyy
     *
     * @param date
     * @return
     */
    public static int extractMonth(String date) {
        int firstIndex = date.indexOf("/");
        int secondIndex = date.indexOf("/", firstIndex + 1);
        return Integer.valueOf(date.substring(firstIndex + 1, secondIndex));
    }

    /**
     * Extrai o ano de uma String que a data esta junta ex dd/MM/yyyy
     *
     * @param date
     * @return
     */
    public static int extractYear(String date) {
        int firstIndex = date.indexOf("/");
        int secondIndex = date.indexOf("/", firstIndex + 1);
        // Everything after the second slash is parsed, so trailing text such as a time makes
        // Integer.valueOf throw.
        return Integer.valueOf(date.substring(secondIndex + 1));
    }

    /**
     * Executa a troca dos valores em uma string
     *
     * @param day
     * @param month
     * @param year
     * @param maskDayCount
     * @param maskMonthCount
     * @param maskYearCount
     * @param maskDate
     * @return
     */
    private static String executeFormatationStringDate(String day, String month, String year, int maskDayCount,
                                                       int maskMonthCount, int maskYearCount, String maskDate) {
        String dayToReplace = TextFunc.completeLeft("", 'd', maskDayCount);
        String monthToReplace = TextFunc.completeLeft("", 'M', maskMonthCount);
        String yearToReplace = TextFunc.completeLeft("", 'y', maskYearCount);
        String r = maskDate;

        // The empty-pattern skip matters because String.replace with an empty target inserts the
        // value between every character, as happens for a mask like "yyyyMM" with no 'd' run.
        if (!UtilFunc.isClear(dayToReplace)) {
            r = r.replace(dayToReplace, day);
        }

        if (!UtilFunc.isClear(monthToReplace)) {
            r = r.replace(monthToReplace, month);
        }

        if (!UtilFunc.isClear(yearToReplace)) {
            r = r.replace(yearToReplace, year);
        }

        return r;
    }

    /**
     * Pega o ultimo dia do mês do ano passado
     *
     * @param month
     * @param year
     * @return
     */
    public static int getLastDay(int month, int year) {
        // Century years not divisible by 400 get 28; otherwise halving an even year and testing
        // again checks divisibility by 4: 2024 gives 1012, even, so 29; 2022 is odd, so 28; 1900
        // gives 28 and 2000 gives 29. Months outside 1 to 12 return 0.
        if (month == 2) { // Fevereiro
            if (year % 100 == 0 && year % 400 != 0) { // Século não divisível por 400
                return 28;
            }
            if (year % 2 != 0) { // Não é divisível por 2
                return 28;
            } else {
                year = year / 2;
                if (year % 2 != 0) { // Não é divisível por 4
                    return 28;
                } else { // É divisível pot 4 (bissexto)
                    return 29;
                }
            }
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            return 30;
        } else if (month <= 12 && month >= 1) {
            return 31;
        } else {
            return 0;
        }
    }

    /**
     * Adiciona (ou subtrai, se negativo) dias a uma data (formato dd/MM/yyyy)
     *
     * @param date
     * @param days
     * @return
     * @throws NoveltyException 
     */
    public static String addDays(String date, int days) throws NoveltyException {
        // Zero days returns the input as given, without the zero padding that non-zero results get
        // from formatDate.
        if (days == 0) {
            return date;
        }
        if (days > 0) {
            return plusDays(date, days);
        } else {
            return subtractDays(date, -days);
        }
    }

    private static String plusDays(String date, int days) throws NoveltyException {
        int day = extractDay(date);
        int month = extractMonth(date);
        int year = extractYear(date);

        int lastDay = getLastDay(month, year);
        // Each pass spends the days left in the month plus one to reach the 1st of the next month;
        // 30/01/2023 + 5 spends 2, lands on 1/2 with 3 left, and ends at 04/02/2023.
        while (day + days > lastDay) {
            days = days - ((lastDay - day) + 1);
            day = 1;
            MonthYear monthYear = addMonths(month, year, 1);
            month = monthYear.getMonth();
            year = monthYear.getYear();
            lastDay = getLastDay(month, year);
        }

        day += days;

        return formatDate("dd/MM/yyyy", day + "/" + month + "/" + year);
    }

    private static String subtractDays(String date, int days) throws NoveltyException {
        int day = extractDay(date);
        int month = extractMonth(date);
        int year = extractYear(date);

        int lastDayPriorMonth;
        // Each pass spends the current day count to step back to the prior month's last day;
        // 03/03/2024 - 5 spends 3, lands on 29/02 with 2 left, and ends at 27/02/2024.
        while (day - days < 1) {
            days = days - day;
            MonthYear monthYear = addMonths(month, year, -1);
            month = monthYear.getMonth();
            year = monthYear.getYear();
            lastDayPriorMonth = getLastDay(month, year);
            day = lastDayPriorMonth;
        }

        day -= days;

        return formatDate("dd/MM/yyyy", day + "/" + month + "/" + year);
    }

    /**
     * Plain month and year pair; toString pads it as MM/yyyy, so month 3 of 2024 prints "03/2024".
     */
    public static class MonthYear {

        private int year;
        private int month;

        public MonthYear(int month, int year) {
            this.month = month;
            this.year = year;
        }

        @Override
        public String toString() {
            return TextFunc.completeLeft(String.valueOf(this.month), '0', 2) + "/"
                    + TextFunc.completeLeft(String.valueOf(this.year), '0', 4);
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }
    }

    /**
     * Adiciona meses a uma data
     *
     * @param month
     * @param year
     * @param months
     * @return
     */
    public static MonthYear addMonths(int month, int year, int months) {
        if (months == 0) {
            return new MonthYear(month, year);
        }
        if (months > 0) {
            return plusMonths(month, year, months);
        } else {
            return subtractMonths(month, year, -months);
        }
    }

    private static MonthYear plusMonths(int month, int year, int months) {
        // Past December the year advances by monthsAdded / 12 and the month becomes the remainder;
        // a remainder of 0 means December of the year before, so 12 + 12 = 24 gives month 12 of
        // the following year.
        int monthsAdded = month + months;
        if (monthsAdded > 12) {
            year = year + monthsAdded / 12;
            month = monthsAdded % 12;
            if (monthsAdded % 12 == 0) {
                year--;
                month = 12;
            }
        } else {
            month = monthsAdded;
        }
        return new MonthYear(month, year);
    }

    private static MonthYear subtractMonths(int month, int year, int months) {
        int monthsSub = month - months;
        if (monthsSub < 1) {
            // Going below January borrows one year plus one more per full 12 months: month 2 minus
            // 5 gives -3, so the year drops by 1 and the month is 12 - 3 = 9; month 3 minus 15
            // gives -12, the year drops by 2 and the month is 12.
            year = year - ((-monthsSub) / 12) - 1;
            month = 12 - (-monthsSub) % 12;
            if (-monthsSub % 12 == 12) {
                year++;
                month = 1;
            }
        } else {
            month = monthsSub;
        }
        return new MonthYear(month, year);
    }

    public static String parseDateToStrSQL(String data) throws NoveltyException {
        // The result is wrapped in single quotes for SQL, so "5/3/2024" becomes '2024-03-05'.
        return "'".concat(formatDate("yyyy-MM-dd", data)).concat("'");
    }

    public static String parseRef(String date) throws NoveltyException {
        return formatDate("yyyyMM", date);
    }

    public static int compareDate(String date1, String date2) throws NoveltyException {
        // Zero-padded yyyyMMdd text sorts in date order, so the string comparison gives the
        // chronological sign; years over four digits make formatDate throw.
        String date1Comp = formatDate("yyyyMMdd", date1);
        String date2Comp = formatDate("yyyyMMdd", date2);
        return date1Comp.compareTo(date2Comp);
    }

    public static String parse(String data) throws NoveltyException {
        if (data == null || data.equals("")) {
            return "";
        }
        // Only an 8-character yyyyMMdd string is converted to dd/MM/yyyy; other lengths yield ""
        // and the digits are not checked.
        if (data.length() != 8) {
            return "";
        }
        String year = data.substring(0, 4);
        String month = data.substring(4, 6);
        String day = data.substring(6, 8);

        return day + "/" + month + "/" + year;
    }

}
