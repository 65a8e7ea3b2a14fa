package novelty.example;

import novelty.passflexjava.IPassFlexJava;

/** Sent by a Flex client as the last parameter of a call; PassFlexJavaAdapter keeps it in the FlexSession */
public class FlexClient implements IPassFlexJava {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
