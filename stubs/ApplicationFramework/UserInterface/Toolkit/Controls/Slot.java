// Stand-in for the toolkit's Slot: a named place in a window's shell that holds one control
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class Slot extends SingleContentWidget implements ShellPart {
    public Slot(Object key, String label, Control content) {
        super(key, label);
        show(Objects.requireNonNull(content, "content"));
    }

    /** Renames the slot when the batch commits. */
    public void setLabel(UpdateBatch batch, String label) {
        Objects.requireNonNull(label, "label");
        setName(batch, label);
    }
}
