package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSource;

import java.util.Objects;

/**
 * A toolbar text field's current string, written when the state changes and emitted to a text
 * sink on demand; the field is volatile so a reader sees the latest write.
 */
final class TextValue implements TextSource {

    /** The current value. */
    private volatile String value;

    /**
     * The value the field opens with.
     *
     * @param initial the opening value
     */
    TextValue(final String initial) {
        value = Objects.requireNonNull(initial, "value");
    }

    /**
     * Stores the current value.
     *
     * @param next the current value
     * @return {@code true} when it differs from the stored one
     */
    final boolean setIfChanged(final String next) {
        String nextValue = Objects.requireNonNull(next, "next");
        // A null value is rejected. An equal string leaves the stored value alone and reports
        // false.
        if (value.equals(nextValue)) {
            return false;
        }
        // This is a single volatile write, so a writeTo on another thread sees the old or the new
        // string, never a mix.
        value = nextValue;
        return true;
    }

    /**
     * Emits the stored value.
     *
     * @param destination the destination
     */
    @Override
    public void writeTo(final TextSink destination) {
        TextSink destinationObj = Objects.requireNonNull(destination, "destination");
        // begin is called before the value is written.
        destinationObj.begin();
        destinationObj.write(value);
    }
}
