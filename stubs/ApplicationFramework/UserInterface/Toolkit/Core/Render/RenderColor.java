// Stand-in for the toolkit's RenderColor: a colour as the renderer sees it
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public interface RenderColor extends Fill {
    int red();

    int green();

    int blue();
}
