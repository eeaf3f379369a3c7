// Stand-in for IconEntry
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class IconEntry {
}
