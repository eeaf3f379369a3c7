package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuilder;

/** Cell texts of the dossier tables beside those of {@link PlayerDossier}. */
final class DossierCells {

    private DossierCells() {
    }

    /** A rating or count; 0 and below print a dash. */
    static void appendCount(long value, TextBuilder out) {
        if (value <= 0L) out.append(PlayerDossier.EM_DASH);
        else out.append(value);
    }

    /**
     * An ECO code from its number: the letter A to E for the hundreds, then two digits, so 0 gives
     * A00 and 142 gives B42. Numbers past E99 print a dash.
     */
    static void appendEco(int code, TextBuilder out) {
        if (code < 0 || code >= 500) {
            out.append(PlayerDossier.EM_DASH);
            return;
        }
        out.append((char) ('A' + code / 100));
        int number = code % 100;
        if (number < 10) out.append('0');
        out.append(number);
    }

    /** The share of the points won in percent, two points a game; no games print a dash. */
    static void appendScore(long points, int games, TextBuilder out) {
        if (games <= 0) {
            out.append(PlayerDossier.EM_DASH);
            return;
        }
        out.append(points * 100L / (2L * games));
        out.append('%');
    }
}
