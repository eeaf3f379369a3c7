// Stand-in for the common library's PropertyEvent: the news that one property changed
package CommonLibrary.Properties;

public class PropertyEvent {
    private final Property property;

    public PropertyEvent(Property property) {
        this.property = property;
    }

    public Property property() {
        return property;
    }
}
