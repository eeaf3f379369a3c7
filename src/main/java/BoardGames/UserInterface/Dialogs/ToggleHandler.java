package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.CheckEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckListener;

import CommonLibrary.Properties.Typed.BooleanProperty;

import java.util.Objects;

/** Hears a settings check box toggle and has the dialog set its property to the new state. */
final class ToggleHandler implements CheckListener {

    private final SettingsDialog dialog;
    private final BooleanProperty property;

    ToggleHandler(final SettingsDialog dialog, final BooleanProperty property) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.property = Objects.requireNonNull(property, "property");
    }

    @Override
    public void checkChanged(final CheckEvent event) {
        dialog.onFlagChanged(property, event.isChecked());
    }
}
