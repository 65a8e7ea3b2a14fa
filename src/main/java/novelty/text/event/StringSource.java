/*
 * Broadcasts a string to registered listeners. Unlike the other sources, it keeps the last event
 * it built, which callers can read afterwards.
 */
package novelty.text.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StringSource {
    private List<StringListener> listeners = new ArrayList<StringListener>();
    /**
     * Holds the event from the latest notifyAll, or whatever setEventObject stored; it is null
     * until either one runs.
     */
    private StringObject eventObject;

    public void addEventListener(StringListener toAdd) {
        listeners.add(toAdd);
    }

    public void removeEventListener(StringListener rem) {
        listeners.remove(rem);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void notifyAll(String value) {
        Iterator<StringListener> it = listeners.iterator();
        // This is assigned before the loop, so a listener that calls getEventObject during
        // onNotify sees the current event.
        this.eventObject = new StringObject(this, value);
        while (it.hasNext()) {
            it.next().onNotify(eventObject);
        }
    }

	public StringObject getEventObject() {
		return eventObject;
	}

	public void setEventObject(StringObject eventObject) {
		this.eventObject = eventObject;
	}
}
