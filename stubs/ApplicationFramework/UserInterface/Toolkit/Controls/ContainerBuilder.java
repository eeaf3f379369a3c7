// Stand-in for the toolkit's ContainerBuilder: sets a container's style, then builds it around its content
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;

import java.util.List;
import java.util.Objects;

public final class ContainerBuilder {
    private final Control content;
    private StyleKey<?> style;

    public ContainerBuilder(Control content) {
        this.content = Objects.requireNonNull(content, "content");
    }

    public ContainerBuilder style(StyleKey<?> replacement) {
        style = replacement;
        return this;
    }

    /** A container whose content fills it; the style is its options. */
    public Container build() {
        Control child = content;
        return new Container(null, "", List.of(child), style) {
            @Override
            public Size measure(LayoutContext context, Constraints constraints) {
                return child.desiredSize(context, constraints);
            }

            @Override
            protected void layout(LayoutContext context) {
                layoutChild(child, bounds(), context);
            }
        };
    }
}
