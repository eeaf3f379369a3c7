// Stand-in for the theme configuration's EvaluationContext: the finished values of a theme, for a style evaluator to read
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public class EvaluationContext extends ConfigContext {
    public EvaluationContext(ThemeSheet sheet) {
        super(sheet);
    }
}
