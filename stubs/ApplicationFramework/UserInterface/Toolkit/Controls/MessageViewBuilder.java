// Stand-in for the toolkit's MessageViewBuilder: sets up a message view and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.RichText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

public class MessageViewBuilder {
    private final Object key;
    private final String name;
    private Object text;
    private int padding;

    MessageViewBuilder(Object key, String name, int padding) {
        this.key = key;
        this.name = name;
        this.text = name;
        this.padding = padding;
    }

    public MessageViewBuilder text(StyledText text) {
        this.text = text;
        return this;
    }

    public MessageViewBuilder richText(RichText text) {
        this.text = text;
        return this;
    }

    /** Sets a style property; {@link MessageView#PADDING} with a {@link Padding} sets the space around the text. */
    public MessageViewBuilder property(PropertySetting setting) {
        if (setting.key() == MessageView.PADDING && setting.value() instanceof Padding p) {
            this.padding = p.getPadding();
        }
        return this;
    }

    public MessageView build() {
        return new MessageView(key, name, text, padding);
    }
}
