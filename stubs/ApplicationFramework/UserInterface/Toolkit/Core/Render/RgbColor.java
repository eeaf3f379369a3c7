// Stand-in for the toolkit's RgbColor: an opaque colour given by red, green and blue
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public interface RgbColor extends RenderColor {
    static RgbColor of(int red, int green, int blue) {
        return Color.rgb(red, green, blue);
    }
}
