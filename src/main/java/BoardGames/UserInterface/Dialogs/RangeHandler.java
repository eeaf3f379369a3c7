package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.SliderEvent;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

import CommonLibrary.Properties.Typed.IntProperty;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Hears a settings slider move: its readout shows the new value and the dialog sets the slider's
 * property to it.
 */
final class RangeHandler implements Consumer<SliderEvent> {

    private final SettingsDialog dialog;
    private final IntProperty property;
    private final Label display;

    RangeHandler(final SettingsDialog dialog, final IntProperty property, final Label display) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.property = Objects.requireNonNull(property, "property");
        this.display = Objects.requireNonNull(display, "display");
    }

    @Override
    public void accept(final SliderEvent event) {
        // The slider's range is set from int bounds, so its value fits in an int.
        final int value = Math.toIntExact(event.value());
        display.setText(StyledText.of(Integer.toString(value)));
        dialog.onIntChanged(property, value);
    }
}
