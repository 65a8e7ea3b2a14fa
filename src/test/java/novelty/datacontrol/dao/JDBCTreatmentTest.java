/*
 * Checks that getMessage turns PostgreSQL error text into messages for users. A constraint named
 * in a treatment gives that treatment's message. A foreign-key error gives a message naming a
 * table's label from addTable: the referencing table on delete, the referenced one on insert or
 * update. Any other text is returned unchanged.
 */
package novelty.datacontrol.dao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JDBCTreatmentTest {

	/**
	 * The two hooks fill the table of constraint messages and the table of labels.
	 */
	private JDBCTreatment treatment = new JDBCTreatment() {
		@Override
		protected void onAddTreatments() {
			addTreatment("city_name_key", "Cidade já cadastrada");
		}

		@Override
		protected void onAddTables() {
			addTable("city", "Cidade");
			addTable("person", "Pessoa");
		}
	};

	@Test
	public void postgresMessagesGiveTheTreatmentOrTheTable() {
		assertEquals("Cidade já cadastrada", treatment.getMessage("ERROR: duplicate key value violates unique constraint \"city_name_key\"\n"
				+ "  Detail: Key (name)=(Porto) already exists."));
		assertEquals("Exclusão não permitida.\nExiste relacionamento com a tabela \"Pessoa\"",
				treatment.getMessage("ERROR: update or delete on table \"city\" violates foreign key constraint \"person_city_id_fkey\" on table \"person\"\n"
						+ "  Detail: Key (id)=(7) is still referenced from table \"person\"."));
		assertEquals("Relacionamento com a tabela \"Cidade\" não encontrado",
				treatment.getMessage("ERROR: insert or update on table \"person\" violates foreign key constraint \"person_city_id_fkey\"\n"
						+ "  Detail: Key (city_id)=(99) is not present in table \"city\"."));
		String other = "ERROR: relation \"nowhere\" does not exist";
		assertEquals(other, treatment.getMessage(other));
	}
}
