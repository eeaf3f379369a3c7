// Stand-in for the toolkit's TaskRunner
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class TaskRunner {
}
