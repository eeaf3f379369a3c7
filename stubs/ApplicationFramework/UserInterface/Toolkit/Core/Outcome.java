// Stand-in for the toolkit's Outcome: what an input or animation step did, weakest first
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum Outcome {
    UNCHANGED, CONSUMED, DIRTY, CHANGED;

    /** The stronger of the two outcomes. */
    public Outcome and(Outcome other) {
        return other.ordinal() > ordinal() ? other : this;
    }

    /** The stronger of the two outcomes, as {@link #and}. */
    public Outcome with(Outcome other) {
        return and(other);
    }
}
