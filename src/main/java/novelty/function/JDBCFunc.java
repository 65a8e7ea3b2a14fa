/*
 * Converts between Java values and SQL text or JDBC results, choosing by DataTypeEnum, and builds
 * a few SQL fragments. parseJavaObjToSqlStr hands each type to a helper that writes a literal:
 * strings quoted and escaped, dates via DateTimeUtil, decimals via BigDecimalUtil, and booleans as
 * 'T'/'F' or true/false. parseSqlObjToJavaObj does the reverse for values read back. The typed
 * helpers write a null as the unquoted word null, while the two dispatchers return Java null.
 */
package novelty.function;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import novelty.datacontrol.enumerator.DataTypeEnum;
import novelty.datacontrol.pojo.BasicPojo;
import novelty.exception.NoveltyException;

public class JDBCFunc {

    /**
     * A null input returns Java null rather than the text "null", and a type matching no case is
     * printed and also gives null.
     */
    public static String parseJavaObjToSqlStr(Object javaObj, DataTypeEnum type){
        if(javaObj == null){
            return null;
        }
        switch (type){
            case dcString : return parseJavaStrToSqlStr((String) javaObj);
            // Numbers go through toString, so any value whose text parses as a number is accepted,
            // for example the string "42".
            case dcLong: return parseJavaLongToSqlStr(new Long(javaObj.toString()));
            case dcInteger: return parseJavaIntegerToSqlStr(new Integer(javaObj.toString()));
            case dcDate:
                // A blank date string maps to null, and any other string is parsed by DateTimeUtil
                // before rendering.
                if (javaObj instanceof String){
                    if (UtilFunc.isClear(javaObj.toString())) {
                        return null;
                    }
                    javaObj = DateTimeUtil.getInstance().parseDate(javaObj.toString());
                }
                return parseJavaDateToSqlStr((Date) javaObj);
            case dcBoolean: return parseJavaBooleanToSqlStr((Boolean) javaObj);
            case dcBigDecimal: return parseJavaBigDecimalToSqlStr(new BigDecimal(javaObj.toString()));
            case dcTime: return parseJavaTimeToSqlStr((Date) javaObj);
            case dcBool: return parseJavaBoolToSqlStr((Boolean) javaObj);
        }
        System.out.println("Conversion from SQL object to Java object is not implmented for type: " + type.toString());
        return null;
    }

    public static Object parseSqlObjToJavaObj(Object sqlObj, DataTypeEnum type){
        // dcBoolean is the only type that accepts null, and it turns it into false.
        if(sqlObj == null && !type.equals(DataTypeEnum.dcBoolean)){
            return null;
        }
        switch (type){
            case dcString : return parseSqlStrToJavaStr((String) sqlObj);
            case dcLong: return parseSqlLongToJavaLong(new Long(sqlObj.toString()));
            case dcInteger: return parseSqlIntegerToJavaInteger((Integer) sqlObj);
            case dcDate: return parseSqlDateToJavaDate((Date) sqlObj);
            case dcBoolean:
                if (sqlObj == null) return false;
                return parseSqlBooleanToJavaBoolean(sqlObj.toString());
            // dcBigDecimal and dcBool values are returned as read, with no conversion.
            case dcBigDecimal: return sqlObj;
            case dcTime: return parseSqlTimeToJavaDate((Date) sqlObj);
            case dcBool: return sqlObj;
        }
        System.out.println("Conversion from SQL object to Java object is not implmented for type: " + type.toString());
        return null;
    }

    public static Class getClassFromType(DataTypeEnum type){
        switch (type){
            case dcString : return String.class;
            case dcLong: return Long.class;
            case dcInteger: return Integer.class;
            case dcDate: return Date.class;
            // Both boolean types map to the primitive boolean class, and both date types map to
            // java.util.Date.
            case dcBoolean: return boolean.class;
            case dcBigDecimal: return BigDecimal.class;
            case dcTime: return Date.class;
            case dcBool: return boolean.class;
        }
        System.out.println("Class from type: " + type.toString() + " is not implemented");
        return Object.class;
    }

    public static String parseSqlStrToJavaStr(String object) {
        // Strings that UtilFunc.isClear reports as clear become null.
        if(UtilFunc.isClear(object)){
            return null;
        }
        return object;
    }

