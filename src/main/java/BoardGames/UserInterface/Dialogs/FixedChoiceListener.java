package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.DropDownIntent;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Listens to the drop-down of a {@link FixedChoiceGroup} and reports each chosen option's index
 * to the group's selection handler.
 */
final class FixedChoiceListener implements Consumer<DropDownIntent> {

    private final FixedChoiceGroup group;
    private final Consumer<Integer> selectionHandler;

    FixedChoiceListener(final FixedChoiceGroup group, final Consumer<Integer> selectionHandler) {
        this.group = Objects.requireNonNull(group, "group");
        this.selectionHandler = Objects.requireNonNull(selectionHandler, "selectionHandler");
    }

    @Override
    public void accept(final DropDownIntent intent) {
        group.handleIntent(intent, selectionHandler);
    }
}
