// Stand-in for the toolkit's plain control base
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control built with a key, a name and its parent. */
public abstract class BaseControl extends Widget {

    protected BaseControl(Object identity, String name, Object kind) {
        super(identity, name, kind);
    }

    /** The control's key. */
    protected ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey key() {
        return getKey();
    }

    /** The control's label: its text. */
    protected String label() {
        return getAccessibleName();
    }
}
