package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.DropDownSelection;

import java.util.Objects;
import java.util.function.Consumer;

/** Takes the material category chosen in the endgame drill's selector back to the drill. */
final class CategorySelectionHandler implements Consumer<DropDownSelection> {
    private final EndgameDrillView dialog;

    CategorySelectionHandler(final EndgameDrillView dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void accept(final DropDownSelection selection) {
        dialog.onCategorySelected(selection);
    }
}
