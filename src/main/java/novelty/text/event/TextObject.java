/*
 * Event that carries one string alongside its source and has no setter for it.
 */
package novelty.text.event;

import java.util.EventObject;

public class TextObject extends EventObject {
	private static final long serialVersionUID = 6504462599702503861L;
	private String str;

	public String getStr() {
		return str;
	}

	public TextObject(Object source, String str) {
		super(source);
		this.str = str;
	}
}
