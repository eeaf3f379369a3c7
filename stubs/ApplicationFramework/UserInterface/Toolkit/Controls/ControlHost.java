// Stand-in for the toolkit's control host (a control hosting one content child)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control hosting one content child: a content control under the host's name. */
public abstract class ControlHost extends ContentControl {

    protected ControlHost(Object identity, String name, Control content) {
        super(identity, name, content);
    }

    /** A control over one child, with its semantic role, its focus or layout mode and its renderer. */
    protected ControlHost(Object identity, String name, Control content, Object role, Object mode, Object renderer) {
        super(identity, name, content, role, mode, renderer);
    }
}
