/*
 * Event that carries a BasicRegister alongside its source. setRegister can replace the register
 * after construction, and every listener sharing the event sees that change.
 */
package novelty.text.event;

import java.util.EventObject;

import novelty.text.pojo.BasicRegister;

public class RegisterObject extends EventObject {
	private static final long serialVersionUID = -1662353870574073582L;
	private BasicRegister register;
	
	public RegisterObject(Object source, BasicRegister register) {
		super(source);
		this.register = register;
	}

	public BasicRegister getRegister() {
		return register;
	}

	public void setRegister(BasicRegister register) {
		this.register = register;
	}

}
