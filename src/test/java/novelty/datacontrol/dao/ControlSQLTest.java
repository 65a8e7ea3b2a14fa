/*
 * Checks that ControlSQL puts the where clause at the WHERE_MAIN marker: with no conditions the
 * criteria stay empty, and a leading "and" in the first condition is dropped.
 */
package novelty.datacontrol.dao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ControlSQLTest {

	@Test
	public void whereOfTheConditionsAdded() {
		ControlSQL cSQL = new ControlSQL();
		cSQL.addSQL("select * from person WHERE_MAIN order by id");
		assertEquals("", cSQL.getPreparedCriteria());
		cSQL.addWhere("and salary > 0");
		assertEquals("select * from person  where salary > 0  order by id", cSQL.getSQL());
		cSQL = new ControlSQL();
		cSQL.addSQL("select * from city WHERE_MAIN");
		cSQL.addWhere("origin = 'US'");
		assertEquals("select * from city  where origin = 'US' ", cSQL.getSQL());
	}
}
