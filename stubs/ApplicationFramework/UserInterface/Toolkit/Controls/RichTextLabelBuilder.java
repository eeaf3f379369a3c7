// Stand-in for the toolkit's RichTextLabelBuilder: sets up a rich text label and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

public class RichTextLabelBuilder {
    private final Object key;
    private final String name;
    private Object text;
    private ActionHandler actionHandler;

    RichTextLabelBuilder(Object key, String name) {
        this.key = key;
        this.name = name;
        this.text = name;
    }

    public RichTextLabelBuilder text(Text text) {
        this.text = text;
        return this;
    }

    public RichTextLabelBuilder styledText(Text text) {
        return text(text);
    }

    /** What a click on a link of the text runs. */
    public RichTextLabelBuilder actionHandler(ActionHandler handler) {
        this.actionHandler = handler;
        return this;
    }

    public RichTextLabel build() {
        return new RichTextLabel(key, name, text, actionHandler);
    }
}
