/*
 * Maps Phone to the table phone, with person_id linking each row to its person; PersonDAO uses
 * this class for a person's phone details.
 */
package novelty.example;

import novelty.datacontrol.dao.BasicPojoMap;
import novelty.datacontrol.dao.DataFieldMap;
import novelty.datacontrol.enumerator.DataTypeEnum;

public class PhoneDAO extends ExampleDAO {

	@Override
	protected BasicPojoMap getInstanceMainPojoMap() {
		return new BasicPojoMap() {
			@Override
			protected Class getPojoClass() {
				return Phone.class;
			}

			@Override
			protected void configureMap() {
				super.configureMap();
				// personId is the property that PersonDAO's detail map names to tie phones to
				// their person.
				addField(new DataFieldMap("personId", "person_id", DataTypeEnum.dcLong));
				addField(new DataFieldMap("number", "number", DataTypeEnum.dcString));
			}
		};
	}

	@Override
	protected String getMainTableName() {
		return "phone";
	}

}
