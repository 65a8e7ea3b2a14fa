/*
 * Registers, for the JDBCTreatment base, the text for the city name constraint and display names
 * for the three example tables.
 */
package novelty.example;

import novelty.datacontrol.dao.JDBCTreatment;

/** PostgreSQL's messages of the example's tables */
public class ExampleTreatment extends JDBCTreatment {

	@Override
	protected void onAddTreatments() {
		addTreatment("city_name_key", "Cidade já cadastrada");
	}

	@Override
	protected void onAddTables() {
		addTable("city", "Cidade");
		addTable("person", "Pessoa");
		addTable("phone", "Telefone");
	}

}
