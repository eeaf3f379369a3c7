// Stand-in for the toolkit's ButtonBarBuilder: sets a button bar's key, visibility and default button, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public final class ButtonBarBuilder {
    private final List<Control> buttons;
    private Object key;
    private Visibility visibility;
    private Button defaultButton;

    ButtonBarBuilder(List<? extends Control> buttons) {
        this.buttons = List.copyOf(buttons);
    }

    public ButtonBarBuilder key(Object replacement) {
        key = replacement;
        return this;
    }

    public ButtonBarBuilder setId(Object replacement) {
        return key(replacement);
    }

    public ButtonBarBuilder visibility(Visibility replacement) {
        visibility = replacement;
        return this;
    }

    /** The button the Enter key presses; it must be one of the bar's. */
    public ButtonBarBuilder defaultButton(Button button) {
        if (!buttons.contains(button)) {
            throw new IllegalArgumentException("not a button of this bar: " + button);
        }
        defaultButton = button;
        return this;
    }

    public ButtonBar build() {
        ButtonBar bar = new ButtonBar(key, buttons, defaultButton);
        if (visibility != null) {
            bar.setVisibility(visibility);
        }
        return bar;
    }
}
