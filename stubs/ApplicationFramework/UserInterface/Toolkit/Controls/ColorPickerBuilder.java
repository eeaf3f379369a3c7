// Stand-in for the toolkit's ColorPickerBuilder: sets a colour picker's colour and listeners, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public final class ColorPickerBuilder {
    private final Object key;
    private final String name;
    private final Object popup;
    private int color;
    private final List<Consumer<ColorIntent>> listeners = new ArrayList<>();

    ColorPickerBuilder(Object key, String name, Object popup) {
        this.key = key;
        this.name = name;
        this.popup = popup;
    }

    /** The colour (0xRRGGBB) the picker starts with. */
    public ColorPickerBuilder color(int rgb) {
        color = rgb;
        return this;
    }

    public ColorPickerBuilder listener(Consumer<ColorIntent> listener) {
        listeners.add(Objects.requireNonNull(listener, "listener"));
        return this;
    }

    public ColorPicker build() {
        return new ColorPicker(key, name, popup, color, listeners);
    }
}
