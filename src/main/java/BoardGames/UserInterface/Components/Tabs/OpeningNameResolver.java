/*
 * Binds a BookIndex to one Position so that callers holding only a BookMove can get its name.
 * resolveName forwards the move and the stored position to book.nameFor. Neither reference is
 * checked for null.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.OpeningBook.BookIndex;
import BoardGamesCore.OpeningBook.BookMove;
import BoardGamesCore.OpeningBook.MoveNameResolver;

// Looks up a move's name in the book for one fixed position.
final class OpeningNameResolver implements MoveNameResolver
{
  private final BookIndex book;
  private final Position position;

  OpeningNameResolver(
    final BookIndex book,
    final Position position)
  {
    this.book = book;
    this.position = position;
  }

  public String resolveName(final BookMove move)
  {
    return book.nameFor(position,
      move);
  }
}
