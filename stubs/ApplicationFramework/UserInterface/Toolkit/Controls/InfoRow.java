// Stand-in for the toolkit's InfoRow
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class InfoRow {
}
