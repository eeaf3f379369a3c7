// Stand-in for the toolkit's RichTextLabelBuilder: sets up a rich text label and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

/** A rich text control's builder that builds a {@link RichTextLabel}. */
public class RichTextLabelBuilder extends RichTextControlBuilder {

    RichTextLabelBuilder(Object key, String name) {
        super(key, name);
    }

    @Override
    public RichTextLabelBuilder text(Text text) {
        super.text(text);
        return this;
    }

    public RichTextLabelBuilder styledText(Text text) {
        return text(text);
    }

    /** What a click on a link of the text runs. */
    public RichTextLabelBuilder actionHandler(ActionHandler handler) {
        onActivate(handler);
        return this;
    }

    @Override
    public RichTextLabel build() {
        return new RichTextLabel(key, name, text, actionHandler);
    }
}
