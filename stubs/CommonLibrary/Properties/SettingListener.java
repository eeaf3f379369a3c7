// Stand-in for the common library's SettingListener: a property listener that takes changes as onSettingChanged
package CommonLibrary.Properties;

public interface SettingListener extends PropertyListener {
}
