// Stand-in for the game core's EngineMessage: a line the engine wrote, and what the program made of it
package BoardGamesCore.Engine.Protocol;

/** The line as written, and its first word: UCI's command ("info", "bestmove", "id"...). */
public final class EngineMessage {
    private final String line;

    public EngineMessage(String line) {
        this.line = line == null ? "" : line.strip();
    }

    public String command() {
        int space = line.indexOf(' ');
        return space < 0 ? line : line.substring(0, space);
    }

    @Override
    public String toString() {
        return line;
    }
}
