// Stand-in for the toolkit's Brush: a paint used for text, icons and lines
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public interface Brush extends Paint {
}
