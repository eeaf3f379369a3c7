// Stand-in for the toolkit's FixedSizeFrameBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class FixedSizeFrameBuilder {
}
