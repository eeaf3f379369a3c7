// Stand-in for the toolkit's PendingTask
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class PendingTask<T> {
}
