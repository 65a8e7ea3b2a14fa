package novelty.function;

import java.util.Collection;

public class UtilFunc {

    /**
     * Verifica se o valor esta vazio: nulo, String em branco ou colecao vazia
     *
     * @param value
     * @return
     */
    public static boolean isClear(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof String) {
            return ((String) value).trim().length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection) value).isEmpty();
        }
        return false;
    }

    /**
     * Verifica se o caracter nao foi definido ('\0'); o espaco e um valor
     *
     * @param value
     * @return
     */
    public static boolean isClear(char value) {
        return value == '\0';
    }

}
