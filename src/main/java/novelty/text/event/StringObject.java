/*
 * An event carrying a String value that can be changed, along with the source that EventObject
 * keeps.
 */
package novelty.text.event;

import java.util.EventObject;

public class StringObject extends EventObject {
	private static final long serialVersionUID = -4411985623418064352L;
	private String value;

	public StringObject(Object source, String value) {
		super(source);
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
