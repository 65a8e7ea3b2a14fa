/*
 * Moves a trailing IPassFlexJava argument of each Flex remoting call into the Flex session under
 * PASS_FLEX_JAVA, then lets JavaAdapter invoke the target method with the remaining parameters.
 */
package novelty.passflexjava;

import flex.messaging.FlexContext;
import flex.messaging.messages.Message;
import flex.messaging.messages.RemotingMessage;
import flex.messaging.services.remoting.adapters.JavaAdapter;

import java.util.ArrayList;
import java.util.List;

/** Classe implementada para efetuar o repasse de mensagens entre o FLEX e o Java
 */
public class PassFlexJavaAdapter extends JavaAdapter {

	public static final String PASS_FLEX_JAVA = "passFlexJava";

	@Override
	public Object invoke(Message msg) {
		RemotingMessage rmsg = (RemotingMessage)msg;
		List paramsAux = new ArrayList();
		paramsAux.addAll(rmsg.getParameters());
		if (paramsAux.size() > 0){
			// Only the last parameter is checked; an IPassFlexJava earlier in the list stays an
			// argument.
			int index = paramsAux.size() - 1;
			Object obj = paramsAux.get(index);
			if (obj instanceof IPassFlexJava){
				paramsAux.remove(obj);
				FlexContext.getFlexSession().setAttribute(PASS_FLEX_JAVA, obj);
			}
		}
		rmsg.setParameters(paramsAux);
		return super.invoke(msg);
	}
}
