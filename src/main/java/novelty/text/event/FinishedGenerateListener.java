/*
 * Callback contract that receives a FinishedGenerateObject through onFinish.
 */
package novelty.text.event;

import java.util.EventListener;

public abstract class FinishedGenerateListener implements EventListener {
	public abstract void onFinish(FinishedGenerateObject e);
}
