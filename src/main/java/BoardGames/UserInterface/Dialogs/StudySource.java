/*
 * Passes each advance request straight through to one StartupFactory fixed at construction,
 * keeping no state of its own.
 */
package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/** Hands the blunder study window's actions to its session. */
final class StudySource implements StudyActions {
    private final StartupFactory session;

    StudySource(final StartupFactory session) {
        // A null session fails here, not at the first advance.
        this.session = Objects.requireNonNull(session, "session");
    }

    @Override
    public StudyState advance(final long expectedRevision, final int action, final int suggestion) {
        return session.advance(expectedRevision, action, suggestion);
    }
}
