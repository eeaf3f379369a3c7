// Stand-in for the toolkit's RendererAdapterBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RendererAdapterBuilder<T> {
}
