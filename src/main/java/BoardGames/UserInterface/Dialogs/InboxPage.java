package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * The answer of the {@link InboxController} to one request: how it went, its message, and the
 * state the inbox shows afterwards.
 *
 * @param resultCode 1 success, 2 stale (the request no longer fitted what is shown), 3 failure
 * @param message    the message to show; empty when there is none
 * @param state      the state after the request
 */
record InboxPage(int resultCode, String message, InboxState state) {

    static final int SUCCESS = 1;
    static final int STALE = 2;
    static final int FAILURE = 3;

    InboxPage {
        if (resultCode < SUCCESS || resultCode > FAILURE) {
            throw new IllegalArgumentException("unknown inbox result code " + resultCode);
        }
        Objects.requireNonNull(message, "message");
        Objects.requireNonNull(state, "state");
    }
}
