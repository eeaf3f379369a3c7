package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceIntent;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Takes the choice intents of an {@link AppearancePreviewSelector}'s group back to the selector,
 * which turns each into a catalogue position for the selector's callback.
 */
final class GameOpenHandler implements Consumer<ChoiceIntent> {
    private final AppearancePreviewSelector owner;
    private final Consumer<Integer> callback;

    GameOpenHandler(final AppearancePreviewSelector owner, final Consumer<Integer> callback) {
        this.owner = Objects.requireNonNull(owner, "owner");
        this.callback = Objects.requireNonNull(callback, "callback");
    }

    @Override
    public void accept(final ChoiceIntent intent) {
        owner.handleIntent(intent, callback);
    }
}
