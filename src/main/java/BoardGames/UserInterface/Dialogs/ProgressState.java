package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * What a progress readout shows: a message and either a percentage or no percentage at all
 * (while the amount of work is unknown, or once a download is complete).
 *
 * @param message       the message, empty when there is none
 * @param indeterminate whether no percentage is shown
 * @param percent       the percentage done, 0 to 100
 */
record ProgressState(String message, boolean indeterminate, int percent) {

    ProgressState {
        Objects.requireNonNull(message, "message");
        percent = Math.clamp(percent, 0, 100);
    }

    /** A state without message: a complete one shows no percentage. */
    ProgressState(boolean complete, int percent) {
        this("", complete, percent);
    }

    String getMessage() {
        return message;
    }

    boolean isIndeterminate() {
        return indeterminate;
    }

    int getPercent() {
        return percent;
    }

    /** Whether the work is complete, so that no percentage is shown. */
    boolean complete() {
        return indeterminate;
    }
}
