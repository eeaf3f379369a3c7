// Stand-in for the game core's SearchOptions (BoardGamesCore.Engine.options)
package BoardGamesCore.Engine.options;

public class SearchOptions {
}
