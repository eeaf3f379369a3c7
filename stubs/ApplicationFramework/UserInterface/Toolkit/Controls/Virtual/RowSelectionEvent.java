// Stand-in for the virtual controls' RowSelectionEvent: a row of a virtual table was selected, with the row's properties
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import java.util.Map;

public record RowSelectionEvent(long rowId, Map<Object, Object> properties) {
    public RowSelectionEvent {
        properties = Map.copyOf(properties);
    }

    /** The row's properties by key; a key the row does not carry gives its default. */
    @Override
    public Map<Object, Object> properties() {
        return new java.util.HashMap<>(properties) {
            @Override
            public Object get(Object key) {
                return containsKey(key) || !(key instanceof PropertyKey<?> property) ? super.get(key)
                        : property.defaultValue();
            }
        };
    }
}
