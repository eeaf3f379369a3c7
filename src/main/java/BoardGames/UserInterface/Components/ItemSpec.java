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
     * What the item stands for: the control whose command a click runs, with the text the user is
     * told (the description of a disabled control, else its name); {@code null} for a separator.
     */
    ItemReason getReason() {
        if (control == null) {
            return null;
        }
        String description = control.isEnabled() ? null : control.getDescription();
        return new ItemReason(description != null ? description : control.getAccessibleName(), control);
    }
}
