// Stand-in for the toolkit's ControlBuilder: how controls of one kind are made (their type and renderer), or the settings of one command control
package ApplicationFramework.UserInterface.Toolkit.Controls;

/**
 * Either the type and renderer that controls of one kind are built with (handed to their
 * constructors), or a builder for a command control: a button named {@code name} that runs
 * {@code handler} (a Runnable or a button action) and is enabled or disabled with a reason.
 */
public class ControlBuilder<T> extends ControlFactory<T> {
    private boolean enabled = true;
    private String disabledReason = "";

    public ControlBuilder(Object type, Object renderer) {
        super(type, renderer);
    }

    public ControlBuilder(ControlName name, Object handler) {
        this((Object) name, handler);
    }

    private boolean checked;
    private String label;

    /** Whether the control starts checked (the stand-in's command button shows no check mark). */
    public ControlBuilder<T> checked(boolean value) {
        checked = value;
        return this;
    }

    /** The label the control shows. */
    public ControlBuilder<T> label(String text) {
        label = text;
        return this;
    }

    public ControlBuilder<T> enabled(boolean value) {
        enabled = value;
        return this;
    }

    /** Disables the control and gives the reason it shows. */
    public ControlBuilder<T> disabledReason(String reason) {
        enabled = false;
        disabledReason = reason == null ? "" : reason;
        return this;
    }

    /** Builds the command control: a button named after this builder's name that runs its handler. */
    public Control build() {
        ButtonBuilder button = Button.builder(kind(), label != null ? label : kind().toString()).description(disabledReason).enabled(enabled);
        if (renderer() != null) {
            button.runs(renderer());
        }
        return button.build();
    }
}
