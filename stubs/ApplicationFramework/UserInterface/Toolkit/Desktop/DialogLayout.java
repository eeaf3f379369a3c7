// Stand-in for DialogLayout
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class DialogLayout {
}
