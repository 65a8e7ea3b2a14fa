package novelty.mask;

/**
 * The masks are instance fields, so callers need an instance to read them.
 */
public class NoveltyMask {

	// CPF
	public final String CPF = "###.###.###-##";

	// CNPJ
	public final String CNPJ = "##.###.###/####-##";

	// CEP
	public final String CEP = "#####-###";

	// DATA
	public final String DATE_REF = "##/####";
	public final String DATE = "##/##/####";

	// FONE
	public final String PHONE = "(##)####-####";

	// Método estático para obter uma nova instancia
	public static NoveltyMask getInstance() {
		// Each call builds a new instance and none is shared.
		return new NoveltyMask();
	}

}
