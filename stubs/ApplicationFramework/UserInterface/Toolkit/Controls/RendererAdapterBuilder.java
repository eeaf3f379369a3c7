// Stand-in for the toolkit's RendererAdapterBuilder: a renderer registered for one kind of virtual control
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ControlKinds;

import java.util.Objects;

public final class RendererAdapterBuilder<T> {
    private final ControlKinds kind;
    private final Object renderer;

    public RendererAdapterBuilder(ControlKinds kind, Object renderer) {
        this.kind = Objects.requireNonNull(kind, "kind");
        this.renderer = Objects.requireNonNull(renderer, "renderer");
    }

    public ControlKinds kind() {
        return kind;
    }

    public Object renderer() {
        return renderer;
    }
}
