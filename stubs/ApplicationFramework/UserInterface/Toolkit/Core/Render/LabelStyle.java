// Stand-in for the toolkit's LabelStyle: the font and colour a label's text is drawn in
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public record LabelStyle(Font font, Color color) {
}
