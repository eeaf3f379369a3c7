// Stand-in for the toolkit's widget: the control base the toolkit's own control kinds build on
package ApplicationFramework.UserInterface.Toolkit.Controls;

/**
 * A widget: a control as the toolkit's control kinds (containers, composites, elements, labels,
 * buttons) build on it, so that any of them can be held where a widget is expected.
 */
public abstract class Widget extends PlanarElement {

    protected Widget() {
        super();
    }

    protected Widget(Object identity) {
        super(identity);
    }

    protected Widget(Object identity, String name) {
        super(identity, name);
    }

    protected Widget(Object identity, String name, Object kind) {
        super(identity, name, kind);
    }

    protected Widget(Object identity, String name, Object kind, Object style) {
        super(identity, name, kind, style);
    }
}
