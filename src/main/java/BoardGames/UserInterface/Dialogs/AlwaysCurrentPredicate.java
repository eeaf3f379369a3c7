package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.function.Predicate;

/** The shared predicate that accepts every application — the default currency check. */
final class AlwaysCurrentPredicate implements Predicate<BoardGameApplication> {
    @Override
    public boolean test(BoardGameApplication application) {
        // Never refuses, so onReload only checks that the position is valid.
        return true;
    }
}
