package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ColorIntent;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Listens to the colour picker of a {@link ColorSelector} and hands each chosen colour back to it.
 */
final class ColorListener implements Consumer<ColorIntent> {
    private final ColorSelector owner;

    ColorListener(ColorSelector owner) {
        this.owner = Objects.requireNonNull(owner, "owner");
    }

    @Override
    public void accept(ColorIntent intent) {
        owner.handleIntent(intent);
    }
}
