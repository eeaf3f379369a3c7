// Stand-in for the toolkit's FrameBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class FrameBuilder {
}
