/*
 * Turns a SearchMap into the DAO-side DataMap, then wraps a DataMap in a BasicPojoMap, so a
 * SearchMap reaches the DAO layer through getBasicPojoMap in one call. A null map gives null at
 * each step.
 */
package novelty.datacontrol.search;

import novelty.datacontrol.dao.BasicPojoMap;
import novelty.datacontrol.dao.DataDetailMap;
import novelty.datacontrol.dao.DataFieldMap;
import novelty.datacontrol.dao.DataMap;
import novelty.datacontrol.dao.DataMapObject;

public class SearchUtil {

	/**
	 * Each field is copied by property name, alias, type and read-only flag; details are added as
	 * the same objects.
	 */
	public static DataMap getDataMap(final SearchMap map) {
		if (map == null) {
			return null;
		}
		DataMap r = new DataMap();
		r.setPojoClass(map.getPojoClass());
		for (SearchField f : map.getAllFields()) {
			r.addField(new DataFieldMap(f.getPropertyName(), f.getNameAlias(), f
					.getType(), f.isReadOnly()));
		}

		for (DataDetailMap d : map.getDetails()) {
			r.addDetail(d);
		}

		// Foreign-key maps without both a pojo class and a pojo instance property add nothing;
		// each of the others becomes one nested DataMapObject.
		for (SearchMapFK m : map.getAllMapsFK()) {
			if (!m.isUseDataMapObject()) {
				continue;
			}
			DataMapObject mo = new DataMapObject();
			mo.setPojoClass(m.getPojoClass());
			mo.setPropertyPojoInstance(m.getPropertyPojoInstance());
			for (SearchField f : m.getAllFields()) {
				mo.addField(new DataFieldMap(f.getPropertyName(), f
						.getNameAlias(), f.getType(), f.isReadOnly()));
			}
			r.addObjectMap(mo);
		}

		return r;
	}

	public static BasicPojoMap getBasicPojoMap(final DataMap map) {
		if (map == null) {
			return null;
		}
		BasicPojoMap r = new BasicPojoMap() {
			@Override
			protected Class getPojoClass() {
				return map.getPojoClass();
			}
		};
		r.setMap(map);
		return r;
	}

	public static BasicPojoMap getBasicPojoMap(final SearchMap map) {
		return getBasicPojoMap(getDataMap(map));
	}

	public static SearchSelectionMap getSearchSelectionMap(SearchMap searchMap) {
		SearchSelectionMap r = new SearchSelectionMap();
		r.setSearchMap(searchMap);
		return r;
	}
}
