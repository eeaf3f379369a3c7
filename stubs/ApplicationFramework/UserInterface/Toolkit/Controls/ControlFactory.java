// Stand-in for the toolkit's ControlFactory: the kind (style key or type) and renderer that controls of one kind are made with
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class ControlFactory<T> {
    private final Object kind;
    private final Object renderer;

    public ControlFactory(Object kind, Object renderer) {
        this.kind = Objects.requireNonNull(kind, "kind");
        this.renderer = renderer;
    }

    /** The style key or type the controls are made under. */
    public Object kind() {
        return kind;
    }

    /** The renderer, skin or handler the controls are made with. */
    public Object renderer() {
        return renderer;
    }
}
