// Stand-in for the toolkit's ToolbarTextField: a toolbar item that shows a text value
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue;

import java.util.Objects;

public class ToolbarTextField extends ToolbarItem {
    private TextValue value;

    public ToolbarTextField(Object key, String label, ToolbarIcon icon, TextValue value, ItemReason reason,
                            Tooltip tooltip) {
        super(key, label, icon, reason, tooltip);
        this.value = Objects.requireNonNull(value, "value");
    }

    public TextValue getValue() {
        return value;
    }

    void setValue(TextValue value) {
        this.value = Objects.requireNonNull(value, "value");
        invalidate();
    }

    @Override
    String shownText() {
        return value.plainText();
    }
}
