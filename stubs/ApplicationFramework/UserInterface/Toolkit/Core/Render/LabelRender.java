// Stand-in for the toolkit's LabelRender: how a label draws its text (font, colour, cut with an ellipsis or wrapped)
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public record LabelRender(Font font, Color color, boolean ellipsis) {
}
