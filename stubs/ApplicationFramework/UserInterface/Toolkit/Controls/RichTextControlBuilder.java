// Stand-in for the toolkit's RichTextControl builder: sets up a rich text control and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

public class RichTextControlBuilder {
    final Object key;
    final String name;
    Object text;
    ActionHandler actionHandler;

    RichTextControlBuilder(Object key, String name) {
        this.key = key;
        this.name = name;
        this.text = name;
    }

    public RichTextControlBuilder text(Text text) {
        this.text = text;
        return this;
    }

    /** What a click on a link of the text runs. */
    public RichTextControlBuilder onActivate(ActionHandler handler) {
        this.actionHandler = handler;
        return this;
    }

    public RichTextControl build() {
        return new RichTextControl(key, name, text, actionHandler);
    }
}
