/*
 * Checked exception carrying a message, thrown by the string date formatting.
 */
package novelty.exception;

public class NoveltyException extends Exception {

    private static final long serialVersionUID = 5032506516754365251L;

    public NoveltyException(String message) {
        super(message);
    }
}
