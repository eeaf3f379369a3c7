// Stand-in for the toolkit's RunKind: the state a run of a label's text is drawn in
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum RunKind {
    DEFAULT, ACTIVE, PRESSED, DISABLED, SELECTED, CHECKED, UNCHECKED;

    /** The visitor's style for this kind of run. */
    public <T> T accept(RunKindVisitor<T> visitor) {
        return switch (this) {
            case DEFAULT -> visitor.getDefaultStyleOption();
            case ACTIVE -> visitor.getActiveStyleOption();
            case PRESSED -> visitor.getPressedStyle();
            case DISABLED -> visitor.getDisabledStyle();
            case SELECTED -> visitor.getSelectedStyle();
            case CHECKED -> visitor.getCheckedStyle();
            case UNCHECKED -> visitor.getUncheckedStyle();
        };
    }
}
