// Stand-in for the toolkit's SectionSelectedEvent: the section of a navigator the user selected (its key, and its place among the sections)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

/** {@code index} names the selected section by its key; {@code position} counts from 0. */
public record SectionSelectedEvent(SemanticKey index, int position) {
    /** The selected section's key. */
    public SemanticKey key() {
        return index;
    }
}
