/*
 * Gates resign, abort and accept-pending actions on the current online session and commits the
 * accepted result back to the StateSource. Resign and abort first show a confirmation dialog
 * through SeatOperations, passing a SeatRequest that captures the session and the controller's
 * authority revision at ask time. When an answer comes back, the on…Confirmed methods act only if
 * it was accepted, the captured revision still equals the current one, and the live session still
 * matches the captured one. Any accepted action or bumpRevision advances the revision, so every
 * confirmation still open from before is ignored.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Prompts.PromptAnswer;
import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

public final class SeatActionController {

    private final StateSource source;
    private final SeatOperations operations;

    /** Authority revision; advancing it invalidates pending confirmations. */
    private long revision = 1L;

    /**
     * Production entry point; the package-private constructor lets other SeatOperations replace
     * the real dialogs.
     */
    public static SeatActionController create(BoardGameApplication application,
                                              StateSource stateSource) {
        BoardGameApplication app = Objects.requireNonNull(application, "application");
        StateSource store = Objects.requireNonNull(stateSource, "stateSource");
        return new SeatActionController(store, new ApplicationOperations(app));
    }

    SeatActionController(StateSource stateSource, SeatOperations controllerOperations) {
        this.source = Objects.requireNonNull(stateSource, "stateSource");
        this.operations = Objects.requireNonNull(controllerOperations, "operations");
    }

    public void requestResign() {
        OnlineSession current = source.currentState();
        // Nothing is asked when there is no session or the session reports that resigning is not
        // allowed.
        if (current == null || !current.canResign())
            return;
        // Capturing the revision here is what lets a later bump invalidate this dialog: asked at
        // 1, bumped to 2, the answer carries 1 and is dropped.
        SeatRequest sent = new SeatRequest(current, revision);
        ResignConfirmation confirmation = new ResignConfirmation(this, sent);
        SeatQuestion question = operations.resignQuestion();
        operations.askQuestion(question, confirmation);
    }

    public void requestAbort() {
        OnlineSession current = source.currentState();
        // Abort is offered only during an active game that has no pending request; a pending
        // request is handled by acceptPending instead.
        if (current == null || !current.hasActiveGame() || current.hasPendingRequest())
            return;
        SeatRequest sent = new SeatRequest(current, revision);
        AbortConfirmation confirmation = new AbortConfirmation(this, sent);
        SeatQuestion question = operations.abortQuestion();
        operations.askQuestion(question, confirmation);
    }

    /**
     * Acts at once with no dialog, under the reverse condition of requestAbort: an active game
     * that does have a pending request.
     */
    public void acceptPending() {
        OnlineSession current = source.currentState();
        if (current == null || !current.hasActiveGame() || !current.hasPendingRequest())
            return;
        // Advancing first invalidates any resign or abort dialog still open against the old state.
        advanceRevision();
        long observed = current.revision();
        source.commitRevision(observed);
    }

    /**
     * One control serving two roles: it accepts when a request is pending and otherwise starts an
     * abort confirmation.
     */
    public void toggleAction() {
        OnlineSession current = source.currentState();
        if (current == null) {
            return;
        }
        if (current.hasPendingRequest()) {
            acceptPending();
        } else {
            requestAbort();
        }
    }

    /** Invalidates pending confirmations. */
    public void bumpRevision() {
        advanceRevision();
    }

    void onResignConfirmed(SeatRequest confirmed, int answer) {
        // Both checks must pass: the dialog was accepted, and no accept, bump or other
        // confirmation has advanced the revision since it was asked.
        if (!PromptAnswer.isAccepted(answer) || confirmed.authorityRevision() != revision)
            return;
        OnlineSession current = source.currentState();
        // The session is re-read because it may have changed while the dialog was open.
        if (current == null || !confirmed.session().matchesResign(current))
            return;
        advanceRevision();
        // The revision committed is the one captured when the question was asked, not the current
        // session's. Resign stores it with setRevision, while abort uses commitRevision.
        long stored = confirmed.session().revision();
        source.setRevision(stored);
    }

    final void onAbortConfirmed(SeatRequest confirmed, int answer) {
        if (!PromptAnswer.isAccepted(answer) || confirmed.authorityRevision() != revision)
            return;
        OnlineSession current = source.currentState();
        if (current == null || !confirmed.session().matchesAbort(current))
            return;
        advanceRevision();
        long sent = confirmed.session().revision();
        source.commitRevision(sent);
    }

    private void advanceRevision() {
        // Throws rather than wrap, since wrapping to a negative value could make an old request's
        // revision match again.
        if (revision == Long.MAX_VALUE) {
            throw new IllegalStateException(
                    "online seated action authority revisions are exhausted");
        }
        revision++;
    }
}
