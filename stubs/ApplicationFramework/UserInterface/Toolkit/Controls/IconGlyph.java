// Stand-in for the toolkit's IconGlyph
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class IconGlyph {
}
