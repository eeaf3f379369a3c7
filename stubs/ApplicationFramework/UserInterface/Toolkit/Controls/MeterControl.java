// Stand-in for the toolkit's MeterControl: a meter with a label, a checked state and a progress share
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue;

import java.awt.Graphics2D;
import java.util.Objects;

public class MeterControl extends Valued {
    private static final int BAR_HEIGHT = 6;

    private TextValue text;
    private boolean checked;
    private float progress;

    /** A meter labelled {@code text}, filled to {@code progress} (0 to 1). */
    public MeterControl(Object key, String name, TextValue text, boolean checked, float progress) {
        super(key, name);
        this.text = Objects.requireNonNull(text, "text");
        this.checked = checked;
        this.progress = Math.clamp(progress, 0f, 1f);
    }

    public TextValue text() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    /** The share filled, from 0 to 1. */
    public float progress() {
        return progress;
    }

    /** Changes the label, state and share when the batch commits. */
    public void update(Batch batch, TextValue text, boolean checked, float progress) {
        Objects.requireNonNull(text, "text");
        batch.add(() -> {
            this.text = text;
            this.checked = checked;
            this.progress = Math.clamp(progress, 0f, 1f);
            invalidate();
        });
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size s = TextSupport.measure(text.plainText());
        return constraints.constrain(Math.max(80, s.width()), s.height() + BAR_HEIGHT + 2L);
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        Rect r = bounds();
        g.setFont(TextSupport.DEFAULT_FONT);
        TextSupport.draw(g, text.plainText(), r.x(), r.y());
        int top = r.y() + r.height() - BAR_HEIGHT;
        g.drawRect(r.x(), top, Math.max(0, r.width() - 1), BAR_HEIGHT - 1);
        g.fillRect(r.x(), top, Math.round((r.width() - 1) * progress), BAR_HEIGHT - 1);
    }
}
