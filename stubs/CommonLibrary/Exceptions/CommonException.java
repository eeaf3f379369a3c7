// Stand-in for the common library's CommonException: an unchecked failure with a message
package CommonLibrary.Exceptions;

public class CommonException extends RuntimeException {
    public CommonException(String message) {
        super(message);
    }
}
