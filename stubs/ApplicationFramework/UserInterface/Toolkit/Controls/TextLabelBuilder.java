// Stand-in for the toolkit's TextLabelBuilder: sets up a text label and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

import java.util.List;

public class TextLabelBuilder {
    private final Object key;
    private final String name;
    private Object text;
    private TextStyle style;
    private List<String> sizingTexts = List.of();
    private PresenceFlag presence;
    private StyleKey<?> render;

    TextLabelBuilder(Object key, String name, Text text) {
        this.key = key;
        this.name = name;
        this.text = text;
    }

    public TextLabelBuilder style(TextStyle style) {
        this.style = style;
        return this;
    }

    /** Texts the label is made wide enough for, whatever it shows. */
    public TextLabelBuilder sizingTexts(List<String> texts) {
        this.sizingTexts = List.copyOf(texts);
        return this;
    }

    public TextLabelBuilder styledText(StyledText text) {
        this.text = text;
        return this;
    }

    /** Whether the label starts in its parent's layout. */
    public TextLabelBuilder setPresence(PresenceFlag presence) {
        this.presence = presence;
        return this;
    }

    /** The theme style of how the label renders. */
    public TextLabelBuilder setRender(StyleKey<?> render) {
        this.render = render;
        return this;
    }

    private StyleKey<?> textStyle;

    /** The theme key of the label's text style (the stand-in draws every label in the plain font). */
    public TextLabelBuilder setStyle(StyleKey<?> textStyle) {
        this.textStyle = java.util.Objects.requireNonNull(textStyle, "textStyle");
        return this;
    }

    public TextLabel build() {
        TextLabel label = new TextLabel(key, name, text, style, sizingTexts, render);
        if (presence != null && presence.explicit() && presence.presence() == Presence.ABSENT) {
            label.setVisibility(Visibility.COLLAPSED);
        }
        return label;
    }
}
