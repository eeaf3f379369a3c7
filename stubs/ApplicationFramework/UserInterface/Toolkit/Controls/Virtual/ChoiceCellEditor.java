// Stand-in for the virtual controls' ChoiceCellEditor: edits one cell by choosing one of its options
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceOption;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.awt.Component;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import javax.swing.JOptionPane;

/**
 * Offers the options (their labels), the one with the selected key first chosen, and hands the key
 * of the chosen option to {@code choose} when it differs from the selected one (or always, when
 * {@code reportSame}).
 */
public final class ChoiceCellEditor implements CellEditor {
    private final String title;
    private final List<ChoiceOption> options;
    private final SemanticKey selected;
    private final boolean reportSame;
    private final Consumer<SemanticKey> choose;

    public ChoiceCellEditor(String title, List<ChoiceOption> options, SemanticKey selected, boolean reportSame,
            Consumer<SemanticKey> choose) {
        this.title = title == null ? "" : title;
        this.options = List.copyOf(options);
        this.selected = selected;
        this.reportSame = reportSame;
        this.choose = Objects.requireNonNull(choose, "choose");
    }

    @Override
    public String title() {
        return title;
    }

    public List<ChoiceOption> options() {
        return options;
    }

    public SemanticKey selected() {
        return selected;
    }

    /** Chooses the option at the index; false when the index is out of range or nothing changed. */
    public boolean choose(int index) {
        if (index < 0 || index >= options.size()) {
            return false;
        }
        Object key = options.get(index).getKey();
        if (!(key instanceof SemanticKey chosen) || (!reportSame && chosen.equals(selected))) {
            return false;
        }
        choose.accept(chosen);
        return true;
    }

    @Override
    public boolean edit(Component parent) {
        Object[] labels = options.stream().map(ChoiceOption::getLabel).toArray();
        Object current = null;
        for (int i = 0; i < options.size(); i++) {
            if (Objects.equals(options.get(i).getKey(), selected)) {
                current = labels[i];
            }
        }
        Object picked = JOptionPane.showInputDialog(parent != null ? parent : CellEditor.activeWindow(), title, title,
                JOptionPane.PLAIN_MESSAGE, null, labels, current);
        if (picked == null) {
            return false;
        }
        for (int i = 0; i < labels.length; i++) {
            if (labels[i].equals(picked)) {
                return choose(i);
            }
        }
        return false;
    }
}
