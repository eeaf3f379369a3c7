// Stand-in for the toolkit's FocusRequest: a request to move the keyboard focus to a target or in a direction
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** The target (a key or semantic node) asked for, and the direction of a step, NEXT for a plain request. */
public record FocusRequest(Object target, Direction direction) {
    public FocusRequest(Object target) {
        this(target, Direction.NEXT);
    }
}
