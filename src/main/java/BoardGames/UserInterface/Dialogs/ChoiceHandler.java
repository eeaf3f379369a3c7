package BoardGames.UserInterface.Dialogs;

import CommonLibrary.Option;
import CommonLibrary.Properties.Typed.ChoiceProperty;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Hands a value chosen in the settings dialog to the dialog, which sets its setting to it.
 *
 * @param <V> the type of the setting's values
 */
final class ChoiceHandler<V extends Option<?>> implements Consumer<V> {

    private final SettingsDialog dialog;
    private final ChoiceProperty<V> property;

    ChoiceHandler(final SettingsDialog dialog, final ChoiceProperty<V> property) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.property = Objects.requireNonNull(property, "property");
    }

    @Override
    public void accept(final V value) {
        dialog.onValueChanged(property, value);
    }
}
