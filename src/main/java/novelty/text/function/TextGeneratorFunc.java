package novelty.text.function;

import java.math.BigDecimal;
import java.util.Date;

import novelty.exception.NoveltyException;
import novelty.function.BigDecimalUtil;
import novelty.function.DateTimeUtil;
import novelty.function.DateTimeUtilString;
import novelty.function.TextFunc;
import novelty.text.annotation.MapText;

/**
 * Formats one field value to fixed-width text according to its MapText settings.
 */
public class TextGeneratorFunc {
	/**
	 * Retorna o texto convertido.
	 * 
	 * @param value
	 *            Valor .
	 * @param mapa
	 *            Informações do campo da Classe a ser convertido.
	 * @param maskDate
	 *            Mascara para conversão do campo do tipo Data.
	 * @throws NoveltyException
	 */
	public static String format(Object value, MapText mapa, String maskDate, char decimalSeparator, BigDecimal vrDefaultNumber, boolean removeAccentuation) throws NoveltyException {
		// The value is cast to the type the format expects, so a Long under integer throws
		// ClassCastException.
		switch (mapa.format()) {
			case alfaNumeric:
				return formatText(value, mapa.size(), removeAccentuation);
			case integer:
				return formatInteger((Integer) value, mapa.size());
			case date:
				return formatDate(maskDate, (Date) value);
			case dateZero:
				return formatDateZero(maskDate, (Date) value);
			case numeric:
				return formatNumeric(value, mapa.decimal(), mapa.size(), decimalSeparator, vrDefaultNumber);
			case bool:
				return formatBool((Boolean) value);
			case boolZeroUm:
				return formatBoolZeroUm((Boolean) value);
			case stringDate:
				return formatStringDate(maskDate, (String) value);
		}
		// Reached only for a format constant with no case above.
		return "";
	}

	/**
	 * Converte o valor em texto. Corta ou completa com espaço, de acordo com
	 * o tamanho definido.
	 * 
	 * @param value
	 *            Valor a ser convertido para texto.
	 * @param size
	 *            Tamanho final em que o texto dever ficar.
	 * @param removeAccentuation
	 *            Indica se deve ou não remover acentuação da palavra.
	 * 
	 * @return Texto retornado.
	 */
	private static String formatText(Object value, int size, boolean removeAccentuation) {
		if (value == null) {
			// Null becomes empty text, later padded to size.
			value = "";
		}
		String str = String.valueOf(value);
		// Remove acentuação do texto.
		if (removeAccentuation) {
			str = TextFunc.clearCharacters(str);
		}
		
		// Remove a quebra de linha do texto
		str = str.replace("\r\n", " ");
		// This runs after the CRLF replacement, so "ab\r\ncd" becomes "ab cd" with one space. A
		// lone CR is kept.
		str = str.replace("\n", " ");
		// verifica se o tamanho da string é maior que o desejado
		if(size > 0){
			// Longer text keeps its first size characters: size 3 turns "abcdef" into "abc".
			if(str.length() > size) {
				return str.substring(0, size);
			}
		}
		return TextFunc.completeRight(str, ' ', size);
	}

	private static String formatNumeric(Object value, int decimal, int size, char decimalSeparator, BigDecimal vrDefaultNumber) {
		if (value == null) {
			if (vrDefaultNumber == null) {
				// Without a default, a null number becomes spaces, not zeros.
				return formatText("", size, false);
			}
			value = vrDefaultNumber;
		}
		if (value instanceof BigDecimal) {
			return formatNumeric((BigDecimal) value, decimal, size, decimalSeparator);
		}
		if (value instanceof String) {
			return formatNumeric((String) value, size);
		}
		if (value instanceof Integer) {
			return formatNumeric((Integer) value, size);
		}
		// Other types, such as Long or Double, yield empty text.
		return "";
	}

	private static String formatNumeric(String value, int size){
		String str = String.valueOf(value);
		// verifica se o tamanho da string é maior que o desejado
		if(size > 0){
			// Truncation keeps the leading digits: size 3 turns "12345" into "123".
			if(str.length() > size) {
				return str.substring(0, size);
			}
		}
		return TextFunc.completeLeft(value, '0', size);
	}
	
	private static String formatNumeric(BigDecimal value, int decimal, int size, char decimalSeparator) {
		String result;
		// Whichever of '.' and ',' is not the decimal separator is stripped from the result.
		if (decimalSeparator == '.') {
			result = BigDecimalUtil.format(value, decimal, decimalSeparator, ',').replace(",", "");
		} else {
			result = BigDecimalUtil.format(value, decimal, decimalSeparator, '.').replace(".", "");
		}
		// With a space separator the space is dropped too, leaving no separator.
		if (decimalSeparator == ' ') {
			result = result.replace(" ","");
		}
		// Zero padding applies only when size is positive.
		if (size > 0) {
			return TextFunc.completeLeft(result, '0', size);
		} else {
			return result;
		}
	}

	private static String formatNumeric(Integer value, int size) {
		// Only reached with a non-null value, because the caller handles null.
		return TextFunc.completeLeft(value.toString(), '0', size);
	}
	
	/**
	 * Formata uma data de acordo com a mascara passada.
	 * 
	 * @param maskDate
	 *            Mascara para formatação da data.
	 * @param value
	 *            Data de origem para formatar.
	 * 
	 * @return Data formatada.
	 */
	private static String formatDate(String maskDate, Date value) {
		if (value == null) {
			// A null date gives eight spaces, whatever the field size.
			return formatText("", 8, false);
		}
		return DateTimeUtil.getInstance().parse(maskDate, value);
	}
	
	private static String formatStringDate(String maskDate, String value) throws NoveltyException {
		return DateTimeUtilString.formatDate(maskDate, value);
	}
	
	/**
	 * Formata uma data de acordo com a mascara passada.
	 * 
	 * @param maskDate
	 *            Mascara para formatação da data.
	 * @param value
	 *            Data de origem para formatar.
	 * 
	 * @return Data formatada.
	 */
	private static String formatDateZero(String maskDate, Date value) {
		if (value == null) {
			// A null date gives eight zeros, whatever the field size.
			return TextFunc.completeLeft("", '0', 8);
		}
		return DateTimeUtil.getInstance().parse(maskDate, value);
	}
	
	/**
	 * Formata o valor boleano para S ou N.
	 * 
	 * @param value
	 *            Boleano.
	 * 
	 * @return Boleano formatado.
	 */
	private static String formatBool(Boolean value) {
		if (value == null) {
			// Null gives a single space.
			return formatText("", 1, false);
		}
		return value.booleanValue() ? "S" : "N";
	}
	
	/**
	 * Formata o valor inteiro para um alfanumerico com preenchimento de zeros.
	 * 
	 * @param value
	 *            Inteiro.
	 * @param size
	 *            Tamanho final.
	 * 
	 * @return Inteiro formatado.
	 */
	private static String formatInteger(Integer value, int size) {
		if (value == null) {
			// Null gives spaces rather than zeros.
			return formatText("", size, false);
		} else {
			return TextFunc.completeLeft(value.toString(), '0', size);
		}
	}
	
	/**
	 * Formata o valor boleano para 1 ou 0.
	 * 
	 * @param value
	 *            Boleano.
	 * @return Boleano formatado.
	 */
	private static String formatBoolZeroUm(Boolean value) {
		if (value == null) {
			return formatText("", 1, false);
		}
		return value.booleanValue() ? "0" : "1";
	}
}
