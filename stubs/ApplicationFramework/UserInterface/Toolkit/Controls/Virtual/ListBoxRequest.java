// Stand-in for the virtual controls' ListBoxRequest: a list box that a table asks to open over a cell
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.ListBoxItem;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * The list box's accessible name, its items, the key of the item shown selected, whether
 * activating an item closes the list box, and who is told the key of the item the user activates.
 */
public record ListBoxRequest(String semanticName, List<ListBoxItem> items, SemanticKey selected,
        boolean dismissOnActivate, Consumer<SemanticKey> onActivate) {
    public ListBoxRequest {
        items = List.copyOf(items);
        Objects.requireNonNull(onActivate, "onActivate");
    }
}
