// Stand-in for the theme configuration's StyleEvaluator: derives a value (an effect) from a finished theme
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public abstract class StyleEvaluator<T> {
    /**
     * @param accumulator the value so far
     * @param context the theme's values
     * @return the new value
     */
    public abstract T evaluate(T accumulator, EvaluationContext context);
}
