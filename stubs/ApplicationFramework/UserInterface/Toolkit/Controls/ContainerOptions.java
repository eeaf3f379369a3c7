// Stand-in for the toolkit's ContainerOptions: whether a container clips its children, and how it sizes its child
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record ContainerOptions(boolean clips, ChildSizing sizing) {
    public ContainerOptions {
        Objects.requireNonNull(sizing, "sizing");
    }
}
