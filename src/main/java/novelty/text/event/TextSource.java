/*
 * Holds at most one listener and passes each string to it through onReadRegister. It returns that
 * listener's BasicControlRegister, or null when no listener is set.
 */
package novelty.text.event;

import novelty.text.pojo.BasicControlRegister;

public class TextSource {
	private TextListener listener;

	public TextListener getListener() {
		return listener;
	}

	public void setListener(TextListener listener) {
		this.listener = listener;
	}

	public BasicControlRegister onReadRegister(String str) {
		if (listener!=null) {
			TextObject textObj = new TextObject(this, str);
			return listener.onReadRegister(textObj);
		} else {
			return null;
		}
	}
}
