// Stand-in for the game core's PatternCheck: the result of checking a search pattern (the text and where it is wrong)
package BoardGamesCore.GameRecord;

/** errorIndex is -1 when the pattern is valid. */
public record PatternCheck(String text, int errorIndex) {
    public boolean isValid() {
        return errorIndex < 0;
    }
}
