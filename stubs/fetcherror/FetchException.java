// Stands in for Fetch2's FetchException.
package fetcherror;

public class FetchException extends RuntimeException {
    public final int code;

    public FetchException(String message, int code) {
        super(message);
        this.code = code;
    }
}
