// Stand-in for the desktop toolkit's MessageBoxBuilder: collects a message box's icon, buttons and values
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.ArrayList;
import java.util.List;

public final class MessageBoxBuilder {
    private final Object key;
    private final String title;
    private final String message;
    private MessageIcon icon;
    private final List<String> labels = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private Object dismissValue;
    private int defaultIndex = 0;

    MessageBoxBuilder(Object key, String title, String message) {
        this.key = key;
        this.title = title;
        this.message = message;
    }

    /** @param caption what the icon says, for a screen reader */
    public MessageBoxBuilder icon(MessageIcon icon, String caption) {
        this.icon = icon;
        return this;
    }

    public MessageBoxBuilder setKind(MessageKind kind, String caption) {
        return icon(kind == MessageKind.WARNING ? MessageIcon.WARNING : MessageIcon.INFORMATION, caption);
    }

    public MessageBoxBuilder button(String label, Object value) {
        labels.add(label);
        values.add(value);
        return this;
    }

    public MessageBoxBuilder addOption(String label, Object value) {
        return button(label, value);
    }

    /** The value given when the box is closed without a button. */
    public MessageBoxBuilder dismissValue(Object value) {
        this.dismissValue = value;
        return this;
    }

    public MessageBoxBuilder setCancelValue(Object value) {
        return dismissValue(value);
    }

    @SuppressWarnings("unchecked")
    public <V> MessageBox<V> build() {
        return new MessageBox<>(title, message, MessageBox.typeOf(icon), labels, (List<V>) values, (V) dismissValue,
                defaultIndex);
    }
}
