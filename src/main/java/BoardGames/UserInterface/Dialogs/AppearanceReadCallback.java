package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.BiConsumer;

/** Hands a preset read of the appearance dialog back to it, with the request it answers. */
final class AppearanceReadCallback implements BiConsumer<AppearanceReadResult, Throwable> {
    private final AppearanceDialog dialog;
    private final long requestId;
    private final String chosen;

    AppearanceReadCallback(final AppearanceDialog dialog, final long requestId, final String chosen) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.requestId = requestId;
        this.chosen = Objects.requireNonNull(chosen, "chosen");
    }

    @Override
    public void accept(final AppearanceReadResult read, final Throwable failure) {
        dialog.onReadComplete(requestId, chosen, read, failure);
    }
}
