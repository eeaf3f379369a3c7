// Stand-in for the toolkit's control image (an image a control draws)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** An image a control draws: its size, and its pixels drawn into a rectangle. */
public interface Image {

    int getWidth();

    int getHeight();

    /** Draws the image scaled into the rectangle of a graphics. */
    void draw(java.awt.Graphics2D graphics, int x, int y, int width, int height);
}
