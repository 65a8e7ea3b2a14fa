package novelty.function;

import novelty.function.enumerator.CompleteTypeEnum;

public class TextFunc {

	/**
	 * ACCENT and WITHOUT_ACCENT are parallel arrays: the letter at index i becomes the letter at
	 * the same index in the other. Both must keep the same length and order. ACCENT also sets
	 * which accented letters getLettersAndNumbers keeps.
	 */
	private static char[] ACCENT = {'À','à','Á','á','Â','â','Ã','ã','È','è','É','é','Ê','ê','Ì','ì','Í','í','Î','î','Ò','ò','Ó','ó','Ô','ô','Õ','õ','Ù','ù','Ú','ú','Û','û','Ü','ü','Ç','ç','Ñ','ñ'};
	private static char[] WITHOUT_ACCENT = {'A','a','A','a','A','a','A','a','E','e','E','e','E','e','I','i','I','i','I','i','O','o','O','o','O','o','O','o','U','u','U','u','U','u','U','u','C','c','N','n'};
	/**
	 * These are parallel in the same way, so both ordinal indicators become '.'.
	 */
	private static char[] SPECIAL_CHARACTER = {'º','ª'};
	private static char[] WITHOUT_SPECIAL_CHARACTER = {'.','.'};

	public static String completeRight(String txt, char chr, int length){
		return TextFunc.complete(txt, chr, length, CompleteTypeEnum.right);
	}

	public static String completeLeft(String txt, char chr, int length){
		return TextFunc.complete(txt, chr, length, CompleteTypeEnum.left);
	}

	/**
	 * Only pads, never truncates, so text at or over length comes back unchanged. Null text is
	 * treated as empty. Any type other than right pads on the left. Example: completeLeft("42",
	 * '0', 5) gives "00042".
	 */
	public static String complete(String txt, char chr, int length, CompleteTypeEnum type){
		if (txt == null){
			txt = "";
		}
		StringBuilder result = new StringBuilder(txt);
		if (type.equals(CompleteTypeEnum.right)){
			for (int i = txt.length(); i < length; i++){
				result = result.append(chr);
			}
		}else{
			for (int i = txt.length(); i < length; i++){
				result.insert(0, chr);
			}
		}
		return result.toString();
	}

	/** Obtem a quantidade de caracteres encontrados na string
	 * 
	 * @param text String que será verificado
	 * @param character Caracter que será procurado
	 * @return Retorna total encontrado
	 */
	public static int countCharacters(String text, char character){
		if (UtilFunc.isClear(text)){
			return 0;
		}
		int r = 0;
		for (int i=0; i<text.length(); i++){
			if (text.charAt(i) == character){
				r++;
			}
		}
		return r;
	}

	/** Realiza a limpeza de caracteres com acentos e outros problemas
	 * 
	 * @param str String com a situação
	 * @return String ajustada
	 */
	public static String clearCharacters(String str){

		if (UtilFunc.isClear(str)){
			return str;
		}

		// Remove Caracteres com acentos e caracteres inválidos
		String r = TextFunc.removeAccents(str);
		for (int i=0; i<SPECIAL_CHARACTER.length; i++){
			r = r.replace(SPECIAL_CHARACTER[i], WITHOUT_SPECIAL_CHARACTER[i]);
		}

		return r;

	}

	/** Realiza a limpesa de acentos
	 * 
	 * @param str String com a situação
	 * @return String ajustada
	 */
	public static String removeAccents(String str){

		if (UtilFunc.isClear(str)){
			return str;
		}

		for (int i=0; i<ACCENT.length; i++){
			str = str.replace(ACCENT[i], WITHOUT_ACCENT[i]);
		}

		return str;

	}

	/** Ajusta a situação da String caso a mesma seja nula
	 * 
	 * @param value Valor que será verificado
	 * @return Retorna uma string vazia ou o valor original
	 */
	public static String adjustString(String value){
		if (value == null){
			return "";
		}else{
			return value;
		}
	}

	/** Realiza a limpesa das strings
	 * 
	 * @param str String com a situação
	 * @param chrsCleaning Caracteres que devem ser removidos
	 * @return String ajustada
	 */
	public static String cleanString(String str, String[] chrsCleaning){
		// Each entry is removed as a literal substring, in array order, so one removal can join
		// text that a later entry then matches.
		for (String strAux : chrsCleaning){
			str = str.replace(strAux, "");
		}
		return str;
	}

	/** Remove tudo que não é número
	 * 
	 * @param str String que será verificado
	 * @return String ajustada
	 */
	public static String onlyNumbers(String str) {
		StringBuffer buffer = new StringBuffer();
		for (int i=0; i<str.length(); i++){
			// Character.isDigit also accepts Unicode digits from other scripts, not only '0' to
			// '9'.
			if(Character.isDigit(str.charAt(i))){
				buffer.append(str.charAt(i));
			}
		}
		return buffer.toString();
	}

	/** Converte a primeira letra de cada palavra em maiúscula e as demais em minúscula
	 * 
	 * @param str String com a situação
	 * @return String ajustada
	 */
	public static String convFirstCharsToUpper(String str){
		if (str == null || str.trim().equals("")){
			return str;
		}
		StringBuffer result = new StringBuffer();
		// Splitting on one space keeps empty tokens between repeated spaces. Each still gets its
		// separator, so inner spacing survives: "ana  MARIA" gives "Ana  Maria". Trailing spaces
		// are dropped by split.
		String strs[] = str.toLowerCase().split(" ");
		for (int i=0; i<strs.length; i++){
			if (i > 0){
				result.append(" ");
			}
			if (strs[i] == null || strs[i].trim().equals("")){
				continue;
			}
			result.append(Character.toUpperCase(strs[i].charAt(0)) + strs[i].substring(1));
		}
		return result.toString();
	}

	/** Converte a primeira letra da String em maiúscula
	 * 
	 * @param str String com a situação
	 * @return String ajustada
	 */
	public static String convFirstCharToUpper(String str){

		if (UtilFunc.isClear(str)){
			return str;
		}
		
		// Only the first non-space character is uppercased and the rest is left as is, so "  joão"
		// gives "  João". A string of only spaces is returned unchanged.
		for (int i=0; i<str.length(); i++){
			if (str.charAt(i) != ' '){

				String r = str.substring(0, i);
				r += String.valueOf(str.charAt(i)).toUpperCase();

				if (str.length() > (i+1)){
					r += str.substring(i+1);
				}

				return r;

			}
		}
		
		return str;

	}

	/**
	 * Retorna uma string com apenas numeros, letras de a ate z e letras acentuadas.
	 * @param text string que será retornado apenas os numeros e letras
	 * @return string
	 */
	public static String getLettersAndNumbers(String text) {
		if (text == null) {
			return null;
		} else if (text.trim().equals("")) {
			return "";
		}
		// Keeps ASCII letters, digits and the letters in ACCENT and drops everything else, spaces
		// included. Null gives null and blank gives "".
		String aux = new String(TextFunc.ACCENT);
		StringBuilder r = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char chr = text.charAt(i);
			if (chr >= '0' && chr <= '9') {
				r.append(chr);
			} else if (chr >= 'a' && chr <= 'z') {
				r.append(chr);
			} else if (chr >= 'A' && chr <= 'Z') {
				r.append(chr);
			} else if (aux.indexOf(chr) >= 0) {
				r.append(chr);
			}
		}

		return r.toString();
	}

}
