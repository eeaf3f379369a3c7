// Stand-in for the toolkit's retained control
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Outcome;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticCommand;
/** A retained control built with a key, a name, its traits and its factory. */
public abstract class RetainedControl extends Widget {

    protected RetainedControl(Object identity, String name, Object kind, Object style) {
        super(identity, name, kind, style);
    }

    /** Handles a semantic command; the default handles none. */
    @Override
    protected Outcome handleCommand(SemanticCommand command) {
        return Outcome.UNCHANGED;
    }

    /** Shows the press: the control is painted again (its skin reads the press state); answers DIRTY. */
    protected Outcome pressFeedback() {
        invalidate();
        return Outcome.DIRTY;
    }

    /** The accessible role the control reports. */
    public AccessibleRole getAccessibleRole() {
        return null;
    }

    /** Whether the control has the keyboard focus, as its skin reads it. */
    public boolean focusState() {
        return isFocused();
    }
}
