package BoardGames.UserInterface.Dialogs;

import CommonLibrary.Properties.Typed.IntProperty;

import java.util.Objects;
import java.util.function.LongConsumer;

/** Hears the puzzle-attempts field change and has the settings dialog set its setting. */
final class AttemptsHandler implements LongConsumer {

    private final SettingsDialog dialog;
    private final IntProperty property;

    AttemptsHandler(final SettingsDialog dialog, final IntProperty property) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.property = Objects.requireNonNull(property, "property");
    }

    /** @param value the field's new value, within 0 to {@link Integer#MAX_VALUE} */
    @Override
    public void accept(final long value) {
        dialog.onIntChanged(property, Math.toIntExact(value));
    }
}
