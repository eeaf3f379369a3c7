// Stand-in for the toolkit's RegionBinding
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RegionBinding {
}
