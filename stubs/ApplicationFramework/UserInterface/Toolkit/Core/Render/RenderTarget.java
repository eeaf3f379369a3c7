// Stand-in for the toolkit's RenderTarget: a surface an image draws itself onto, row by row
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public interface RenderTarget extends PixelSink {
}
