// Stand-in for the toolkit's Align: where content sits along an axis
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum Align {
    START, CENTER
}
