// Stand-in for the toolkit's ContainerOptions
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ContainerOptions {
}
