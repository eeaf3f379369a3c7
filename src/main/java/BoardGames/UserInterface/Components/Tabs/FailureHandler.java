/*
 * Sends failures to a logger and a FailureReporter. An OnlineActionFailure is logged with its own
 * sentence and is forwarded to the feed every time. Any other throwable is logged with a fixed
 * message. Only the first such failure is also wrapped in an OnlineTabException and sent to the
 * feed, together with the message given to the constructor.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.Components.FailureReporter;
import BoardGames.UserInterface.Components.OnlinePlay.OnlineActionFailure;

import CommonLibrary.logging.Logger;

import java.util.Objects;
import java.util.function.Consumer;

final class FailureHandler implements Consumer {

    private final Logger reporter;
    private final FailureReporter feed;
    /**
     * Set once the first generic failure reaches the feed and never reset, so later generic
     * failures are only logged.
     */
    private boolean reported;
    private String message;

    FailureHandler(Logger reporter, FailureReporter feed, String message) {
        this.reporter = reporter;
        this.feed = feed;
        this.message = message;
    }

    private void setMessage(String message) {
        this.message = message;
    }

    public void handleFailure(Throwable cause) {
        Throwable checked = Objects.requireNonNull(cause, "failure");
        if (checked instanceof OnlineActionFailure failure) {
            String sentence = failure.getSentence();
            // A sentence-only failure passes null as the detail, so the logger records it through
            // log rather than logFailure.
            OnlineActionFailure detail = failure.isSentenceOnly() ? null : failure;
            reportMessage(sentence, detail);
            feed.reportSentence(sentence, detail);
            return;
        }
        reportMessage("The Online tab could not finish what it was doing. What it shows may be out of date. Save your work and restart the application if this keeps happening.",
                checked);
        if (reported) return;
        reported = true;
        OnlineTabException error = new OnlineTabException(
                "The Online tab could not finish what it was doing. What it shows may be out of date. Save your work and restart the application if this keeps happening.",
                checked);
        feed.reportSentence(message, error);
    }

    private void reportMessage(String message, Throwable cause) {
        if (reporter == null) return;
        if (cause == null) {
            reporter.log(message);
        } else {
            reporter.logFailure(message, cause);
        }
    }

    @Override
    public void accept(Object o) {
        // A non-Throwable argument fails here with ClassCastException, and null fails in
        // handleFailure with NullPointerException.
        handleFailure((Throwable) o);
    }

}
