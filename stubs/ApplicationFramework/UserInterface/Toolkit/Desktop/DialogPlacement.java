// Stand-in for DialogPlacement
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public enum DialogPlacement {
    CENTERED
}
