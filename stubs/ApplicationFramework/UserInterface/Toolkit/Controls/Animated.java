// Stand-in for the toolkit's animated marker (a control that advances on frame ticks)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control that advances on frame ticks; the defaults describe a still control. */
public interface Animated {

    /** Advances to the frame time, in nanoseconds; a still control has nothing to advance. */
    default Object tick(long now) {
        return null;
    }

    default boolean isSpinningNow() {
        return false;
    }
}
