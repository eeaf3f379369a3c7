/*
 * Shows one text value as a focusable label. measure sizes it from the theme font's line height
 * and padding, and paintContent shortens the text with an ellipsis to fit the padded width before
 * placing it. Changes made through setText are queued on an update batch as a SetTextAction rather
 * than written directly.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;

import java.util.Objects;
import java.util.Set;

/**
 * Single-line text control that draws its text centered within its padded bounds.
 */
final class TextLabel extends ApplicationFramework.UserInterface.Toolkit.Controls.LeafControl {

    /**
     * Package-private so SetTextAction can write it when a queued change is applied; measure and
     * paintContent read it.
     */
    ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue text;

    TextLabel(ApplicationFramework.UserInterface.Toolkit.Core.Semantics.NodeId parent, String key, CharSequence text) {
        super(parent, key);
        this.text = ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue.of(text);
    }

    void setText(UpdateBatch batch, CharSequence text) {
        Objects.requireNonNull(batch, "batch");
        ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue next = ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue.of(text);
        // The action is enqueued under a key made of this control's id plus .text; the field
        // itself is not changed here but by the action's apply.
        enqueue(batch, getId() + ".text", new SetTextAction(this, next));
    }

    @Override
    protected ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsNode createSemantics() {
        // Exposes the control as a label node under its key, with no semantic state and an empty
        // set.
        return new ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsNode(
                getId(),
                ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsRole.LABEL,
                getKey(),
                true,
                ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsState.none(),
                Set.of());
    }

    @Override
    protected boolean acceptsFocus() {
        return true;
    }

    /**
     * A fixed constraint width is used as given; otherwise the width is the text's measured width
     * plus padding on both sides. Height is always one line plus padding above and below, and
     * constrain clamps both. Example: text 80 wide, padding 4 and line height 16 give 88 by 24
     * before clamping.
     */
    @Override
    public ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size measure(
            LayoutContext context,
            ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints constraints) {
        ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet theme = context.getTheme();
        ApplicationFramework.UserInterface.Toolkit.Core.Render.Font font = (ApplicationFramework.UserInterface.Toolkit.Core.Render.Font) theme.get(
                ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys.FONT);
        int height = context.getTextMetrics().getLineHeight(font);
        int padding = theme.get(ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys.PADDING);
        ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent constraintSize = constraints.getWidth();
        long width = constraintSize.getValue();
        if (!constraintSize.isFixed()) {
            width = context.measureText(text, font) + 2L * padding;
        }
        return constraints.constrain(
                width,
                height + 2L * padding);
    }

    /**
     * Nothing is painted when the bounds or the area inside the padding have no width, or when
     * truncation leaves a line of zero width.
     */
    @Override
    protected void paintContent(PaintContext context) {
        ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds = getBounds();
        int areaWidth = bounds.getWidth();
        if (areaWidth <= 0) {
            return;
        }
        ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet theme = context.getEnvironment().getTheme();
        ApplicationFramework.UserInterface.Toolkit.Core.Render.Font font = (ApplicationFramework.UserInterface.Toolkit.Core.Render.Font) theme.get(
                ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys.FONT);
        int padding = theme.get(ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys.PADDING);
        int available = areaWidth - (2 * padding);
        if (available <= 0) {
            return;
        }
        // The text is shortened with an ellipsis to the width left between the paddings.
        FittedText line = EllipsisTruncator.truncateToWidth(context, text, font, available);
        int lineWidth = line.getWidth();
        if (lineWidth <= 0) {
            return;
        }
        ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics metrics = context.getFontMetrics();
        int lineHeight = metrics.getLineHeight(font);
        int areaHeight = bounds.getHeight();
        // Vertical centring: a 24-high area with a 16-high line gives offset 4, and clamping at 0
        // pins a taller line to the top. The y passed to drawText is the top plus this offset plus
        // the font ascent.
        int yOffset = Math.max(0, (areaHeight - lineHeight) / 2);
        int baseline = bounds.getY() + yOffset + metrics.getAscent(font);
        // Horizontal centring inside the padding: width 100 with padding 4 leaves 92, so a 60-wide
        // line gets offset 16 and starts 20 from the left edge. Integer division drops any odd
        // leftover pixel.
        int centerOffset = Math.max(0, (available - lineWidth) / 2);
        int leftPad = padding + centerOffset;
        int absoluteX = bounds.getX() + leftPad;
        int absoluteY = baseline;
        ApplicationFramework.UserInterface.Toolkit.Core.Render.Color color = (ApplicationFramework.UserInterface.Toolkit.Core.Render.Color)
                theme.get(ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys.TEXT_COLOR);
        context.drawText(line.getText(), absoluteX, absoluteY, font, color);
    }
}
