// Stand-in for the toolkit's RegionControl
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RegionControl {
}
