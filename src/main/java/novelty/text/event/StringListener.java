/*
 * Callback contract that receives a StringObject through onNotify.
 */
package novelty.text.event;

import java.util.EventListener;

public abstract class StringListener implements EventListener {
	public abstract void onNotify(StringObject e);
}
