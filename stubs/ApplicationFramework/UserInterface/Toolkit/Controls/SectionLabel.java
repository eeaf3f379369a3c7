// Stand-in for the toolkit's SectionLabel: the label of one section of a section navigator
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

import java.util.Objects;

public class SectionLabel extends SimpleText {
    /** A label showing {@code text}, named {@code title}. */
    public SectionLabel(Object key, String title, String text) {
        super(key, title, text, null);
    }

    /** A press on the label goes to its navigator, which selects the label's section. */
    @Override
    protected boolean isPassThrough() {
        return true;
    }

    public void setText(Batch batch, StyledText text) {
        Objects.requireNonNull(text, "text");
        batch.add(() -> showText(text));
    }

    /** Renames the label when the batch commits. */
    public void setTitle(Batch batch, String title) {
        Objects.requireNonNull(title, "title");
        setName(batch, title);
    }
}
