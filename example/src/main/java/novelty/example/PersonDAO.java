/*
 * Maps Person to the table person. The pojo map lists each stored column, the detail map brings in
 * the person's phones, and lookups by code use the name column. The search map joins city, so
 * search results carry each person's city name alongside name and salary.
 */
package novelty.example;

import novelty.datacontrol.dao.BasicPojoMap;
import novelty.datacontrol.dao.DataDetailMap;
import novelty.datacontrol.dao.DataFieldMap;
import novelty.datacontrol.dao.FindPojoISMap;
import novelty.datacontrol.enumerator.DataTypeEnum;
import novelty.datacontrol.search.SearchField;
import novelty.datacontrol.search.SearchMap;
import novelty.datacontrol.search.SearchMapFK;

public class PersonDAO extends ExampleDAO {

	@Override
	protected BasicPojoMap getInstanceMainPojoMap() {
		return new BasicPojoMap() {
			@Override
			protected Class getPojoClass() {
				return Person.class;
			}

			@Override
			protected void configureMap() {
				super.configureMap();
				addField(new DataFieldMap("name", "name", DataTypeEnum.dcString));
				addField(new DataFieldMap("birth", "birth", DataTypeEnum.dcDate));
				addField(new DataFieldMap("active", "active", DataTypeEnum.dcBoolean));
				addField(new DataFieldMap("vip", "vip", DataTypeEnum.dcBool));
				addField(new DataFieldMap("salary", "salary", DataTypeEnum.dcBigDecimal));
				addField(new DataFieldMap("cityId", "city_id", DataTypeEnum.dcLong));
				// Phones come in as details through PhoneDAO, tied by the property personId, which
				// PhoneDAO maps to column person_id.
				addDetail(new DataDetailMap("phones", "personId", PhoneDAO.class));
			}
		};
	}

	@Override
	protected String getMainTableName() {
		return "person";
	}

	/** A person's code is its name */
	@Override
	protected FindPojoISMap getFindPojoISMap() {
		return new FindPojoISMap("name", DataTypeEnum.dcString, "name");
	}

	/** Persons with the name of their city, through a join */
	@Override
	public SearchMap getSearchMap() {
		SearchMap map = new SearchMap();
		map.setTableName("person");
		map.setPojoClass(Person.class);
		map.addField(new SearchField("name", "name", "Nome", DataTypeEnum.dcString, 60));
		map.addField(new SearchField("salary", "salary", "Salário", DataTypeEnum.dcBigDecimal, 12, 2));
		// The city's id fills the pojo's cityId; the label Cidade is also carried by cityName,
		// read through the join below.
		map.addField(new SearchField("cityId", "city_id", "Cidade", DataTypeEnum.dcLong, null, false, false));
		SearchMapFK city = new SearchMapFK(false);
		city.setTableName("city");
		// The join runs through person's foreign key column city_id.
		city.setFieldNameFK("city_id");
		SearchField cityName = new SearchField("cityName", "name", "Cidade", DataTypeEnum.dcString, 60);
		// Aliased to city_name because city's column name would otherwise clash with person's own
		// name column.
		cityName.setAlias("city_name");
		city.addField(cityName);
		map.addMapFK(city);
		return map;
	}

}
