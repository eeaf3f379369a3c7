// Stand-in for the toolkit's RegionSpecification
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RegionSpecification {
}
