/*
 * Keeps listeners in registration order. On notifyAll it builds one RegisterObject around the
 * given register and delivers that same object to each listener in turn.
 */
package novelty.text.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import novelty.text.pojo.BasicRegister;

public class RegisterSource {
	private List<RegisterListener> listeners = new ArrayList<RegisterListener>();

	public void addEventListener(RegisterListener toAdd) {
		listeners.add(toAdd);
	}

	public void removeEventListener(RegisterListener rem) {
		listeners.remove(rem);
	}

	public void clearListeners() {
		listeners.clear();
	}

	/**
	 * This overloads Object.notifyAll by name only and has nothing to do with thread monitors.
	 */
	public void notifyAll(BasicRegister register) {
		Iterator<RegisterListener> it = listeners.iterator();
		RegisterObject e = new RegisterObject(this, register);
		while (it.hasNext()) {
			it.next().onRegister(e);
		}
	}
}
