// Stand-in for the toolkit's RowButton: a row of a list that the user can click
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Graphics2D;

public class RowButton extends TableRow {
    /** The slot of the row's content, which a slot painter can paint. */
    public static final StyleValue<RowButton> CONTENT_SLOT = new StyleValue<>("rowButton.content", RowButton.class);

    private final String description;
    private final SlotPainter painter;
    private final Runnable action;

    RowButton(Object key, String name, String description, SlotPainter painter, Runnable action) {
        super(key, name);
        this.description = description;
        this.painter = painter;
        this.action = action;
    }

    public static RowButtonBuilder builder(Object key, String name) {
        return new RowButtonBuilder(key, name);
    }

    public String getDescriptionText() {
        return description;
    }

    public SlotPainter getPainter() {
        return painter;
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }

    /** Runs the row's action. */
    @Override
    void tkActivate() {
        if (action != null && isEnabled()) {
            action.run();
        }
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size s = TextSupport.measure(description);
        return constraints.constrain(s.width() + 8L, s.height() + 8L);
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT);
        TextSupport.draw(g, description, bounds().x() + 4, bounds().y() + 4);
    }
}
