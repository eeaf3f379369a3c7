// Stand-in for the toolkit's ControlRow
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlRow {
}
