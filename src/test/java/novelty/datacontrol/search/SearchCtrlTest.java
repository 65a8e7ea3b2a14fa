/*
 * Builds a search map for person, with city left-joined and phone inner-joined under an extra
 * condition, then checks the SQL that SearchCtrl derives from a selection. It covers the select
 * list, the joins, the where clause with upper-case comparison and doubled quotes, the count
 * query, and an empty selection.
 */
package novelty.datacontrol.search;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import novelty.datacontrol.enumerator.DataTypeEnum;

public class SearchCtrlTest {

	private SearchMap person = new SearchMap();
	/**
	 * Arguments are the field name, the column, the label, the type and the size; salary also
	 * takes a scale of 2.
	 */
	private SearchField name = new SearchField("name", "name", "Nome", DataTypeEnum.dcString, 60);
	private SearchField salary = new SearchField("salary", "salary", "Salário", DataTypeEnum.dcBigDecimal, 12, 2);

	public SearchCtrlTest() {
		person.setTableName("person");
		person.addField(name);
		person.addField(salary);
		// City's key column city_id sits on person, which gives "c.id = person.city_id"; the alias
		// city_name names the column in the select list and is used to look the field up.
		SearchMapFK city = new SearchMapFK(false);
		city.setTableName("city");
		city.setAbbreviation("c");
		city.setFieldNameFK("city_id");
		city.addField(new SearchField("cityName", "name", "Cidade", DataTypeEnum.dcString, 60));
		city.getFields().get(0).setAlias("city_name");
		person.addMapFK(city);
		// With foreignInnerJoin the key column person_id sits on phone, which gives "f.person_id =
		// person.id", followed by its own where in parentheses.
		SearchMapFK phone = new SearchMapFK(false);
		phone.setTableName("phone");
		phone.setAbbreviation("f");
		phone.setFieldNameFK("person_id");
		phone.setJoinType(SearchJoinTypeEnum.foreignInnerJoin);
		phone.setWhere("f.number like '9%'");
		person.addMapFK(phone);
	}

	private SearchCtrl ctrl(SearchSelectionMap selection) {
		SearchCtrl ctrl = new SearchCtrl();
		ctrl.setSelectionMap(selection);
		return ctrl;
	}

	@Test
	public void sqlWithJoinsWhereAndOrderBy() {
		SearchSelectionMap selection = SearchUtil.getSearchSelectionMap(person);
		// A partial match upper-cases the value, doubles its quote and wraps it in %, as in
		// '%D''ÁVILA%'.
		SearchSelectionField byName = new SearchSelectionField(name, "d'ávila");
		byName.setOperation(SearchOperationTypeEnum.partial);
		selection.addSelectedField(byName);
		// With no operation set, the match is equality against an E'' string on c.name.
		selection.addSelectedField(new SearchSelectionField(person.getFieldByNameAlias("city_name"), "porto"));
		// A greater-or-equal on a BigDecimal field writes 1000 unquoted and with two decimals, as
		// 1000.00.
		SearchSelectionField bySalary = new SearchSelectionField(salary, "1000");
		bySalary.setOperation(SearchOperationTypeEnum.greaterEqual);
		selection.addSelectedField(bySalary);
		// The additional where comes after the selected fields, wrapped in parentheses.
		selection.addAdditionalWhere("person.id > 0");
		selection.addOrderByField(name);
		selection.addOrderByField(salary);
		String joins = "\nfrom person as person"
				+ "\nleft outer join city as c on c.id = person.city_id"
				+ "\ninner join phone as f on f.person_id = person.id and (f.number like '9%') ";
		String where = " \nwhere  upper(person.name)  like '%D''ÁVILA%'  \nand  upper(c.name)  = E'PORTO'  \nand  person.salary >= 1000.00  \nand  (person.id > 0) ";
		assertEquals("select person.id, person.name, person.salary, c.name as city_name " + joins + where
				+ "\norder by person.name, person.salary ", ctrl(selection).getSQL());
		// The count query keeps the same joins and where but has no order by.
		assertEquals("select  count(*)  as  recordcount " + joins + where, ctrl(selection).getSQLCount());
	}

	@Test
	public void noSelectionGivesAnEmptyWhereOnlyWhenAsked() {
		SearchSelectionMap selection = SearchUtil.getSearchSelectionMap(person);
		// With nothing selected, getWhere(true) gives "where 1 = -1", which matches no rows, and
		// getWhere() gives an empty string.
		assertEquals(" \nwhere 1 = -1 ", ctrl(selection).getWhere(true));
		assertEquals("", ctrl(selection).getWhere());
		assertEquals(true, ctrl(selection).getSQL(true).endsWith("(f.number like '9%')  \nwhere 1 = -1 "));
	}

	@Test
	public void stringExpressionWithAQuoteComparedByEqual() {
		SearchSelectionMap selection = SearchUtil.getSearchSelectionMap(person);
		// This constructor takes a SQL expression first and the alias last; the expression is
		// wrapped in parentheses inside upper.
		SearchField nick = new SearchField("coalesce(person.nick, '')", "Apelido", DataTypeEnum.dcString, 60, "nick");
		selection.addSelectedField(new SearchSelectionField(nick, "o'neil"));
		assertEquals(" \nwhere  upper((coalesce(person.nick, '')))  = E'O''NEIL' ", ctrl(selection).getWhere());
	}
}
