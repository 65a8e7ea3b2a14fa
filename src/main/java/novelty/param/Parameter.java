package novelty.param;

/** Classe utilizada para armazenar parâmetros da aplicação
 */
public class Parameter {

	// Mostrar instruções SQL ao ser interpretada
	private static boolean showSQLConsole = false;

	public static boolean isShowSQLConsole() {
		return showSQLConsole;
	}

	/**
	 * The field is static, so this setting applies to every caller in the process.
	 */
	public static void setShowSQLConsole(boolean showSQLConsole) {
		Parameter.showSQLConsole = showSQLConsole;
	}

}
