// Stand-in for the toolkit's RegionControl builder: sets up a region control and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class RegionControlBuilder {
    private final Object key;
    private final String name;
    private final List<?> panels;
    private StateBinding binding;

    RegionControlBuilder(Object key, String name, List<?> panels) {
        this.key = key;
        this.name = name;
        this.panels = List.copyOf(panels);
    }

    /** The state the region starts in. */
    public RegionControlBuilder binding(StateBinding binding) {
        this.binding = binding;
        return this;
    }

    public RegionControl build() {
        return new RegionControl(key, name, panels, binding);
    }
}
