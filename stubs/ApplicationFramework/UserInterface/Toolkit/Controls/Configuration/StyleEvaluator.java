// Stand-in for StyleEvaluator
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class StyleEvaluator<T> {
}
