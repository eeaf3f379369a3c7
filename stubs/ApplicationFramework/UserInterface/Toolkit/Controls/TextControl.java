// Stand-in for the toolkit's TextControl: a control that shows a block of plain text
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue;

public class TextControl extends SimpleText {
    /** Shows {@code text}; {@code name} is its accessible name. */
    public TextControl(Object key, String name, String text) {
        super(key, name, text, null);
    }

    /** The text shown, as a text value. */
    public TextValue text() {
        return TextValue.of(getPlainText());
    }
}
