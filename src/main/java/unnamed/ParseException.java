/*
 * An IOException for parse errors. Its message appends " @line:column", so HighscoreClient's error
 * reads like "unexpected: x @12:-1". Its printStackTrace also prints the wrapped cause when there
 * is one.
 */
package unnamed;

import java.io.IOException;

public class ParseException extends IOException {
    private Exception cause;
    
    public ParseException(String message, Exception cause, int lineNumber, int columnNumber) {
        super((message == null ? "ParseException" : message) + " @" + lineNumber + ":" + columnNumber);
        this.cause = cause;
    }
    
    public void printStackTrace() {
        super.printStackTrace();
        if (cause != null) {
            cause.printStackTrace();
        }
    }
}
