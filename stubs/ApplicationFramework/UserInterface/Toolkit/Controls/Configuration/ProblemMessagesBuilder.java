// Stand-in for the theme configuration's ProblemMessagesBuilder: collects the words for theme problems
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

import java.util.EnumMap;
import java.util.Map;

public final class ProblemMessagesBuilder {
    private final Map<ThemeProblem, String> messages = new EnumMap<>(ThemeProblem.class);

    public ProblemMessagesBuilder put(ThemeProblem problem, String message) {
        messages.put(problem, message);
        return this;
    }

    public ProblemMessages build() {
        return new ProblemMessages(messages);
    }
}
