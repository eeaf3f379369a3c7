// Stand-in for the application framework's PromptAnswer: reads a prompt's answer code (the index of the chosen button)
package ApplicationFramework.UserInterface.Prompts;

import javax.swing.JOptionPane;

public final class PromptAnswer {
    private PromptAnswer() {
    }

    /** Whether the first (OK or yes) button was chosen. */
    public static boolean isAccepted(int answer) {
        return answer == JOptionPane.OK_OPTION;
    }
}
