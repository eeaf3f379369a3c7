// Stand-in for the toolkit's TextBlockBuilder: sets up a text block and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

import java.util.ArrayList;
import java.util.List;

public class TextBlockBuilder {
    private StatusIcon icon;
    private final Object identity;
    private final String label;
    private Object text;
    private String placeholder = "";
    private boolean wrapped;
    private VisibilityPolicy visibility;
    private final List<SkinBinding<?>> styles = new ArrayList<>();
    private final List<Attribute> attributes = new ArrayList<>();

    TextBlockBuilder(Object identity, String label) {
        this.identity = identity;
        this.label = label;
    }

    public TextBlockBuilder text(StyledText text) {
        return setValue(text);
    }

    TextBlockBuilder setValue(Object text) {
        this.text = text;
        return this;
    }

    /** The block, breaking its text into lines that fit its width (the builder's last step). */
    public TextBlock wrapped() {
        this.wrapped = true;
        return build();
    }

    /** The visibility the block starts with. */
    public TextBlockBuilder visibilityPolicy(VisibilityPolicy policy) {
        this.visibility = policy;
        return this;
    }

    public TextBlockBuilder setText(StyledText text) {
        return text(text);
    }

    public TextBlockBuilder content(StyledText text) {
        return text(text);
    }

    public TextBlockBuilder styledText(StyledText text) {
        return text(text);
    }

    /** The text shown while the block has no text of its own. */
    public TextBlockBuilder placeholder(String placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public TextBlockBuilder skin(SkinBinding<?> skin) {
        styles.add(skin);
        return this;
    }

    public TextBlockBuilder addStyle(SkinBinding<?> style) {
        return skin(style);
    }

    public TextBlockBuilder renderer(SkinBinding<?> renderer) {
        return skin(renderer);
    }

    public TextBlockBuilder attribute(Attribute attribute) {
        attributes.add(attribute);
        return this;
    }

    /** The status icon shown with the text; the block takes the icon's weight. */
    public TextBlockBuilder icon(StatusIcon icon) {
        this.icon = icon;
        return this;
    }

    public TextBlock build() {
        Object shown = text == null || TextSupport.plain(text).isEmpty() ? placeholder : text;
        SkinBinding<?> skin = styles.isEmpty() ? null : styles.getLast();
        TextBlock block = new TextBlock(identity, label, shown, skin, attributes, wrapped);
        if (visibility != null && visibility.explicit()) {
            block.setVisibility(visibility.visibility());
        }
        if (icon != null && icon.visible()) {
            block.statusMessage = true;
            block.setStatus(icon.severity());
        }
        return block;
    }
}
