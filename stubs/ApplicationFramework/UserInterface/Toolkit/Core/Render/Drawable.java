// Stand-in for the toolkit's Drawable: something that can be drawn as an image
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public interface Drawable {
    java.awt.Image toAwt();
}
