// Stand-in for the toolkit's Paragraph: a block of text that breaks into lines
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

public class Paragraph extends SimpleText {
    Paragraph(Object key, String name, Text text, StyleSelection style) {
        super(key, name, text, null);
        if (style != null) {
            startWith(style.explicit(), style.visibility());
        }
    }

    public static ParagraphBuilder builder(Object key, String name, Text text) {
        return new ParagraphBuilder(key, name, text);
    }
}
