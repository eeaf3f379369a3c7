// Stand-in for the application framework's DialogAnswers: reads a dialog's answer code (the index of the chosen button)
package ApplicationFramework.UserInterface.dialog;

import javax.swing.JOptionPane;

public final class DialogAnswers {
    private DialogAnswers() {
    }

    public static boolean isYes(int answer) {
        return answer == JOptionPane.YES_OPTION;
    }

    public static boolean isNo(int answer) {
        return answer == JOptionPane.NO_OPTION;
    }
}
