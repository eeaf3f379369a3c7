// Stand-in for the game core's MoveNameResolver: names the opening that a book move leads to
package BoardGamesCore.OpeningBook;

public interface MoveNameResolver {
    String resolveName(BookMove move);
}
