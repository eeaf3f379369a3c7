/*
 * Tests whether a fixed literal occurs anywhere in a text buffer, ignoring case. The constructor
 * builds upper- and lower-case forms of each pattern character once. matches tries every start
 * position within the buffer's logical length, and matchesAt compares each character in turn:
 * first exactly, then by upper case, then by the lower case of that upper case. An empty literal
 * matches any buffer.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * Case-insensitive substring matcher using uppercase and lowercase comparison.
 */
final class CaseInsensitiveMatcher {

    private final char[] patternChars;
    private final char[] upperChars;
    private final char[] lowerChars;

    CaseInsensitiveMatcher(String literal) {
        patternChars = Objects.requireNonNull(literal, "literal").toCharArray();
        upperChars = new char[patternChars.length];
        lowerChars = new char[patternChars.length];
        for (int index = 0; index < patternChars.length; index++) {
            upperChars[index] = Character.toUpperCase(patternChars[index]);
            // The lower form comes from the upper form, so characters whose case mappings differ
            // still meet on a common folded value.
            lowerChars[index] = Character.toLowerCase(upperChars[index]);
        }
    }

    final boolean matches(TextBuffer textBuffer) {
        int patternLength = patternChars.length;
        if (patternLength == 0) {
            return true;
        }
        // Uses the logical length, so array slots past it are never read. If the pattern is longer
        // than the text, lastStart is negative and the result is false; for length 5 and pattern
        // 3, starts 0 to 2 are tried.
        int lastStart = textBuffer.length - patternLength;
        for (int start = 0; start <= lastStart; start++) {
            if (matchesAt(textBuffer.buffer, start)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesAt(char[] candidateChars, int start) {
        for (int index = 0; index < patternChars.length; index++) {
            char candidate = candidateChars[start + index];
            if (candidate == patternChars[index]) {
                continue;
            }
            // For candidate 'a' against pattern 'A', the exact test fails, the upper form 'A'
            // equals upperChars, and matching continues.
            candidate = Character.toUpperCase(candidate);
            if (candidate != upperChars[index] && Character.toLowerCase(candidate) != lowerChars[index]) {
                return false;
            }
        }
        return true;
    }
}
