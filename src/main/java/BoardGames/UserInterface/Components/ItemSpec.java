package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ItemReason;

import java.util.Objects;

/**
 * The fixed part of one toolbar item: its name, whether it is a separator, whether it is a badged
 * item (which the toolbar shows as a field carrying its badge text), and the control whose command
 * it runs ({@code null} for a separator).
 */
record ItemSpec(String name, boolean isSeparator, boolean badged, Control control) {

    ItemSpec {
        Objects.requireNonNull(name, "name");
    }

    String getName() {
        return name;
    }

    /** A badged item is shown as a field, so that its badge text can change. */
    boolean isTextField() {
        return badged;
    }

    /**
     * Why the item is not available, as the user is told: the description (or the name) of its
     * control while that control is disabled; {@code null} when the item is available.
     */
    ItemReason getReason() {
        if (control == null || control.isEnabled()) {
            return null;
        }
        String description = control.getDescription();
        return new ItemReason(description != null ? description : control.getAccessibleName());
    }
}
