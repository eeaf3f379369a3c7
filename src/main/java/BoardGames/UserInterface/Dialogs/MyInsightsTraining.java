package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.Consumer;

/** Hands the failures the My Insights panel survived to its dialog, which reports them. */
final class MyInsightsTraining implements Consumer<Throwable> {

    private final MyInsightsDialog dialog;

    MyInsightsTraining(final MyInsightsDialog dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void accept(final Throwable failure) {
        dialog.reportFailure(failure);
    }
}
