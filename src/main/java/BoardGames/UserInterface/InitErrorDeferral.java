package BoardGames.UserInterface;

import BoardGamesCore.Endgame.Database.ErrorCode;

import java.util.Objects;

/**
 * While deferral is active, keeps the first reported initialization error instead of letting it
 * be reported at once.
 */
final class InitErrorDeferral {
    private boolean deferring;
    private ErrorCode error;

    /** Start deferring; fails when deferral is already active. */
    synchronized void beginDeferral() {
        // A second deferral is refused rather than merged with the active one.
        if (deferring)
            throw new IllegalStateException("initialization-error deferral is already active");
        deferring = true;
        error = null;
    }

    /** Records the code if deferral is active and no error was recorded yet; returns whether deferral is active. */
    synchronized boolean recordError(final ErrorCode code) {
        final ErrorCode errorCode = Objects.requireNonNull(code, "code");
        // Returning false tells the caller the code was not kept.
        if (!deferring)
            return false;
        // Only the first code is kept; later codes are dropped but still return true.
        if (error == null)
            error = errorCode;
        return true;
    }

    /** Stops deferring and returns the first recorded error, or {@code null}; fails when deferral is not active. */
    synchronized ErrorCode endDeferral() {
        if (!deferring)
            throw new IllegalStateException("initialization-error deferral is not active");
        deferring = false;
        final ErrorCode recorded = error;
        // Cleared so the next deferral starts empty.
        error = null;
        return recorded;
    }
}
