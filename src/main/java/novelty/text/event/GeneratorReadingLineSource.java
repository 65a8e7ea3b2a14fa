/*
 * Hands one line holder to every registered listener, wrapped in a single event object. Listeners
 * run in registration order, so each one sees the line as earlier listeners may have rewritten it.
 */
package novelty.text.event;

import java.util.ArrayList;
import java.util.List;

public class GeneratorReadingLineSource {

	private List<GeneratorReadingLineListener> listeners;

	public GeneratorReadingLineSource() {
		listeners = new ArrayList<GeneratorReadingLineListener>();
	}

	public void addEventListener(GeneratorReadingLineListener toAdd) {
		// Null listeners are dropped here, so the loop in adjustLine never calls through a null
		// reference.
		if (toAdd == null) {
			return;
		} 
		listeners.add(toAdd);
	}

	public void removeEventListener(GeneratorReadingLineListener toRem) {
		listeners.remove(toRem);
	}

	public void clearListeners() {
		listeners.clear();
	}

	public void adjustLine(GeneratorReadingLineInfo line) {
		GeneratorReadingLineObject eventObj = new GeneratorReadingLineObject(this, line);
		for (GeneratorReadingLineListener l : listeners) {
			l.adjustLine(eventObj);
		}
	}

}
