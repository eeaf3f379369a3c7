// Stand-in for the toolkit's HolderBuilder: sets a holder's components, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;

public final class HolderBuilder {
    private final List<Control> children = new ArrayList<>();

    HolderBuilder() {
    }

    /** The held components, which must be controls. */
    public HolderBuilder children(List<? extends Component> replacement) {
        children.clear();
        for (Component component : replacement) {
            children.add((Control) component);
        }
        return this;
    }

    public Holder build() {
        return new Holder(children);
    }
}
