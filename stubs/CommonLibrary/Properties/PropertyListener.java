// Stand-in for the common library's PropertyListener: told when a property changes
package CommonLibrary.Properties;

/**
 * A property calls {@link #propertyChanged(Property)}. Listeners override the one form that they
 * use; each default hands the change on to the next form, so every form is reached.
 */
public interface PropertyListener {
    default void propertyChanged(Property property) {
        onPropertyChanged(property);
    }

    default void onPropertyChanged(Property property) {
        onSettingChanged(property);
    }

    default void onSettingChanged(Property property) {
        onModeChanged(property);
    }

    default void onModeChanged(Property property) {
        propertyChanged(new PropertyEvent(property));
    }

    default void propertyChanged(PropertyEvent event) {
        onPropertyChanged(new PropertyChange(event.property()));
    }

    default void onPropertyChanged(PropertyChange change) {
    }
}
