/*
 * Works as a map from detail lists to removed ids, backed by a list of links that is searched
 * linearly. Keys are matched with ==, so two equal but distinct lists are separate keys.
 */
package novelty.datacontrol.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BasicPojoRemovedMap implements Serializable {

	private static final long serialVersionUID = 5364838934267506740L;

	private List<BasicPojoRemovedLink> mapa = new ArrayList<BasicPojoRemovedLink>();

	/**
	 * Never replaces an existing entry. It returns null when the key is already present or either
	 * argument is null, and otherwise returns idsRemoved.
	 */
	public List<Long> put(List<BasicPojo> key, List<Long> idsRemoved) {
		if (key != null && idsRemoved != null) {
			if (this.containsKey(key)) {
				return null;
			}
			BasicPojoRemovedLink link = new BasicPojoRemovedLink();
			link.setMainList(key);
			link.setIdsRemoved(idsRemoved);
			mapa.add(link);
			return idsRemoved;
		}
		return null;
	}

	public List<Long> get(List<BasicPojo> key) {
		// Guards against a null backing list set through setMapa.
		if (mapa != null) {
			for (BasicPojoRemovedLink link : mapa) {
				if (link.getMainList() == key) {
					return link.getIdsRemoved();
				}
			}
		}
		return null;
	}

	public boolean containsKey(List<BasicPojo> key) {
		if (mapa == null)
			return false;
		for (BasicPojoRemovedLink link : mapa) {
			if (link.getMainList() == key) {
				return true;
			}
		}
		return false;
	}

	public List<Long> remove(List<BasicPojo> key) {
		BasicPojoRemovedLink link = null;
		for (BasicPojoRemovedLink lk : mapa) {
			if (lk.getMainList() == key) {
				link = lk;
				break;
			}
		}
		// When no link matched, link is still null and the method returns null.
		mapa.remove(link);
		return link == null ? null : link.getIdsRemoved();
	}

	public List<BasicPojoRemovedLink> getMapa() {
		return mapa;
	}

	public void setMapa(List<BasicPojoRemovedLink> mapa) {
		this.mapa = mapa;
	}

}
