package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

/**
 * Hands a layout the user changed in the view (another panel shown, columns resized) to the
 * window, which saves it and shows its content again.
 */
final class LayoutListener implements Function<ColumnLayout, CompletionStage<OpeningRunner>> {

    private final PlayerExplorerWindow window;

    LayoutListener(PlayerExplorerWindow window) {
        this.window = Objects.requireNonNull(window, "window");
    }

    @Override
    public CompletionStage<OpeningRunner> apply(ColumnLayout layout) {
        return window.performAction(ContentSource.LAYOUT, 0L, 0, 0, "", Objects.requireNonNull(layout, "layout"),
                null);
    }
}
