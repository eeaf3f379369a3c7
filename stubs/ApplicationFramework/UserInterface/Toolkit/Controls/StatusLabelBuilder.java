// Stand-in for the toolkit's StatusLabel builder: sets up a status label and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class StatusLabelBuilder {
    final Object key;
    final String label;
    boolean compact;
    StatusIcon icon;
    Object wording;
    Validation validation;

    StatusLabelBuilder(Object key, String label) {
        this.key = key;
        this.label = label;
    }

    /** Less space between the icon and the text. */
    public StatusLabelBuilder compact() {
        this.compact = true;
        return this;
    }

    public StatusLabelBuilder icon(StatusIcon icon) {
        this.icon = icon;
        return this;
    }

    /** The wording (label texts of the language) the label follows. */
    public StatusLabelBuilder wording(Object wording) {
        this.wording = wording;
        return this;
    }

    /** The state the label starts in: its visibility. */
    public StatusLabelBuilder validation(Validation validation) {
        this.validation = validation;
        return this;
    }

    public StatusLabel build() {
        return new StatusLabel(this);
    }
}
