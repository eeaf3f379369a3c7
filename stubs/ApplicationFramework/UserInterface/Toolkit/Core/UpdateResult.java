// Stand-in for the toolkit's UpdateResult: what a state update asks of the toolkit, weakest first
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum UpdateResult {
    NONE, UNCHANGED, REPAINT, CHANGED;

    /** The result of a redraw request, and of a consumed event that also changed state. */
    public static UpdateResult of(UpdateFlag... flags) {
        UpdateResult result = NONE;
        for (UpdateFlag flag : flags) {
            result = result.combine(flag == UpdateFlag.REDRAW ? REPAINT : UNCHANGED);
        }
        return result;
    }

    /** The stronger of the two results. */
    public UpdateResult combine(UpdateResult other) {
        return other.ordinal() > ordinal() ? other : this;
    }
}
