package BoardGames.UserInterface.Dialogs;

/**
 * The checks of the move annotation editor.
 */
public final class AnnotationEditorDialog {

    private AnnotationEditorDialog() {
    }

    /**
     * Whether an annotation holds a character that cannot be kept in a game file: a control
     * character other than tab, line feed and carriage return, or a closing brace, which would
     * end the comment that holds the annotation.
     *
     * @param annotation the annotation text; {@code null} holds none
     * @return {@code true} when the annotation must be refused
     */
    public static boolean hasIllegalCharacters(final String annotation) {
        if (annotation == null) {
            return false;
        }
        for (int index = 0; index < annotation.length(); index++) {
            final char c = annotation.charAt(index);
            if (c == '}') {
                return true;
            }
            if (Character.isISOControl(c) && c != '\t' && c != '\n' && c != '\r') {
                return true;
            }
        }
        return false;
    }
}
