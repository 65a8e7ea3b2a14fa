/*
 * Declares a JPA entity that adds no state of its own to BasicPojo and implements EclipseLink's
 * persistence interfaces by hand, so each hook either hands off to the superclass or resets
 * inherited tracking fields.
 */
package novelty.datacontrol.pojo;

import javax.persistence.Entity;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@Entity
public class Dummy extends BasicPojo implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {
    
    static final long serialVersionUID = 324434721954184080L;

    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        // After the superclass hook runs, the copy drops its change listener, fetch group, session
        // and cached primary key, so it is not tied to the source object's tracking state.
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;  
    }

    @Override
    public Object _persistence_new(PersistenceObject parent) {
        // The parent argument is ignored, and a fresh, empty Dummy is returned.
        return new Dummy();
    }

    @Override
    public Object _persistence_get(String fieldName) {
        // Dummy declares no fields, so every name is resolved by BasicPojo.
        return super._persistence_get(fieldName);
    }

    @Override
    public void _persistence_set(String fieldName, Object value) {
        super._persistence_set(fieldName, value);
    }
}
