// Stand-in for the game core's EngineMove: the move an engine chose, with the move it expects in reply
package BoardGamesCore.Engine.search;

/** As UCI gives them: "bestmove e2e4 ponder e7e5"; the reply is null when the engine gave none. */
public record EngineMove(String move, String ponder) {
    /** The move of a "bestmove" line, or null when the line is none. */
    public static EngineMove parse(String line) {
        String[] words = line.strip().split("\\s+");
        if (words.length < 2 || !words[0].equals("bestmove")) return null;
        String ponder = words.length >= 4 && words[2].equals("ponder") ? words[3] : null;
        return new EngineMove(words[1], ponder);
    }
}
