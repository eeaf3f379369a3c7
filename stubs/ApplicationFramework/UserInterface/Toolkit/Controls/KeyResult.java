// Stand-in for the toolkit's KeyResult: whether a control took a key, and what taking it did
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Outcome;
import ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult;

/** {@code handled} tells whether the key was taken; {@code effect} is what taking it did, or null. */
public record KeyResult(boolean handled, Object effect) {
    public static final KeyResult IGNORED = new KeyResult(false, null);
    public static final KeyResult CONSUMED = new KeyResult(true, null);

    public static KeyResult ignored() {
        return IGNORED;
    }

    /** The empty result: nothing took the key. */
    public static KeyResult none() {
        return IGNORED;
    }

    public static KeyResult consumed() {
        return CONSUMED;
    }

    public static KeyResult consumed(Outcome outcome) {
        return new KeyResult(true, outcome);
    }

    public static KeyResult handled(UpdateResult result) {
        return new KeyResult(true, result);
    }

    /** The key was taken unless the event result says it was ignored. */
    public static KeyResult of(EventResult result) {
        return new KeyResult(result != null && result != EventResult.IGNORED, result);
    }

    public boolean isHandled() {
        return handled;
    }
}
