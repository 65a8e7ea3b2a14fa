/*
 * Callback contract that receives a RegisterObject through onRegister.
 */
package novelty.text.event;

import java.util.EventListener;

public abstract class RegisterListener implements EventListener {
	public abstract void onRegister(RegisterObject e);
}
