package novelty.email;

import novelty.function.UtilFunc;

public class EmailFunc {

	public static boolean isValidEmail(String email) {
		if (UtilFunc.isClear(email))
			return false;

		boolean error = false;
		int posArroba = email.indexOf('@');
		// If @ is missing this search starts at 0, but the posArroba check below rejects the
		// address first.
		int posPontoApArroba = email.indexOf('.', posArroba + 1);
		int posArroba2 = email.indexOf('@', posArroba + 1);
		char[] chrInvalidos = { ' ', ',' };

		if (posArroba <= 0) // se o @ nao existir ou estiver na primeira posicao
			error = true;
		else if (posArroba2 >= 0) // se tiver 2 ou mais
			error = true;
		else if (posPontoApArroba < 0) // nao ter ponto depois do @
			error = true;
		else if (email.length() < 5)
			// por exemplo seja x@x.x
			error = true;
		else if (email.endsWith("@"))
			error = true;
		else if (email.startsWith(".")) // se for o primeiro dele
			error = true;
		else if (email.endsWith("."))
			error = true;
		else {
			for (char chr : chrInvalidos) {
				if (email.indexOf(chr) >= 0) {
					error = true;
					break;
				}
			}
		}
		return !error;
	}
}
