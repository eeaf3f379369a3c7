// Stand-in for the toolkit's GlyphRun: a run of text ready to draw in one font
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public record GlyphRun(String text, Font font) {
}
