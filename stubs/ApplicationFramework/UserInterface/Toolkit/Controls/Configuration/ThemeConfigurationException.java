// Stand-in for the theme configuration's ThemeConfigurationException: a theme text that cannot be used, with its problems
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

import java.util.List;

public class ThemeConfigurationException extends RuntimeException {
    private final List<ThemeConfigurationError> errors;

    public ThemeConfigurationException(List<ThemeConfigurationError> errors) {
        super(errors.isEmpty() ? "invalid theme" : errors.getFirst().getMessage());
        this.errors = List.copyOf(errors);
    }

    public List<ThemeConfigurationError> getErrors() {
        return errors;
    }
}
