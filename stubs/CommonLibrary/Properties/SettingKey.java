// Stand-in for the common library's SettingKey: a property that names one setting (the library's settings are all of this kind)
package CommonLibrary.Properties;

public abstract class SettingKey extends Property {
    protected SettingKey(String key) {
        super(key);
    }
}
