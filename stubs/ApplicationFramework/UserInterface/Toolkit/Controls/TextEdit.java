// Stand-in for the toolkit's TextEdit: text that the user put into a field at a position, empty where the user deleted
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record TextEdit(long position, String text) {
}
