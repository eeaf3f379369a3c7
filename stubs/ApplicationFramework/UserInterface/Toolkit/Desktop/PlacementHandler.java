// Stand-in for PlacementHandler
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class PlacementHandler {
}
