// Stand-in for the toolkit's ShellPart: a named part of a window's shell (a slot for the menu, toolbar...)
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface ShellPart {
    /** The name shown for the part. */
    String getAccessibleName();
}
