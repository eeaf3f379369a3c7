// Stand-in for PlacementPolicy
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public enum PlacementPolicy {
    DEFAULT
}
