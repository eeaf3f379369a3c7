package BoardGames.UserInterface;

import java.util.Objects;

/**
 * Builds the window title from the game name and the file label.
 */
public final class WindowTitleFormatter
{
    /**
     * Separates the game name from the file label.
     */
    private static final String SEPARATOR = " · ";

    /**
     * Appended when the file has unsaved changes.
     */
    private static final String UNSAVED_MARK = " *";

    private WindowTitleFormatter()
    {
    }

    /**
     * Returns "game · file", followed by " *" when there are unsaved changes.
     */
    public static String formatTitle(String szGameName, String szFileLabel, boolean bUnsaved)
    {
        // A null name throws NullPointerException. Empty strings are accepted.
        String szChecked = Objects.requireNonNull(szGameName, "gameName");
        String szFile = Objects.requireNonNull(szFileLabel, "fileLabel");
        String szMark = bUnsaved ? UNSAVED_MARK : "";
        // For example, "Chess", "game1" and true give "Chess · game1 *".
        return szChecked + SEPARATOR + szFile + szMark;
    }
}
