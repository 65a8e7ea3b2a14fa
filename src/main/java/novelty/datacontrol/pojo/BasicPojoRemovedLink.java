/*
 * Holds one entry of BasicPojoRemovedMap, pairing a detail list with the ids of persisted children
 * removed from it.
 */
package novelty.datacontrol.pojo;

import java.io.Serializable;
import java.util.List;

public class BasicPojoRemovedLink implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * BasicPojoRemovedMap compares this field with ==, so it must be the same list instance that
	 * the pojo methods receive.
	 */
	private List<BasicPojo> mainList;
	private List<Long> idsRemoved;

	public List<BasicPojo> getMainList() {
		return mainList;
	}

	public void setMainList(List<BasicPojo> mainList) {
		this.mainList = mainList;
	}

	public List<Long> getIdsRemoved() {
		return idsRemoved;
	}

	public void setIdsRemoved(List<Long> idsRemoved) {
		this.idsRemoved = idsRemoved;
	}

}
