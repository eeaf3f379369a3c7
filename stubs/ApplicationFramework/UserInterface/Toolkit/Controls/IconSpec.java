// Stand-in for the toolkit's IconSpec: an icon given by its image path, an optional icon, and a text beside it
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** {@code icon} is the icon when it is already loaded, null to load it from {@code path}. */
public record IconSpec(String path, Icon icon, String text) {
}
