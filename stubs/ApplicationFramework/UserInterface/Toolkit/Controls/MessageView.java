// Stand-in for the toolkit's MessageView: a block of message text, with padding around it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Graphics2D;

public class MessageView extends Widget {
    /** The property key of the space around the text; its value is a {@link Padding}. */
    public static final StyleValue<MessageView> PADDING = new StyleValue<>("messageView.padding", MessageView.class);

    private static final int DEFAULT_PADDING = 4;

    private final Object text;
    private final int padding;

    MessageView(Object key, String name, Object text, int padding) {
        super(key, name, null);
        this.text = text;
        this.padding = padding;
    }

    public static MessageViewBuilder builder(Object key, String name) {
        return new MessageViewBuilder(key, name, DEFAULT_PADDING);
    }

    public String getPlainText() {
        return TextSupport.plain(text);
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size s = TextSupport.measure(getPlainText());
        return constraints.constrain(s.width() + 2L * padding, s.height() + 2L * padding);
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT);
        TextSupport.draw(g, getPlainText(), bounds().x() + padding, bounds().y() + padding);
    }
}
