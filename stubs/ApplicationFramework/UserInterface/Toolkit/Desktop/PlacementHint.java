// Stand-in for PlacementHint
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class PlacementHint {
}
