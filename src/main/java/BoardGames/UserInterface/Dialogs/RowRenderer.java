package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CheckChange;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Renders the cells of the game-review table's rows and reports each change of a row's check box
 * to the dialog.
 */
final class RowRenderer implements Consumer<CheckChange> {

    private final Consumer<CheckChange> onCheck;

    RowRenderer(final Consumer<CheckChange> onCheck) {
        this.onCheck = Objects.requireNonNull(onCheck, "onCheck");
    }

    /** A check box of a row was toggled. */
    @Override
    public void accept(final CheckChange change) {
        onCheck.accept(Objects.requireNonNull(change, "change"));
    }
}
