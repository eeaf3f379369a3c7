// Stand-in for the toolkit's TextAreaBuilder: sets up a text area and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Fill;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

import java.util.Objects;

public class TextAreaBuilder {
    final Object key;
    final String label;
    final Text initial;
    int maxLength = Integer.MAX_VALUE;
    Control submitAction;
    WrapMode wrapMode = WrapMode.WORD;
    Fill fill;

    TextAreaBuilder(Object key, String label, Text initial) {
        this.key = key;
        this.label = label;
        this.initial = Objects.requireNonNull(initial, "initial");
    }

    /** The most characters the area takes. */
    public TextAreaBuilder maxLength(int maxLength) {
        this.maxLength = Math.max(0, maxLength);
        return this;
    }

    /** The button Enter presses. */
    public TextAreaBuilder submitAction(Control button) {
        this.submitAction = button;
        return this;
    }

    public TextAreaBuilder wrapMode(WrapMode mode) {
        this.wrapMode = Objects.requireNonNull(mode, "mode");
        return this;
    }

    /** The paint the area's background is filled with. */
    public TextAreaBuilder fill(Fill fill) {
        this.fill = fill;
        return this;
    }

    /** The axes along which the area fills the room its container gives it. */
    public TextAreaBuilder fill(ApplicationFramework.UserInterface.Toolkit.Controls.Fill axes) {
        this.axes = axes;
        return this;
    }

    ApplicationFramework.UserInterface.Toolkit.Controls.Fill axes;

    public TextArea build() {
        return new TextArea(this);
    }
}
