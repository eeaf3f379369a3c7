// Stand-in for MenuBinding: the list box a cell of one column of a virtual table opens
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import java.util.Objects;

/** A cell of the column {@code column} opens the list box that {@code provider} finds for it. */
public record MenuBinding(long column, ListBoxProvider provider) {
    public MenuBinding {
        Objects.requireNonNull(provider, "provider");
    }
}
