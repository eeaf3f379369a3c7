/*
 * A Boolean consumer that ignores every value it gets, null included.
 */
package BoardGames.UserInterface.Dialogs;

import java.util.function.Consumer;

final class NoOpBooleanConsumer2 implements Consumer<Boolean> {
    @Override
    public void accept(Boolean value) {
    }
}
