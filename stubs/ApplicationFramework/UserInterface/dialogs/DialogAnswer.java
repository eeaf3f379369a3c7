// Stand-in for the application framework's DialogAnswer: reads a dialog's answer code (the index of the chosen button)
package ApplicationFramework.UserInterface.dialogs;

import javax.swing.JOptionPane;

public final class DialogAnswer {
    private DialogAnswer() {
    }

    /** Whether the first (OK or yes) button was chosen. */
    public static boolean isConfirmed(int answer) {
        return answer == JOptionPane.OK_OPTION;
    }
}
