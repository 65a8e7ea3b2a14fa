/*
 * Base persistent entity that carries a generated id and tracks, for each detail list, the ids of
 * persisted children removed from that list. removeAtDetail records a removed child's id in
 * removedMap, keyed by the list instance. addAtDetail drops that record if the child is added
 * back, and children without an id are never recorded. Equality and hashing are based on the id
 * once one is assigned.
 */
package novelty.datacontrol.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.SequenceGenerator;
import javax.persistence.Transient;

@MappedSuperclass
public class BasicPojo implements Serializable {

	private static final long serialVersionUID = 3925982830738258337L;

	private Long id;
	private Long idInsert;
	/**
	 * Keyed by list identity, not by list contents, so the same list instance must be passed to
	 * addAtDetail and removeAtDetail.
	 */
	private BasicPojoRemovedMap removedMap = new BasicPojoRemovedMap();

	@Transient
	public BasicPojo addAtDetail(BasicPojo pojo, List<BasicPojo> mainList) {
		if (pojo != null && mainList != null) {
			if (mainList.add(pojo)) {
				if (pojo.getId() == null) {
					return pojo;
				}
				// Re-adding a persisted child cancels its pending removal: removing id 7 and then
				// adding it back leaves 7 out of the recorded ids.
				List<Long> idsRemovedMainList = getRemovedMap().get(mainList);
				if (idsRemovedMainList != null) {
					idsRemovedMainList.remove(pojo.getId());
				}
				return pojo;
			}
		}
		return null;
	}

	@Transient
	public BasicPojo removeAtDetail(BasicPojo pojo, List<BasicPojo> mainList) {
		if (pojo != null && mainList != null) {
			// List.remove uses equals, so a different instance of the same class with the same id
			// is also removed.
			if (mainList.remove(pojo)) {
				if (pojo.getId() == null) {
					return pojo;
				}
				List<Long> idsRemovedMainList = getRemovedMap().get(mainList);
				// The first removal from this list creates its id list. Later removals append to
				// it and skip ids that are already recorded.
				if (idsRemovedMainList == null) {
					List<Long> list = new ArrayList<Long>();
					list.add(pojo.getId());
					getRemovedMap().put(mainList, list);
				} else {
					if (!idsRemovedMainList.contains(pojo.getId()))
						idsRemovedMainList.add(pojo.getId());
				}
				return pojo;
			}
		}
		return null;
	}

	@Transient
	public int removeAllAtDetail(List<BasicPojo> mainList) {
		if (mainList == null)
			return 0;
		int count = 0;
		// iterate over a copy, since removeAtDetail modifies mainList
		for (BasicPojo pojo : new ArrayList<BasicPojo>(mainList)) {
			if (removeAtDetail(pojo, mainList) != null) {
				count++;
			}
		}
		return count;
	}

	@Override
	@Transient
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof BasicPojo))
			return false;
		Long idObj = ((BasicPojo) obj).getId();
		// Two distinct instances are equal only when both have ids and share the same concrete
		// class, so an object without an id equals only itself.
		if (idObj != null && this.getId() != null) {
			return obj.getClass().equals(getClass()) && idObj.equals(this.getId());
		}
		return false;
	}

	@Override
	@Transient
	public int hashCode() {
		// Uses the identity hash while id is null, which matches equals. The hash changes once an
		// id is assigned, so an object put into a hash set before that may no longer be found
		// there.
		return (getId() == null) ? System.identityHashCode(this) : getId().hashCode();
	}

	/**
	 * Ids are drawn one at a time from the database sequence s_ger_ids, since allocationSize is 1.
	 */
	@Id
	@GeneratedValue(generator = "generate_planned")
	@SequenceGenerator(name = "generate_planned", sequenceName = "s_ger_ids", allocationSize = 1)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Transient
	public BasicPojoRemovedMap getRemovedMap() {
		return removedMap;
	}

	public void setRemovedMap(BasicPojoRemovedMap removedMap) {
		this.removedMap = removedMap;
	}

}
