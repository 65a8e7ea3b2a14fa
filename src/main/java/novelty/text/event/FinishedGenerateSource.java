/*
 * Keeps listeners in an ordered list. On notifyAll it builds one event around the given string and
 * hands that same object to each listener in registration order.
 */
package novelty.text.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FinishedGenerateSource {
	private List<FinishedGenerateListener> listeners = new ArrayList<FinishedGenerateListener>();

	public void addEventListener(FinishedGenerateListener toAdd) {
		listeners.add(toAdd);
	}

	public void removeEventListener(FinishedGenerateListener rem) {
		listeners.remove(rem);
	}

	public void clearListeners() {
		listeners.clear();
	}

	/**
	 * This overloads Object.notifyAll by name only and has nothing to do with thread monitors.
	 * Listeners should not add or remove listeners inside onFinish, because the ArrayList iterator
	 * is fail-fast.
	 */
	public void notifyAll(String listStr) {
		Iterator<FinishedGenerateListener> it = listeners.iterator();
		FinishedGenerateObject e = new FinishedGenerateObject(this, listStr);
		while (it.hasNext()) {
			it.next().onFinish(e);
		}
	}
}
