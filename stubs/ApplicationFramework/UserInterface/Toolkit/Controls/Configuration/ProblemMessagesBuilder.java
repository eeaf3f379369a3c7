// Stand-in for ProblemMessagesBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class ProblemMessagesBuilder {
}
