// Stand-in for ProblemMessages
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class ProblemMessages {
}
