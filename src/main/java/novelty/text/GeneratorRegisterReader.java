/*
 * Abstract base whose subclasses handle one text line and its number, possibly throwing any
 * exception.
 */
package novelty.text;

public abstract class GeneratorRegisterReader {

	protected abstract void readingLine(String line, long line_number) throws Exception;
	

}
