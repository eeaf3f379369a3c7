// Stand-in for EvaluationContext
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class EvaluationContext {
}
