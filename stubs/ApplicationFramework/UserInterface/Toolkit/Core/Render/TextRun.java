// Stand-in for the toolkit's TextRun: the measured width and height of a run of text
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public record TextRun(int width, int height) {
}
