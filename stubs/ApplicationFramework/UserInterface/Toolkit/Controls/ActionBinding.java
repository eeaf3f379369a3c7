// Stand-in for the toolkit's ActionBinding
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ActionBinding {
}
