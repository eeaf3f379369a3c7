// Stand-in for the toolkit's RegionBinding: a region control bound to the shell slot it is shown in
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record RegionBinding(RegionControl region, Slot slot) {
    public RegionBinding {
        Objects.requireNonNull(region, "region");
        Objects.requireNonNull(slot, "slot");
    }
}
