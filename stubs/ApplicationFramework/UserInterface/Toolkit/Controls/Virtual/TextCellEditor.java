// Stand-in for the virtual controls' TextCellEditor: edits one cell's text in a small input dialog
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import java.awt.Component;
import java.util.Objects;
import java.util.function.BiConsumer;
import javax.swing.JOptionPane;

/**
 * Asks for a cell's new text (at most {@code maxLength} characters; trimmed when {@code trim}) and
 * hands the old and new text to {@code commit} when it changed. The completion sources (e.g. the
 * player names a name cell may be completed from) are kept for editors that offer completion.
 */
public final class TextCellEditor implements CellEditor {
    private final String title;
    private final String initial;
    private final int maxLength;
    private final boolean trim;
    private final Object completions;
    private final Object suggestions;
    private final BiConsumer<String, String> commit;

    public TextCellEditor(String title, String initial, int maxLength, boolean trim,
            BiConsumer<String, String> commit) {
        this(title, initial, maxLength, trim, null, null, commit);
    }

    public TextCellEditor(String title, String initial, int maxLength, boolean trim, Object completions,
            Object suggestions, BiConsumer<String, String> commit) {
        this.title = title == null ? "" : title;
        this.initial = initial == null ? "" : initial;
        this.maxLength = maxLength <= 0 ? Integer.MAX_VALUE : maxLength;
        this.trim = trim;
        this.completions = completions;
        this.suggestions = suggestions;
        this.commit = Objects.requireNonNull(commit, "commit");
    }

    @Override
    public String title() {
        return title;
    }

    public String initial() {
        return initial;
    }

    public int maxLength() {
        return maxLength;
    }

    public Object completions() {
        return completions;
    }

    public Object suggestions() {
        return suggestions;
    }

    /** Hands the value over as if typed: cut to the maximum length, trimmed if asked; false when unchanged. */
    public boolean accept(String typed) {
        if (typed == null) {
            return false;
        }
        String value = trim ? typed.strip() : typed;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
        }
        if (value.equals(initial)) {
            return false;
        }
        commit.accept(initial, value);
        return true;
    }

    @Override
    public boolean edit(Component parent) {
        Object typed = JOptionPane.showInputDialog(parent != null ? parent : CellEditor.activeWindow(), title, title,
                JOptionPane.PLAIN_MESSAGE, null, null, initial);
        return typed != null && accept(typed.toString());
    }
}
