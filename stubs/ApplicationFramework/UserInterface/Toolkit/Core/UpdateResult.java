// Stand-in for the toolkit's UpdateResult: what a state update asks of the toolkit, weakest first
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum UpdateResult {
    NONE, UNCHANGED, HANDLED, REPAINT, CHANGED;

    /** The strongest result the flags ask for: a redraw repaints, a layout or semantics change is a change. */
    public static UpdateResult of(UpdateFlag first, UpdateFlag... rest) {
        UpdateResult result = of(first);
        for (UpdateFlag flag : rest) {
            result = result.combine(of(flag));
        }
        return result;
    }

    private static UpdateResult of(UpdateFlag flag) {
        return switch (flag) {
            case CONSUMED -> HANDLED;
            case REDRAW, PAINT -> REPAINT;
            case LAYOUT, SEMANTICS -> CHANGED;
        };
    }

    /** The stronger of the two results. */
    public UpdateResult combine(UpdateResult other) {
        return other.ordinal() > ordinal() ? other : this;
    }
}
