// Stand-in for the toolkit's ThemeBorder (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

public final class ThemeBorder {
}
