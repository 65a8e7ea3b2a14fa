/*
 * Maps City to the table city for the example's JDBC access. The pojo map adds the name field to
 * what the base map configures, and lookups by code go through the name column.
 */
package novelty.example;

import novelty.datacontrol.dao.BasicPojoMap;
import novelty.datacontrol.dao.DataFieldMap;
import novelty.datacontrol.dao.FindPojoISMap;
import novelty.datacontrol.enumerator.DataTypeEnum;

public class CityDAO extends ExampleDAO {

	@Override
	protected BasicPojoMap getInstanceMainPojoMap() {
		return new BasicPojoMap() {
			@Override
			protected Class getPojoClass() {
				return City.class;
			}

			@Override
			protected void configureMap() {
				// Keeps the fields the base map configures before adding the city's own column.
				super.configureMap();
				addField(new DataFieldMap("name", "name", DataTypeEnum.dcString));
			}
		};
	}

	@Override
	protected String getMainTableName() {
		return "city";
	}

	/** A city's code is its name */
	@Override
	protected FindPojoISMap getFindPojoISMap() {
		return new FindPojoISMap("name", DataTypeEnum.dcString, "name");
	}

}
