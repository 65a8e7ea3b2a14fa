/*
 * Event that wraps a GeneratorReadingLineInfo. getLine returns the same mutable holder the source
 * passed in, so setLineStr calls on it change the caller's line.
 */
package novelty.text.event;

import java.util.EventObject;

public class GeneratorReadingLineObject extends EventObject {
	private static final long serialVersionUID = 4950548871624461946L;

	private GeneratorReadingLineInfo line;

	public GeneratorReadingLineObject(Object source, GeneratorReadingLineInfo line) {
		super(source);
		this.line = line;
	}

	/**
	 * @return the line
	 */
	public GeneratorReadingLineInfo getLine() {
		return line;
	}
}
