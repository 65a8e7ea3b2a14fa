/*
 * Holds an object under edit together with a list of BasicISMap entries. getBasicISMaps creates an
 * empty list whenever the field is null, so it always returns a list, and addBasicISMap ignores
 * null entries.
 */
package novelty.datacontrol.model;

import java.util.ArrayList;
import java.util.List;

public class BasicEditionCtrl {

	private Object editionObj;
	private List<BasicISMap> basicISMaps;
	
	public List<BasicISMap> getBasicISMaps() {
		if(basicISMaps == null) {
			basicISMaps = new ArrayList<BasicISMap>();
		}
		return basicISMaps;
	}
	public void setBasicISMaps(List<BasicISMap> basicISMaps) {
		this.basicISMaps = basicISMaps;
	}
	public void addBasicISMap(BasicISMap basicISMap) {
		if(basicISMap!=null) {
			getBasicISMaps().add(basicISMap);
		}
	}
	
	public Object getEditionObj() {
		return editionObj;
	}
	public void setEditionObj(Object editionObj) {
		this.editionObj = editionObj;
	}
	
}
