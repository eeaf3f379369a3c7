// Stand-in for the toolkit's CompletionTarget: receives the completion proposed for typed text (none after clear())
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public final class CompletionTarget {
    private String completion;

    public void clear() {
        completion = null;
    }

    public void set(String value) {
        completion = value;
    }

    /** The proposed completion, or null. */
    public String completion() {
        return completion;
    }
}
