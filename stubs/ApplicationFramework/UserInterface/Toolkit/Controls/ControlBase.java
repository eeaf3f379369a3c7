// Stand-in for the toolkit's control base with traits and spec
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control built with a key, a name, its traits or options, and its spec. */
public abstract class ControlBase extends Widget {

    protected ControlBase(Object identity, String name, Object kind) {
        super(identity, name, kind);
    }

    protected ControlBase(Object identity, String name, Object kind, Object style) {
        super(identity, name, kind, style);
    }
}
