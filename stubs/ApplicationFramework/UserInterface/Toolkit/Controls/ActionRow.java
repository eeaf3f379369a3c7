// Stand-in for the toolkit's ActionRow
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ActionRow {
}
