package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBase;
import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.MeasureContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GradientDirection;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.LinearGradient;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsTraits;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Colors;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Components.FrameRenderer;

import java.util.Objects;
import java.util.Set;

/**
 * Button that shows its label centered in a rounded box between two
 * fading guide lines.
 */
final class LabelButton extends ButtonBase {

    /** Horizontal padding inside the button. */
    private static final int smallPad = 8;

    /** Side inset of the flanking guide lines from the control's edges. */
    private static final int mediumPad = 16;

    /** Vertical padding inside the button. */
    private static final int tinyPad = 2;

    /** Padding above and below the label. */
    private static final int edgeInset = 8;

    private static final int borderWidth = 2;

    /** Inner opacity of the flanking guide lines. */
    private static final int midStop = 150;

    /** Opacity of the box fill. */
    private static final int lowStop = 28;

    /** Opacity of the box outline. */
    private static final int highStop = 60;

    /** Button text. */
    private final String label;

    /**
     * Creates the button.
     *
     * @param semanticsValue semantics id
     * @param labelValue button text
     */
    LabelButton(final SemanticsId semanticsValue, final String labelValue) {
        super(semanticsValue, labelValue, ControlStyle.STANDARD);
        // The label must be non-null; measure, paint and the semantics node all read it.
        this.label = Objects.requireNonNull(labelValue, "label");
    }

    /** @return always true */
    @Override
    protected boolean isFocusable() {
        // Returns true in every state, so the button can always take focus.
        return true;
    }

    /**
     * Sizes the button to the label width plus frame padding.
     *
     * @param measureContext layout measurement context
     * @param constraints offered size
     * @return button size
     */
    @Override
    protected Size measure(final MeasureContext measureContext,
            final Constraints constraints) {
        // Measured width is text + 2*smallPad + 2*mediumPad, and height is lineHeight +
        // 2*edgeInset, all after theme scaling. With unscaled pads, a 60-wide label and lineHeight
        // 16, that is 108 by 32.
        final ThemeSheet theme = measureContext.theme();
        final Font font = (Font) theme.get(StyleKeys.TEXT_FONT);
        final int lineHeight = measureContext.fontMetrics().lineHeight(font);
        final int labelWidth = measureContext.textWidth(
                TextRun.of(label), font);
        // The 2L factors make each sum long before it reaches constrain, so large scaled pads
        // cannot wrap an int.
        return constraints.constrain(labelWidth + 2L
                * ThemeMetricsSpec.scaled(theme, smallPad)
                + 2L * ThemeMetricsSpec
                        .scaled(theme, mediumPad),
                lineHeight + 2L
                        * ThemeMetricsSpec.scaled(theme,
                                edgeInset));
    }

