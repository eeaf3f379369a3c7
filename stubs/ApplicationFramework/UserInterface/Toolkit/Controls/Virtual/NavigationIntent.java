// Stand-in for the virtual controls' NavigationIntent: a move to a node, stamped so that late ones can be told apart
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public final class NavigationIntent {
    private final long target;
    private final long stamp;

    public NavigationIntent(long target, long stamp) {
        this.target = target;
        this.stamp = stamp;
    }

    public long getTarget() {
        return target;
    }

    public long getStamp() {
        return stamp;
    }
}
