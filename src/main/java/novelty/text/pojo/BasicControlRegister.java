package novelty.text.pojo;

import java.util.ArrayList;
import java.util.List;

/** Registro escolhido por um TextListener para uma linha, com os erros dessa linha
 */
public class BasicControlRegister {

	private BasicRegister basicRegister;
	private List<String> erros = new ArrayList<String>();

	public BasicRegister getBasicRegister() {
		return basicRegister;
	}

	public void setBasicRegister(BasicRegister basicRegister) {
		this.basicRegister = basicRegister;
	}

	public List<String> getErros() {
		return erros;
	}

}
