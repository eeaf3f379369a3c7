// Stand-in for IconSet
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class IconSet {
}
