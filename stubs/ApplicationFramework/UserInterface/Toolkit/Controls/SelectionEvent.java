// Stand-in for the toolkit's SelectionEvent: which option (by key and position) the user selected
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.NodeId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsKey;

public class SelectionEvent {
    private final Object key;
    private final long index;

    public SelectionEvent(Object key, long index) {
        this.key = key;
        this.index = index;
    }

    /** The key of the selected option. */
    public SemanticsKey getSelection() {
        return StandInKeys.semanticsKey(key);
    }

    public NodeId selectedId() {
        return StandInKeys.nodeId(key);
    }

    /** The position of the selected option. */
    public long index() {
        return index;
    }

    public long getRow() {
        return index;
    }

    public long selectedKey() {
        return index;
    }
}
