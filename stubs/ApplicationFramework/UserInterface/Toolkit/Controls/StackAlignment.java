// Stand-in for the toolkit's StackAlignment: how a stack layer sits in its stack
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum StackAlignment {
    FILL
}