    public static Long parseSqlLongToJavaLong(Long object){
        if(object == null){
            return null;
        }
        try {
            return Long.parseLong(String.valueOf(object));
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public static Integer parseSqlIntegerToJavaInteger(Integer object){
        if(object == null){
            return null;
        }
        try {
            return Integer.parseInt(String.valueOf(object));
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public static Date parseSqlDateToJavaDate(Date object){
        if(object == null){
            return null;
        }
        try {
            // Relies on toString giving yyyy-MM-dd, as java.sql.Date does; a parse failure is
            // printed and null is returned.
            return DateTimeUtil.getInstance().parse("yyyy-MM-dd", object.toString());
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public static boolean parseSqlBooleanToJavaBoolean(String object) {
        // Only exactly "T" or "true" count as true, so "t", "TRUE" or "1" give false.
        if ((object != null) && (object.equals("T") || object.equals("true"))) {
            return true;
        } else {
            return false;
        }
    }

    public static String parseJavaLongToSqlStr(Long object){
        if(object == null){
            return "null";
        }
        return String.valueOf(object);
    }

    public static String parseJavaIntegerToSqlStr(Integer object){
        if(object == null){
            return "null";
        }
        return String.valueOf(object);
    }

    public static String parseJavaDateToSqlStr(Date object){
        if(object == null){
            return "null";
        }
        return DateTimeUtil.getInstance().parseDateToStrSQL(object);
    }

    public static String parseDateStringToSqlStr(String object) throws NoveltyException{
        if(UtilFunc.isClear(object)){
            return "null";
        }
        return DateTimeUtilString.parseDateToStrSQL(object);
    }

    public static String parseJavaBigDecimalToSqlStr(BigDecimal object){
        if(object == null){
            return "null";
        }
        // Always two decimal places with HALF_UP rounding and no grouping, so 1234.567 becomes
        // 1234.57.
        return BigDecimalUtil.parseBigDecimalToStrSQL(object, 2);
    }

    /**
     * Written as a quoted one-letter flag, which is the form parseSqlBooleanToJavaBoolean reads
     * back.
     */
    public static String parseJavaBooleanToSqlStr(boolean object){
        if(object){
            return "'T'";
        } else {
            return "'F'";
        }

    }

    public static String parseJavaBoolToSqlStr(boolean value){
        return String.valueOf(value);
    }

    public static String parseJavaStrToSqlStr(String object) {
        if(UtilFunc.isClear(object)){
            return "null";
        }
        // Emits a PostgreSQL E'' escape string in which single quotes and backslashes are both
        // doubled, so O'Brien becomes E'O''Brien'; clear input gives an unquoted null.
        return "E'" + object.replace("'","''").replace("\\", "\\\\") + "'";
    }

    private static String parseJavaTimeToSqlStr(Date javaObj) {
        if(javaObj == null){
            return "null";
        }
        return DateTimeUtil.getInstance().parseTimeToStrSQL(javaObj);
    }

    private static Object parseSqlTimeToJavaDate(Date sqlObj) {
        // Copies the millisecond value into a plain java.util.Date, dropping any JDBC subclass; a
        // null argument throws.
        return new Date(sqlObj.getTime());
    }

    public static String genListOr(String fieldName, List list) {
        if (list == null || list.size() == 0) return null;
        // The first element sets the mode for the whole list: pojos compare fieldName.id with
        // getId(), and other elements compare fieldName with each element's text, unquoted.
        boolean isPojo = list.get(0) instanceof BasicPojo;
        StringBuilder sb = new StringBuilder();
        String f;
        if (isPojo) f = " or " + fieldName + ".id = "; else f = " or " + fieldName + " = ";
        if (isPojo) {
            for (int i = 0; i < list.size(); i++) sb.append(f + ((BasicPojo) list.get(i)).getId());
        } else {
            for (int i = 0; i < list.size(); i++) sb.append(f + list.get(i));
        }
        // Removes the leading " or" so the fragment starts with a space; field x with [1, 2] gives
        // " x = 1 or x = 2 ".
        sb.delete(0, 3);
        sb.append(' ');
        return sb.toString();
    }

    public static String createSQLDateToString(String field, String alias) {
        StringBuilder r = new StringBuilder();
        r.append(" (");
        // Day, month and year are cast from the extracted numbers and joined with '/', giving text
        // like 5/3/2024, the slash form that extractDay and its siblings split.
        r.append("cast(extract(day from " + field + ") as varchar(2)) || '/' || ");
        r.append("cast(extract(month from " + field + ") as varchar(2)) || '/' || ");
        r.append("cast(extract(year from " + field + ") as varchar(4)) ");
        r.append(") " + alias + " ");
        return r.toString();
    }

    public static String createSQLDateToStringPostgres(String field, String alias) {
        StringBuilder r = new StringBuilder();
        // Builds the same expression as createSQLDateToString, but without the parentheses and
        // with an explicit as before the alias.
        r.append("cast(extract(day from " + field + ") as varchar(2)) || '/' || ");
        r.append("cast(extract(month from " + field + ") as varchar(2)) || '/' || ");
        r.append("cast(extract(year from " + field + ") as varchar(4)) ");
        r.append(" as " + alias + " ");
        return r.toString();
    }

}
