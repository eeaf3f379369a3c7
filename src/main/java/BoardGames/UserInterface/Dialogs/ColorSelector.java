package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ColorIntent;
import ApplicationFramework.UserInterface.Toolkit.Controls.ColorPicker;
import ApplicationFramework.UserInterface.Toolkit.Controls.ColorPickerBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.PopupId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Wraps a popup colour selector and remembers the last selected colour.
 */
final class ColorSelector {
    private final Consumer<Integer> colorHandler;
    private final ColorPicker selector;
    private int color;

    /**
     * Creates a colour selector.
     *
     * @param keyPrefix unique prefix for child semantic keys
     * @param label accessible selector label
     * @param initialColor initially selected colour value
     * @param handler callback receiving every selected colour value
     */
    ColorSelector(String keyPrefix, String label, int initialColor,
            Consumer<Integer> handler) {
        colorHandler = Objects.requireNonNull(handler, "colorHandler");
        // The label must be non-null even though it is only passed on to the builder.
        Objects.requireNonNull(label, "colorName");
        // Seeded with the initial value so getColor is valid before any selection arrives.
        color = initialColor;
        PopupId popup = new PopupId(keyPrefix + ".popup");
        ColorPickerBuilder builder = ColorPicker.builder(SemanticKey.of(keyPrefix + ".selector"), label, popup);
        builder.color(initialColor);
        builder.listener(new ColorListener(this));
        selector = builder.build();
    }

    /** Returns the selector for ordinary control-tree insertion. */
    Control getSelector() {
        return selector;
    }

    /** Returns the last selected colour value. */
    int getColor() {
        return color;
    }

    /**
     * Sets the selected colour.
     *
     * @param value colour value
     */
    void setColor(int value) {
        // The picker is updated first. The handler is not called here; it runs only for selections
        // that arrive through handleIntent.
        selector.setColor(value);
        color = value;
    }

    /** Records the chosen colour and passes it to the handler. */
    void handleIntent(ColorIntent intent) {
        int selected = Objects.requireNonNull(intent, "intent").color();
        // The colour is stored before the handler runs, so a handler that reads getColor sees the
        // new value.
        color = selected;
        colorHandler.accept(selected);
    }
}
