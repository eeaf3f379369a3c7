// Stand-in for the toolkit's PreparedText: text made ready for layout and drawing
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public record PreparedText(String text) {
    @Override
    public String toString() {
        return text;
    }
}
