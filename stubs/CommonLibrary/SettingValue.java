// Stand-in for the common library's SettingValue: marks a type whose constants a choice setting can hold
package CommonLibrary;

public interface SettingValue {
}
