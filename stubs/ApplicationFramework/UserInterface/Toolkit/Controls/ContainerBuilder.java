// Stand-in for the toolkit's ContainerBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class ContainerBuilder {
}
