// Stand-in for the virtual controls' IconSet: the icons a virtual view's cells show, by ordinal
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.IconDescriptor;

import java.util.List;
import java.util.Optional;

/** Icons by ordinal, in the order given. */
public final class IconSet {
    private final List<IconEntry> entries;

    public IconSet(List<IconEntry> entries) {
        this.entries = List.copyOf(entries);
    }

    public List<IconEntry> entries() {
        return entries;
    }

    /** The icon of the ordinal, if the set has one. */
    public Optional<IconDescriptor> iconFor(long ordinal) {
        return entries.stream().filter(entry -> entry.ordinal() == ordinal).map(IconEntry::icon).findFirst();
    }

    public int size() {
        return entries.size();
    }
}
