// Stand-in for the toolkit's GestureState: whether a pointer gesture in progress blocks other input
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record GestureState(boolean blocked) {
    public static final GestureState IDLE = new GestureState(false);

    public boolean isBlocked() {
        return blocked;
    }
}
