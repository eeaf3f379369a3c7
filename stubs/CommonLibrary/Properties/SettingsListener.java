// Stand-in for the common library's SettingsListener: told which setting changed, by its key
package CommonLibrary.Properties;

public interface SettingsListener {
    void settingChanged(SettingKey key);
}
