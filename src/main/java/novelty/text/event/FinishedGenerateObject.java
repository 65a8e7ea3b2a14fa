/*
 * Event that carries one string payload alongside its source; the setter can replace the payload
 * after construction.
 */
package novelty.text.event;

import java.util.EventObject;

public class FinishedGenerateObject extends EventObject {
	private static final long serialVersionUID = 4950548871624461946L;

	private String listStr;

	public FinishedGenerateObject(Object source, String string) {
		super(source);
		listStr = string;
	}

	public String getListStr() {
		return listStr;
	}

	public void setListStr(String listStr) {
		this.listStr = listStr;
	}
	
}
