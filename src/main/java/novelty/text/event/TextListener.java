/*
 * Callback that turns a TextObject into a BasicControlRegister and returns it to the caller.
 */
package novelty.text.event;

import java.util.EventListener;

import novelty.text.pojo.BasicControlRegister;

public abstract class TextListener implements EventListener {
	public abstract BasicControlRegister onReadRegister(TextObject e);
}
