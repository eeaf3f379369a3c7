/*
 * Answers whether the inbox account is still current for the application, and can be used wherever
 * a BooleanSupplier is expected. requireSignedIn turns a false answer into an
 * IllegalStateException, so that work stops after the signed-in account has changed.
 */
package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.function.BooleanSupplier;

final class InboxGuard implements BooleanSupplier {

    private final BoardGameApplication application;
    private final InboxAccount account;

    InboxGuard(BoardGameApplication application, InboxAccount account) {
        this.application = application;
        this.account = account;
    }

    @Override
    public boolean getAsBoolean() {
        return account.isCurrentFor(application);
    }

    void requireSignedIn() {
        if (!getAsBoolean()) {
            throw new IllegalStateException(
                    "Inbox refused work after its signed-in account changed"
            );
        }
    }
}
