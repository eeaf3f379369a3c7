// Stand-in for the common library's PropertyChange: the news that one property changed
package CommonLibrary.Properties;

public class PropertyChange {
    private final Property property;

    public PropertyChange(Property property) {
        this.property = property;
    }

    public Property property() {
        return property;
    }
}
