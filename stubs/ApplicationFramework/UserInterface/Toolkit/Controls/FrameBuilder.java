// Stand-in for the toolkit's FrameBuilder: sets a frame's id and role, then builds it around its anchored children
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public final class FrameBuilder {
    private final List<FrameChild> children;
    private Object id;
    private ControlRole role = ControlRole.DEFAULT;

    FrameBuilder(List<FrameChild> children) {
        this.children = List.copyOf(children);
    }

    public FrameBuilder id(Object replacement) {
        id = replacement;
        return this;
    }

    public FrameBuilder role(ControlRole replacement) {
        role = replacement;
        return this;
    }

    public Frame build() {
        return new Frame(id, children, role);
    }
}
