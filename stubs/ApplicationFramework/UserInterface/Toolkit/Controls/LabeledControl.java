// Stand-in for the toolkit's labeled control
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticCommand;
/** A control with a label text. */
public abstract class LabeledControl extends Widget {

    protected LabeledControl(Object identity, String name, Object kind, Object style) {
        super(identity, name, kind, style);
    }

    /** A builder of a labelled control around the control. */
    public static LabeledControlBuilder builder(Control control) {
        return new LabeledControlBuilder(control);
    }

    private EventDispatcher dispatcher;

    /** The control's event dispatch, through which its input handlers pass their results. */
    protected EventDispatcher dispatcher() {
        if (dispatcher == null) {
            dispatcher = new EventDispatcher(this);
        }
        return dispatcher;
    }

    /** The label text. */
    public String getText() {
        return tkName();
    }

    /** Handles a semantic command; the default handles none. */
    protected EventResult commandAction(SemanticCommand command) {
        return EventResult.IGNORED;
    }

    protected KeyResult focusAction(KeyInput input, KeyContext context) {
        return KeyResult.IGNORED;
    }

    protected KeyResult blurAction(KeyInput input, KeyContext context) {
        return KeyResult.IGNORED;
    }

    @Override
    protected EventResult performCommand(SemanticCommand command) {
        return commandAction(command);
    }
}
