// Stand-in for the toolkit's ButtonBuilder: sets a button's key, caption, actions and look, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public final class ButtonBuilder {
    final Object key;
    Object text;
    String accessibleName;
    String description;
    String tooltip;
    String disabledHint;
    Object styleHint;
    boolean primary;
    boolean defaultButton;
    boolean enabled = true;
    Visibility visibility;
    Command command;
    Mnemonic mnemonic;
    final List<String> sizingLabels = new ArrayList<>();
    final List<Consumer<ButtonEvent>> actions = new ArrayList<>();

    ButtonBuilder(Object key, Object text) {
        this.key = key;
        this.text = text == null ? "" : text;
    }

    /** Adds an action given as a Runnable or as one of the toolkit's handler types. */
    ButtonBuilder runs(Object action) {
        Objects.requireNonNull(action, "action");
        if (action instanceof ButtonAction a) {
            return onAction(a);
        }
        if (action instanceof ButtonListener l) {
            return setListener(l);
        }
        if (action instanceof ClickHandler h) {
            return onClick(h);
        }
        if (action instanceof Runnable r) {
            actions.add(event -> r.run());
            return this;
        }
        throw new IllegalArgumentException("not a button action: " + action.getClass().getName());
    }

    // ---- caption and look --------------------------------------------------------------------

    public ButtonBuilder text(Object replacement) {
        text = replacement;
        return this;
    }

    public ButtonBuilder label(String replacement) {
        return text(replacement);
    }

    public ButtonBuilder setLabel(String replacement) {
        return text(replacement);
    }

    public ButtonBuilder caption(String replacement) {
        return text(replacement);
    }

    public ButtonBuilder accessibleName(String name) {
        accessibleName = name;
        return this;
    }

    public ButtonBuilder description(String replacement) {
        description = replacement;
        return this;
    }

    public ButtonBuilder tooltip(String replacement) {
        tooltip = replacement;
        return this;
    }

    public ButtonBuilder setTooltip(String replacement) {
        return tooltip(replacement);
    }

    /** Whether the button starts enabled, and the hint shown while it is not. */

    public ButtonBuilder status(ControlStatus status) {
        enabled = status.enabled();
        disabledHint = status.disabledReason();
        return this;
    }

    /** Whether the button starts enabled, and how it is shown. */
    public ButtonBuilder status(ControlState state) {
        enabled = state.enabled();
        visibility = state.visibility();
        return this;
    }

    /** Whether the button starts enabled, and how it is shown. */
    public ButtonBuilder displayOptions(DisplayOptions options) {
        enabled = options.enabled();
        visibility = options.visibility();
        return this;
    }

    public ButtonBuilder disabledHint(String hint) {
        disabledHint = hint;
        return this;
    }

    /** The captions the button reserves room for, so that it keeps one width as its caption changes. */
    public ButtonBuilder sizingLabels(List<String> labels) {
        sizingLabels.addAll(labels);
        return this;
    }

    public ButtonBuilder style(Object hint) {
        styleHint = hint;
        return this;
    }

    /** The look the button is built with; a status look also sets the state the button starts in. */
    public ButtonBuilder appearance(ButtonAppearance appearance) {
        if (appearance instanceof ControlStatus status)
            status(status);
        return style(appearance);
    }

    public ButtonBuilder primary(boolean value) {
        primary = value;
        return this;
    }

    /** Makes the button its window's default: Enter presses it when the control with the focus does not take Enter itself. */
    public ButtonBuilder defaultButton(boolean value) {
        defaultButton = value;
        return this;
    }

    public ButtonBuilder secondary(boolean value) {
        primary = !value;
        return this;
    }

    public ButtonBuilder enabled(boolean value) {
        enabled = value;
        return this;
    }

    /** Whether the button is offered at all (hidden when not), and the state it starts in. */
    public ButtonBuilder availability(ControlAvailability availability) {
        enabled = availability.state().enabled();
        visibility = availability.offered() ? availability.state().visibility() : Visibility.HIDDEN;
        return this;
    }

    public ButtonBuilder visibility(Visibility replacement) {
        visibility = replacement;
        return this;
    }

    // ---- actions -----------------------------------------------------------------------------

    public ButtonBuilder onAction(ButtonAction action) {
        actions.add(Objects.requireNonNull(action, "action")::onAction);
        return this;
    }

    public ButtonBuilder action(ButtonAction action) {
        return onAction(action);
    }

    public ButtonBuilder onPress(ButtonAction action) {
        return onAction(action);
    }

    public ButtonBuilder setAction(ActionHandler handler) {
        return onAction(handler);
    }

    public ButtonBuilder setListener(ButtonListener listener) {
        actions.add(Objects.requireNonNull(listener, "listener")::buttonPressed);
        return this;
    }

    public ButtonBuilder onClick(ClickHandler handler) {
        Objects.requireNonNull(handler, "handler");
        actions.add(event -> handler.onClick(event instanceof ClickEvent click ? click : new ClickEvent(event.getButton())));
        return this;
    }

    /** The button runs the command and is enabled while the command is. */
    public ButtonBuilder command(Command command) {
        this.command = java.util.Objects.requireNonNull(command, "command");
        actions.add(event -> command.run());
        return this;
    }

    public ButtonBuilder mnemonic(Mnemonic replacement) {
        mnemonic = replacement;
        return this;
    }

    /** The key that, with Alt, presses the button (the same as {@link #mnemonic}). */
    public ButtonBuilder shortcut(Mnemonic key) {
        return mnemonic(key);
    }

    public Button build() {
        Button button = new Button(this);
        if (command != null) {
            Command bound = command;
            button.setEnabled(enabled && bound.isEnabled());
            bound.observe(() -> button.setEnabled(bound.isEnabled()));
        }
        return button;
    }
}
