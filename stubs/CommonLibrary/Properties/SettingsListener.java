// Stand-in for the common library's SettingsListener: a property listener told which setting changed
package CommonLibrary.Properties;

public interface SettingsListener extends PropertyListener {
    void settingChanged(SettingKey key);

    /** A change of a setting is handed on as its key. */
    @Override
    default void propertyChanged(Property property) {
        if (property instanceof SettingKey key) settingChanged(key);
    }
}
