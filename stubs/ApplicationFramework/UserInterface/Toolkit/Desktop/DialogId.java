// Stand-in for the desktop toolkit's DialogId: the id a dialog is known by (its placement and semantics are stored under it)
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.Objects;

/** A dialog's id, e.g. "settings". */
public record DialogId(String value) {
    public DialogId {
        Objects.requireNonNull(value, "value");
    }

    @Override
    public String toString() {
        return value;
    }
}
