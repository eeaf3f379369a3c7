// Stand-in for the toolkit's Section: a part of a dialog, filled with its style's background
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;

public class Section extends SingleContentWidget {
    private static final int PADDING = 6;

    private final StyleKey<?> style;

    Section(Object key, Control content, StyleKey<?> style) {
        super(key);
        this.style = style;
        show(content);
        setInset(PADDING);
    }

    public static SectionBuilder builder(Control content) {
        return new SectionBuilder(content);
    }

    @Override
    protected void paint(PaintContext context) {
        StyleSupport.fill(context, style, bounds());
    }
}
