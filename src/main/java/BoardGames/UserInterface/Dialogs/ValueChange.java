/*
 * An edit that sets a StatCard's value field when applied and reports whether the text actually
 * changed.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlEdit;
import ApplicationFramework.UserInterface.Toolkit.Core.EditResult;

/** Edit that replaces the value shown by a {@link StatCard}. */
final class ValueChange extends ControlEdit {




    final StatCard card;


    private final String newValue;




    ValueChange(StatCard owner, String newValue) {
        super();
        this.card = owner;
        this.newValue = newValue;
    }




    @Override protected EditResult apply() {
        // Equal text leaves the card untouched and returns UNCHANGED; otherwise the value is
        // replaced and CHANGED is returned.
        if (card.value.equals(newValue))
            return EditResult.UNCHANGED;
        card.value = newValue;
        return EditResult.CHANGED;
    }

    @Override protected boolean affectsDisplay() { return true; }

}
