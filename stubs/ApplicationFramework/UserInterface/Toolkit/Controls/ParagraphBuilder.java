// Stand-in for the toolkit's Paragraph builder: sets up a paragraph and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

public class ParagraphBuilder {
    private final Object key;
    private final String name;
    private final Text text;
    private StyleSelection style;

    ParagraphBuilder(Object key, String name, Text text) {
        this.key = key;
        this.name = name;
        this.text = text;
    }

    /** The visibility the paragraph starts with. */
    public ParagraphBuilder style(StyleSelection style) {
        this.style = style;
        return this;
    }

    public Paragraph build() {
        return new Paragraph(key, name, text, style);
    }
}
