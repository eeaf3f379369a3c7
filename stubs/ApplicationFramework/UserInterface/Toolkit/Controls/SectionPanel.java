// Stand-in for the toolkit's SectionPanel: a titled section that shows one control
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.awt.Graphics2D;
import java.util.Objects;

public class SectionPanel extends SingleContentWidget {
    private static final int GAP = 4;

    private String title;

    SectionPanel(Object key, String title, Control content, Presentation presentation) {
        super(key, title);
        this.title = title == null ? "" : title;
        if (content != null) {
            show(content);
        }
        if (presentation != null && presentation.isExplicit()) {
            setVisibility(presentation.getStartVisibility());
        }
    }

    public static SectionPanelBuilder builder() {
        return new SectionPanelBuilder();
    }

    public String getTitle() {
        return title;
    }

    /** Retitles the section when the batch commits. */
    public void setTitle(UpdateBatch batch, String title) {
        Objects.requireNonNull(title, "title");
        batch.add(() -> {
            this.title = title;
            invalidate();
        });
    }

    @Override
    int headerHeight() {
        return title.isEmpty() ? 0 : TextSupport.lineHeight() + GAP;
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT.deriveFont(java.awt.Font.BOLD));
        TextSupport.draw(g, title, bounds().x(), bounds().y());
    }
}
