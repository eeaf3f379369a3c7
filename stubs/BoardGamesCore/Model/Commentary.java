// Stand-in for the game core's Commentary (BoardGamesCore.Model)
package BoardGamesCore.Model;

public class Commentary {
}
