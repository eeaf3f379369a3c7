// Stand-in for the theme configuration's ProblemMessages: the words for each problem a theme text can have
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

import java.util.EnumMap;
import java.util.Map;

public record ProblemMessages(Map<ThemeProblem, String> messages) {
    public ProblemMessages {
        messages = messages.isEmpty() ? Map.of() : new EnumMap<>(messages);
    }

    public static ProblemMessagesBuilder builder() {
        return new ProblemMessagesBuilder();
    }

    /** The words for the problem, or its name when none were given. */
    public String messageFor(ThemeProblem problem) {
        return messages.getOrDefault(problem, problem.name());
    }
}
