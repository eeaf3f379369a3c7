// Stand-in for the toolkit's TitledPane: a title above one child
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.awt.Graphics2D;

public class TitledPane extends SingleContentWidget {
    private static final int GAP = 4;

    private final String title;

    TitledPane(Control content, String title) {
        super(null, title);
        this.title = title == null ? "" : title;
        show(content);
    }

    public static TitledPaneBuilder builder(Control content) {
        return new TitledPaneBuilder(content);
    }

    public String getTitle() {
        return title;
    }

    @Override
    int headerHeight() {
        return title.isEmpty() ? 0 : TextSupport.lineHeight() + GAP;
    }

    @Override
    protected void paint(PaintContext context) {
        // The bold title font is set on a copy, so the content is drawn in the font it was measured in.
        Graphics2D g = (Graphics2D) context.graphics().create();
        try {
            g.setFont(TextSupport.DEFAULT_FONT.deriveFont(java.awt.Font.BOLD));
            TextSupport.draw(g, title, bounds().x(), bounds().y());
        } finally {
            g.dispose();
        }
    }
}
