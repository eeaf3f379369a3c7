// Stand-in for the game core's EngineLine (BoardGamesCore.Engine.analysis)
package BoardGamesCore.Engine.analysis;

public class EngineLine {
}
