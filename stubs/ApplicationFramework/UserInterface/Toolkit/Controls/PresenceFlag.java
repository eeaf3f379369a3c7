// Stand-in for the toolkit's PresenceFlag: whether a control starts in its parent's layout, set or left to the default
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record PresenceFlag(boolean explicit, Presence presence) {
    /** No presence set: the control is present. */
    public static final PresenceFlag NONE = new PresenceFlag(false, Presence.PRESENT);

    public PresenceFlag {
        Objects.requireNonNull(presence, "presence");
    }
}
