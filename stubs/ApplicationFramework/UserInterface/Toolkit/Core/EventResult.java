// Stand-in for the toolkit's EventResult: how a control dealt with an event, weakest first
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum EventResult {
    IGNORED, HANDLED, REPAINT, CHANGED;

    public static EventResult of(EventFlag... flags) {
        boolean handled = false;
        boolean repaint = false;
        for (EventFlag flag : flags) {
            handled |= flag == EventFlag.HANDLED;
            repaint |= flag == EventFlag.REPAINT;
        }
        return repaint ? REPAINT : handled ? HANDLED : IGNORED;
    }
}
