// Stand-in for the application framework's DialogAnswers: reads a dialog's answer code (the index of the chosen button)
package ApplicationFramework.UserInterface.dialogs;

import javax.swing.JOptionPane;

public final class DialogAnswers {
    private DialogAnswers() {
    }

    /** Whether the first (OK or yes) button was chosen. */
    public static boolean isAccepted(int answer) {
        return answer == JOptionPane.OK_OPTION;
    }
}
