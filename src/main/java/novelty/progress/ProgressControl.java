package novelty.progress;

import flex.messaging.MessageBroker;
import flex.messaging.messages.AsyncMessage;

import novelty.function.DateTimeUtil;

/**
 * Controlador de progresso
 *
 */
public class ProgressControl {

	private String destination;

	/**
	 * Construtor padrao
	 */
	public ProgressControl() {
	}

	/**
	 * Construtor
	 * @param destination Destino de envio de mensagens
	 */
	public ProgressControl(String destination) {
		this.setDestination(destination);
	}

	/**
	 * Envia a messagem
	 * @param id Id do usuario
	 * @param message Mensagem atual
	 */
	@SuppressWarnings({ "deprecation" })
	public void sendMesseger(String id, String message, int position, int max) {
		// Sent to the current destination, with the user id in the "recipient" header. The body is
		// the array [message, position, max], so receivers read it by index in that order. Client
		// and message ids are left empty.
		AsyncMessage msg = new AsyncMessage();
		msg.setClientId("");
		msg.setMessageId("");
		msg.setTimestamp(DateTimeUtil.getInstance().getCurrentDateTime().getTime());
		msg.setDestination(this.getDestination());
		msg.setHeader("recipient", id);
		msg.setBody(new Object[]{message, position, max});
		MessageBroker.getMessageBroker(null).routeMessageToService(msg, null);
	}

	/**
	 * Pega o destino
	 * @return destino
	 */
	public String getDestination() {
		return destination;
	}

	/**
	 * Define o destino
	 * @param destination Destino das mensagens
	 */
	public void setDestination(String destination) {
		this.destination = destination;
	}

}
