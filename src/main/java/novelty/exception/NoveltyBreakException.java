/*
 * Checked exception carrying only a message, with a fixed serialization id.
 */
package novelty.exception;

public class NoveltyBreakException extends Exception {

    private static final long serialVersionUID = 829585643217052361L;

    public NoveltyBreakException(String message) {
        super(message);
    }


}
