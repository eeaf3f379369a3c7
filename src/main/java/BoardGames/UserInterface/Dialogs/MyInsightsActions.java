package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.concurrent.CompletionStage;

/**
 * What the My Insights panel asks of its dialog: reading the figures, training, analysing the rest
 * of the open game, and ending the dialog with OK or Cancel.
 */
final class MyInsightsActions implements AsyncDialogPort {

    private final MyInsightsDialog dialog;

    MyInsightsActions(final MyInsightsDialog dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    /**
     * Reads the figures.
     *
     * @param type the side: 0 all games, 1 as White, 2 as Black
     * @param view the names to count as well, as typed
     */
    @Override
    public CompletionStage<InsightsView> requestAnswer(final int type, final String view) {
        return dialog.startAnalysis(type, view);
    }

    /**
     * Trains on the figures read under the given token.
     *
     * @param percent the token of the figures
     * @param sum     what to train: 1 everything, 2 a phase, 3 a mistake
     * @param total   the phase, or the mistake's row
     */
    @Override
    public CompletionStage<Void> sendProgress(final long percent, final int sum, final int total) {
        return dialog.startTrainingPhase(percent, sum, total);
    }

    /**
     * Analyses the rest of the open game the figures under the given token came from.
     *
     * @param millis the token of the figures
     */
    @Override
    public CompletionStage<Void> delay(final long millis) {
        return dialog.beginTraining(millis);
    }

    /** OK: the dialog ends, confirmed. */
    @Override
    public void start() {
        dialog.complete(Boolean.TRUE);
    }

    /** Cancel: the dialog ends without an answer. */
    @Override
    public void stop() {
        dialog.close();
    }
}
