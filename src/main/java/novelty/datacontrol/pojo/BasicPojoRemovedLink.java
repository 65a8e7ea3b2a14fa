package novelty.datacontrol.pojo;

import java.util.List;

public class BasicPojoRemovedLink {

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