    /**
     * Paints the framed box with the fading guide lines on both sides
     * and the label.
     *
     * @param canvas render surface
     */
    @Override
    protected void paint(final Canvas canvas) {
        final Rect area = bounds();
        // Empty bounds paint nothing, including the text.
        if (area.isEmpty()) {
            return;
        }
        final ThemeSheet theme = canvas.environment().theme();
        final Font font = (Font) theme.get(StyleKeys.TEXT_FONT);
        final FontMetrics metrics = canvas.fontMetrics();
        final int lineHeight = metrics.lineHeight(font);
        final TextRun text = TextRun.of(label);
        final int textWidth = canvas.textWidth(text, font);
        final int paddingX = ThemeMetricsSpec.scaled(theme,
                smallPad);
        final int paddingY = ThemeMetricsSpec.scaled(theme,
                tinyPad);
        // The box hugs the label and not the control. With the example above, content is 60 + 16 =
        // 76 inside a 108-wide area, so boxLeft is x + 16.
        final int contentWidth = textWidth + 2 * paddingX;
        // Uses tinyPad, not the edgeInset used in measure, so the box is shorter than the measured
        // height and sits centred within it.
        final int contentHeight = lineHeight + 2 * paddingY;
        final int boxWidth = area.width();
        final int boxHeight = area.height();
        // If the area is narrower than the content, this offset goes negative and the box
        // overhangs both sides.
        final int boxLeft = area.x()
                + (boxWidth - contentWidth) / 2;
        final int boxTop = area.y()
                + (boxHeight - contentHeight) / 2;
        final Rect box = new Rect(boxLeft, boxTop,
                contentWidth, contentHeight);
        final Color stroke = (Color) theme.get(StyleKeys.STROKE_COLOR);
        final int guideInset = ThemeMetricsSpec
                .scaled(theme, mediumPad);
        final int guideThickness = ThemeMetricsSpec
                .scaled(theme, tinyPad);
        // Centring on the area's height puts the guides on the same midline as the box.
        final int guideY = area.y()
                + (boxHeight - guideThickness) / 2;
        final Color faded = Colors.withAlpha(stroke, 0);
        final Color medium = Colors.withAlpha(stroke, midStop);
        final int leftGuideLeft = area.x() + guideInset;
        // Each guide spans from mediumPad in from the edge to the box, which is (area width -
        // measured width) / 2. At exactly the measured 108 wide, both guides are 0 wide and only
        // extra width shows them. The clamp keeps a narrow area from producing a negative width.
        final int leftGuideWidth = Math.max(0,
                boxLeft - leftGuideLeft);
        final Rect leftGuide = new Rect(leftGuideLeft,
                guideY, leftGuideWidth, guideThickness);
        final int rightGuideLeft = boxLeft + contentWidth;
        final int rightGuideWidth = Math.max(0,
                area.x() + boxWidth - guideInset
                        - rightGuideLeft);
        final Rect rightGuide = new Rect(rightGuideLeft,
                guideY, rightGuideWidth, guideThickness);
        final Color resolvedFill;
        // Accent themes draw solid guides and a faded accent box instead of gradients and the
        // outlined pill.
        if (FrameRenderer.isCompactTheme(theme)) {
            final Color accent = FrameRenderer
                    .getAccentColor(theme);
            if (!leftGuide.isEmpty()) {
                canvas.fillRect(leftGuide, accent);
            }
            if (!rightGuide.isEmpty()) {
                canvas.fillRect(rightGuide, accent);
            }
            FrameRenderer.drawFadedFill(canvas, box, accent);
        } else {
            // Guides fade from transparent at the outer end to midStop opacity where they meet the
            // box, mirrored on the right.
            paintHalfBorder(canvas, leftGuide, faded,
                    medium);
            paintHalfBorder(canvas, rightGuide, medium,
                    faded);
            // Half the box height rounds the ends into full semicircles.
            final int radius = contentHeight / 2;
            resolvedFill = Colors.withAlpha(stroke, lowStop);
            canvas.fillRoundRect(box, radius, resolvedFill);
            canvas.strokeRoundRect(box, radius,
                    Colors.withAlpha(stroke, highStop), 1);
        }
        final Color textColor = (Color) theme
                .get(StyleKeys.TEXT_COLOR);
        // The baseline is offset by ascent so the text's top sits paddingY below the box top,
        // matching the box height of lineHeight + 2*paddingY.
        final int baseline = boxTop + paddingY
                + metrics.ascent(font);
        canvas.drawText(text, boxLeft + paddingX, baseline,
                font, textColor);
    }

    /**
     * Fills one guide line with a horizontal color blend.
     *
     * @param canvas render surface
     * @param area guide rectangle
     * @param startColor color at the area's left edge
     * @param endColor color at the area's right edge
     */
    private static void paintHalfBorder(final Canvas canvas,
            final Rect area, final Color startColor,
            final Color endColor) {
        // Zero-width guides from the clamps above are skipped instead of filled with a degenerate
        // gradient.
        if (area.isEmpty()) {
            return;
        }
        canvas.fillGradient(area, new LinearGradient(startColor,
                endColor, GradientDirection.HORIZONTAL));
    }

    /**
     * Builds the button's semantics.
     *
     * @return semantic node
     */
    @Override
    protected SemanticsNode buildSemantics() {
        // No traits and an empty set are passed; the label serves as the node's text.
        final SemanticsTraits traits = SemanticsTraits.builder()
                .build();
        return new SemanticsNode(semanticsId(),
                SemanticsRole.BUTTON, label, true, traits,
                Set.of());
    }
}
