/*
 * Collects characters into a growable char array that starts at 64 and doubles whenever full, with
 * multiplyExact throwing instead of overflowing. reset only zeroes the length, so the grown array
 * is reused, and toString copies just the first length characters.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Arrays;

final class TextBuffer implements CharSink {
    char[] buffer = new char[64];
    int length;

    @Override
    public void accept(char value) {
        if (length == buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.multiplyExact(buffer.length, 2));
        }
        buffer[length++] = value;
    }

    final void reset() {
        length = 0;
    }

    private int compareWith(String other) {
        final int otherLength = other.length();
        final int limit = Math.min(length, otherLength);
        for (int index = 0; index < limit; index++) {
            final int delta = (int) buffer[index] - (int) other.charAt(index);
            if (delta != 0) {
                return delta;
            }
        }
        return length - otherLength;
    }

    @Override
    public String toString() {
        return new String(buffer, 0, length);
    }
}
