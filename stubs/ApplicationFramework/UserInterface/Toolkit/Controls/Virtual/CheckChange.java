// Stand-in for CheckChange
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class CheckChange {
}
