/*
 * Callback contract that receives each GeneratorReadingLineObject through adjustLine.
 */
package novelty.text.event;

import java.util.EventListener;

public abstract class GeneratorReadingLineListener implements EventListener {
	public abstract void adjustLine(GeneratorReadingLineObject e);
}
