// Stand-in for the desktop dialogs' DialogHost: shows the dialog that a request asks for and answers what the user chose
package ui.dialogs;

import CommonLibrary.Serialization.Message;
import ui.dialogs.requests.SidePanelRequest;
import ui.dialogs.results.IndexResult;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import java.util.List;
import java.util.function.Supplier;

public final class DialogHost {
    private final Supplier<List<String>> choices;

    /** {@code choices} gives the entries the side panel offers, in order. */
    public DialogHost(Supplier<List<String>> choices) {
        this.choices = choices;
    }

    /**
     * Shows the side panel's list and waits for the user: an {@link IndexResult} with the chosen entry, or
     * {@code null} when the user cancels or there is nothing to choose.
     */
    public Message show(SidePanelRequest request) {
        List<String> entries = choices.get();
        if (entries.isEmpty()) {
            return null;
        }
        JList<String> list = new JList<>(entries.toArray(String[]::new));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setSelectedIndex(0);
        int answer = JOptionPane.showConfirmDialog(null, new JScrollPane(list), null, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE);
        return answer == JOptionPane.OK_OPTION && list.getSelectedIndex() >= 0 ? new IndexResult(list.getSelectedIndex()) : null;
    }
}
