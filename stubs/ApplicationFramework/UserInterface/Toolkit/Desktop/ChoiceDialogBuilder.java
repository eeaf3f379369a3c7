// Stand-in for the desktop toolkit's ChoiceDialogBuilder: collects a choice dialog's options and its cancel option
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public final class ChoiceDialogBuilder {
    private final MessageBoxBuilder box;
    private final java.util.List<Integer> values = new java.util.ArrayList<>();
    private int cancelOption = -1;

    ChoiceDialogBuilder(Object key, String title, String message) {
        this.box = MessageBox.builder(key, title, message);
    }

    public ChoiceDialogBuilder setMessageType(MessageType type, String caption) {
        box.icon(type == MessageType.WARNING ? MessageIcon.WARNING : MessageIcon.INFORMATION, caption);
        return this;
    }

    public ChoiceDialogBuilder addOption(String label, Integer value) {
        box.button(label, value);
        values.add(value);
        return this;
    }

    /** The option (by index) that closing the dialog without a choice stands for. */
    public ChoiceDialogBuilder setCancelOption(int index) {
        this.cancelOption = index;
        return this;
    }

    public ChoiceDialog build() {
        box.dismissValue(cancelOption >= 0 && cancelOption < values.size() ? values.get(cancelOption) : null);
        return new ChoiceDialog(box.build());
    }
}
