// Stand-in for the toolkit's Button: a control with a caption that runs its actions when pressed
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ActivationCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * A push button. Pressing it (a click, or the space key while it has the focus) runs every
 * action and listener it was given, in the order they were given, when it is enabled.
 */
public class Button extends Element {
    public static final StyleValue<Button> SKIN = new StyleValue<>("button", Button.class);

    private Object text;
    private String tooltip;
    private String disabledHint;
    private Object styleHint;
    private boolean primary;
    private final boolean defaultButton;
    private boolean managed = true;
    private Button focusFallback;
    private ControlState state = ControlState.DEFAULT;
    private final List<Consumer<ButtonEvent>> actions = new ArrayList<>();
    private final List<String> sizingLabels;
    private java.util.function.BooleanSupplier guard = () -> true;

    Button(ButtonBuilder builder) {
        super(builder.key, Label.plain(builder.text), null);
        this.text = builder.text;
        setAccessibleName(builder.accessibleName != null ? builder.accessibleName : Label.plain(builder.text));
        setDescription(builder.description);
        this.tooltip = builder.tooltip;
        this.disabledHint = builder.disabledHint;
        this.styleHint = builder.styleHint;
        this.primary = builder.primary;
        this.defaultButton = builder.defaultButton;
        this.actions.addAll(builder.actions);
        this.sizingLabels = List.copyOf(builder.sizingLabels);
        setStyleValue(SKIN);
        setEnabled(builder.enabled);
        if (builder.visibility != null) {
            setVisible(builder.visibility.isVisible());
        }
    }

    // ---- builders ----------------------------------------------------------------------------

    public static ButtonBuilder builder(Object key) {
        return new ButtonBuilder(key, "");
    }

    public static ButtonBuilder builder(Object key, String text) {
        return new ButtonBuilder(key, text);
    }

    /** A builder whose button runs {@code action}: a Runnable, or a handler of one of the toolkit's kinds. */
    public static ButtonBuilder builder(Object key, Object action) {
        return new ButtonBuilder(key, "").runs(action);
    }

    public static ButtonBuilder labelled(Object key, String text) {
        return builder(key, text);
    }

    public static ButtonBuilder labelledBuilder(Object key, String text) {
        return builder(key, text);
    }

    public static ButtonBuilder describedBuilder(Object key, String description) {
        return builder(key, description).description(description);
    }

    // ---- pressing ----------------------------------------------------------------------------

    /** Runs the button's actions, as a click does; a disabled or hidden button does nothing. */
    public void press() {
        if (!isEnabled() || !isVisible() || !guard.getAsBoolean()) {
            return;
        }
        ClickEvent event = new ClickEvent(this);
        for (Consumer<ButtonEvent> action : List.copyOf(actions)) {
            action.accept(event);
        }
    }

    /** A check each press must pass before the actions run (a row that asks for confirmation sets one). */
    void guard(java.util.function.BooleanSupplier check) {
        guard = Objects.requireNonNull(check, "check");
    }

    @Override
    void tkActivate() {
        press();
    }

    /** An activation command presses the button, as a click would. */
    @Override
    protected EventResult performCommand(SemanticCommand command) {
        if (!(command instanceof ActivationCommand)) {
            return super.performCommand(command);
        }
        press();
        return EventResult.HANDLED;
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }

    // ---- measure and paint -----------------------------------------------------------------

    private static final int PAD_X = 12;
    private static final int PAD_Y = 4;

    /** The caption (or the widest sizing caption) with padding around it. */
    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        FontMetrics metrics = context.graphics().getFontMetrics();
        int width = metrics.stringWidth(getText());
        for (String sizing : sizingLabels) {
            width = Math.max(width, metrics.stringWidth(sizing));
        }
        return constraints.constrain(width + 2 * PAD_X, metrics.getHeight() + 2 * PAD_Y);
    }

    private Constraints cachedConstraints;
    private Size cachedSize;

    /** The size measure gives, kept until the constraints or the caption change. */
    public Size measureCached(LayoutContext context, Constraints constraints) {
        if (cachedSize == null || !constraints.equals(cachedConstraints) || isDirty()) {
            cachedSize = measure(context, constraints);
            cachedConstraints = constraints;
        }
        return cachedSize;
    }

    /** A framed box, darker while pressed, with the caption centred in it. */
    @Override
    protected void paint(PaintContext context) {
        ActionControl.paintFace(context, bounds(), isPressed(), isHovered(), primary || isFocused(), getText(), isEnabled());
    }

    // ---- state -------------------------------------------------------------------------------

    public String getText() {
        return Label.plain(text);
    }

    public String label() {
        return getText();
    }

    public SemanticKey key() {
        return getKey();
    }

    public void setText(Object replacement) {
        text = replacement == null ? "" : replacement;
        invalidate();
    }

    public void setText(UpdateBatch batch, Object replacement) {
        batch.add(() -> setText(replacement));
    }

    /** Relabels the button when the batch commits. */
    public void setLabel(UpdateBatch batch, ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText label) {
        setText(batch, label.plainText());
    }

    public void setAccessibleLabel(UpdateBatch batch, String name) {
        batch.add(() -> setAccessibleName(name));
    }

    public String getTooltip() {
        return tooltip;
    }

    public String getDisabledHint() {
        return disabledHint;
    }

    public Object getStyleHint() {
        return styleHint;
    }

    public boolean isPrimary() {
        return primary;
    }

    /** Whether Enter presses this button when the focused control does not take Enter itself. */
    public boolean isDefaultButton() {
        return defaultButton;
    }

    public void setName(UpdateBatch batch, String name) {
        batch.add(() -> setText(name));
    }

    /** Applies a whole state: enabled or not, and how the button is shown. */
    public void setState(ControlState replacement) {
        state = Objects.requireNonNull(replacement, "state");
        setEnabled(replacement.enabled());
        setVisibility(replacement.visibility());
    }

    public ControlState getState() {
        return state;
    }

    /** Whether the button takes room in its parent's layout even while hidden. */
    public boolean isManaged() {
        return managed;
    }

    public void setManaged(boolean managed) {
        this.managed = managed;
        invalidate();
    }

    /** The button that takes the focus when this one loses it by being disabled or hidden. */
    public Button getFocusFallback() {
        return focusFallback;
    }

    public void setFocusFallback(Button fallback) {
        focusFallback = fallback;
    }

    /** Hands the focus to {@code target} if this button has it, and makes it this button's fallback. */
    public void passFocusTo(Button target) {
        focusFallback = target;
        if (isFocused() && target != null) {
            tkFocus(false);
            target.tkFocus(true);
        }
    }
}
