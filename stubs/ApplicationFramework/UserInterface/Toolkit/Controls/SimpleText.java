// Stand-in for a helper of the toolkit's text displays: a control that shows a block of text, one line per line break
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Graphics2D;

abstract class SimpleText extends Valued {
    static final int PADDING = 2;

    private Object text;

    SimpleText(Object key, String name, Object text, Object style) {
        super(key, name, null, style);
        this.text = text;
    }

    /** The text shown, as it was given (a string or any text value). */
    Object shownText() {
        return text;
    }

    /** The characters shown. */
    public String getPlainText() {
        return TextSupport.plain(text);
    }

    /** Shows {@code text} (a string or any text value) now. */
    void showText(Object text) {
        this.text = text;
        invalidate();
    }

    /** Applies a visibility a builder gave, when it was set explicitly. */
    void startWith(boolean explicit, Visibility visibility) {
        if (explicit && visibility != null) {
            setVisibility(visibility);
        }
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size s = TextSupport.measure(getPlainText());
        return constraints.constrain(s.width() + 2L * PADDING, s.height() + 2L * PADDING);
    }

    /** The colour the text is drawn in: the theme's text colour, its disabled text colour while disabled. */
    java.awt.Color textColour(PaintContext context) {
        return context.textColour(isEnabled());
    }

    /** Draws the text in the text colour, not in whatever colour the controls painted before it left set. */
    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT);
        g.setColor(textColour(context));
        TextSupport.draw(g, getPlainText(), bounds().x() + PADDING, bounds().y() + PADDING);
    }
}
