// Stand-in for the toolkit's theme FontSpec: a theme's base font (family, point size, line height in pixels)
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

public record FontSpec(String family, int size, int lineHeight) {
}
