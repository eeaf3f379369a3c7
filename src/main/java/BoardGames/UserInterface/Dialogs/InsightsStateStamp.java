package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * What a My Insights read was made against: the application's game session and its revision.
 * The read's figures still hold while the application has the same session at the same revision;
 * any change to the session counts as a new revision.
 *
 * @param session  the application's game session when the read began, or {@code null}
 * @param revision the session's revision then
 */
record InsightsStateStamp(Object session, long revision) {

    /** The stamp of the application as it is now. */
    static InsightsStateStamp capture(final BoardGameApplication application) {
        Objects.requireNonNull(application, "application");
        final var session = application.session;
        return new InsightsStateStamp(session, session == null ? 0L : session.revision());
    }

    /** Whether the application still has the session and revision this stamp was taken of. */
    boolean matches(final BoardGameApplication application) {
        final var current = application.session;
        if (current != session) {
            return false;
        }
        return current == null || current.revision() == revision;
    }
}
