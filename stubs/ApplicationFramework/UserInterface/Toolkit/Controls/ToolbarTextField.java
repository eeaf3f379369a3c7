// Stand-in for the toolkit's ToolbarTextField: a toolbar item that shows a text value, read from its source each time it is shown
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSource;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue;

import java.util.Objects;

public class ToolbarTextField extends ToolbarItem {
    /** A TextValue or a TextSource: what the field shows. */
    private Object value;

    public ToolbarTextField(Object key, String label, ToolbarIcon icon, TextValue value, ItemReason reason,
                            Tooltip tooltip) {
        super(key, label, icon, reason, tooltip);
        this.value = Objects.requireNonNull(value, "value");
    }

    /** A field whose text is read from {@code value} (a source that may change) each time it is shown. */
    public ToolbarTextField(Object key, String label, ToolbarIcon icon, TextSource value, ItemReason reason,
                            Tooltip tooltip) {
        super(key, label, icon, reason, tooltip);
        this.value = Objects.requireNonNull(value, "value");
    }

    /** The text shown now, as a value. */
    public TextValue getValue() {
        return value instanceof TextValue text ? text : new TextValue(shownText());
    }

    void setValue(Object value) {
        this.value = Objects.requireNonNull(value, "value");
        invalidate();
    }

    @Override
    String shownText() {
        if (value instanceof TextSource source) {
            TextSink sink = new TextSink();
            source.writeTo(sink);
            return sink.text();
        }
        return ((TextValue) value).plainText();
    }
}
