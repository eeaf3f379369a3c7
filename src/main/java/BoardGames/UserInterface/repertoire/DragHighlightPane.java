package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.Animated;
import ApplicationFramework.UserInterface.Toolkit.Controls.CompositeWidget;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Core.FrameMode;
import ApplicationFramework.UserInterface.Toolkit.Core.FrameRequest;
import ApplicationFramework.UserInterface.Toolkit.Core.StateHandle;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import BoardGames.UserInterface.Themes.ThemeColors;

import java.util.Objects;

/**
 * Wraps one content widget and, while a drag is active over it, draws a
 * pulsing rounded border in the theme's accent colour on top of the
 * content.
 *
 * <p>Measuring and layout are forwarded to the wrapped content unchanged.
 */
public final class DragHighlightPane extends CompositeWidget implements Animated {

    /**
     * Length of one full pulse cycle, in milliseconds.
     */
    static final int pulsePeriod = 1100;
    /**
     * Corner radius of the drawn border.
     */
    static final int cornerRadius = 14;
    /**
     * Stroke width of the border; the border rectangle is inset by half
     * of it so the stroke stays inside the pane.
     */
    static final int borderWidth = 3;

    /**
     * Frame request returned by the animation callbacks.
     */
    static final FrameRequest idleBrush = FrameRequest.of(FrameMode.NEXT_FRAME);

    private final Widget content;

    /**
     * Whether a drag currently hovers over this pane.
     */
    boolean dragActive;

    /**
     * Pulse position in milliseconds, written by the animation tick:
     * {@code 0 ..< pulsePeriod}.
     */
    int pulsePhase;

    /**
     * Animation time from which the pulse cycle is measured.
     */
    long dragStartTime;

    /**
     * Creates the pane around {@code content}.
     *
     * @param semantics semantics the pane publishes
     * @param key       key of the pane; state keys are derived from it
     * @param content   the widget this pane decorates
     */
    public DragHighlightPane(SemanticKey semantics, String key, Widget content) {
        super(semantics, key, content);
        this.content = Objects.requireNonNull(content, "content");
    }

    /**
     * Whether a drag is currently tracked over this pane.
     *
     * @return {@code true} while the pulsing border is shown
     */
    public boolean isDragActive() {
        return dragActive;
    }

    /**
     * The pulse's current border alpha in {@code 0-255}, computed from
     * {@link #pulsePhase}; see {@link #pulseAtTime} for the formula.
     *
     * @return the current border alpha
     */
    public int pulseAlpha() {
        return pulseAtTime(pulsePhase);
    }

    /**
     * Registers the state that switches the drag highlight on and off.
     */
    public StateHandle<Long> dragActiveState(boolean initialActive) {
        // The state key is the pane's key followed by ".dragActive".
        return registerState(key() + ".dragActive", new ToggleAction(this, initialActive));
    }

    /**
     * Border alpha for a pulse at {@code phase} milliseconds: a sine
     * between dim and bright over {@link #pulsePeriod}, starting bright.
     */
    static int pulseAtTime(int phase) {
        // Phase 0 gives sin(π/2) = 1, so alpha 255. Phase 275 gives 0.55 × 255 = 140. Phase 550
        // gives 0.10 × 255 = 25.5, rounded to 26. Results stay within 26..255, inside the clamp
        // range.
        return Math.toIntExact(Math.round(Math.clamp(0.55
                + 0.45 * Math.sin(phase % pulsePeriod / (double) pulsePeriod * Math.PI * 2.0 + Math.PI / 2.0), 0.0, 1.0) * 255.0));
    }

    @Override
    public boolean isInteractive() {
        return content.isEnabled();
    }

    protected boolean clipsToBounds() {
        return true;
    }

    protected Size onMeasure(LayoutContext c, Constraints constraints) {
        return content.measure(c, constraints);
    }

    protected void onLayout(LayoutContext c) {
        var bounds = bounds();
        content.layout(bounds, c);
    }

    protected void onPaint(PaintContext ctx) {
        // Children are painted first so the border is drawn over the content.
        paintChildren(ctx);
        if (!dragActive) {
            return;
        }
        var bounds = bounds();
        // Integer division makes half 1 for a width of 3, so the rectangle moves by 1 but shrinks
        // by 3: bounds (0, 0, 100, 40) give (1, 1, 97, 37).
        var half = borderWidth / 2;
        var x = bounds.x() + half;
        var y = bounds.y() + half;
        var width = bounds.width() - borderWidth;
        var height = bounds.height() - borderWidth;
        // A pane 3 pixels wide or high, or smaller, gets no border at all.
        if (width <= 0 || height <= 0) {
            return;
        }
        var border = new Rect(x, y, width, height);
        var alpha = pulseAlpha();
        var glow = ThemeColors.fromTheme(ctx.style().theme());
        ctx.strokeRoundRect(border, cornerRadius,
            Color.rgba(glow.red(), glow.green(), glow.blue(), alpha), borderWidth);
    }

    /**
     * Advances the pulse to the position of {@code now} within the cycle.
     */
    public FrameRequest tick(long now) {
        // The remainder is smaller than pulsePeriod in magnitude, so the int cast keeps it
        // exactly.
        pulsePhase = (int) ((now - dragStartTime) % pulsePeriod);
        // Always asks for the next frame; whether ticking goes on follows isAnimating.
        return idleBrush;
    }

    /**
     * The pulse runs only while a drag is active and stops with it.
     */
    public boolean isAnimating() {
        return dragActive;
    }

    /**
     * Restarts the pulse at the beginning of its cycle.
     */
    public FrameRequest resetAnimation() {
        pulsePhase = 0;
        return idleBrush;
    }

    protected void onStateChanged() {
        // Any state change, such as the drag toggle, marks the visuals as changed, so the border
        // appears or disappears with it.
        markVisualStateChanged();
    }
}
