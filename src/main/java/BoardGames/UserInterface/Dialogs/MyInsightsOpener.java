package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopPane;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives the answer of a My Insights window opened on a desktop and ends the caller that opened
 * it with that answer: {@code true} when the window ended confirmed, {@code null} when it closed
 * without an answer.
 */
final class MyInsightsOpener implements Consumer<Boolean> {

    private final MyInsightsDialog dialog;
    private final DesktopPane desktop;
    private final Consumer<? super Boolean> ended;

    MyInsightsOpener(final MyInsightsDialog dialog, final DesktopPane desktop,
            final Consumer<? super Boolean> ended) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.desktop = desktop;
        this.ended = Objects.requireNonNull(ended, "ended");
    }

    @Override
    public void accept(final Boolean answer) {
        ended.accept(answer);
    }
}
