// Stand-in for the toolkit's RenderState: what a renderer prepared in one pass and applies in the next step (its own data)
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public interface RenderState {
}
