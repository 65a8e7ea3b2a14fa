package novelty.email;

import javax.activation.DataSource;

/** Anexo de e-mail: nome do arquivo e seu conteudo
 */
public class EmailFile {

	private String name;
	private DataSource dataSource;

	public EmailFile(String name, DataSource dataSource) {
		this.name = name;
		this.dataSource = dataSource;
	}

	public String getName() {
		return name;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

}
