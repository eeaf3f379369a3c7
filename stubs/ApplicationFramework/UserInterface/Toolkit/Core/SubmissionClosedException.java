// Stand-in for the toolkit's SubmissionClosedException: work was handed to a queue that no longer takes any
package ApplicationFramework.UserInterface.Toolkit.Core;

public class SubmissionClosedException extends IllegalStateException {
    public SubmissionClosedException(String message) {
        super(message);
    }
}
