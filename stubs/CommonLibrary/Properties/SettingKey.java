// Stand-in for the common library's SettingKey: the name of one setting
package CommonLibrary.Properties;

public record SettingKey(String name) {
}
