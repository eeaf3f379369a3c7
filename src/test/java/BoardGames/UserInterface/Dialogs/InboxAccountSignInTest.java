package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ApplicationFramework.UserInterface.auth.AccountService;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Online.Connectors;
import BoardGamesCore.Settings.BoardGameSettings;

import network.server.StandInServer;

import org.junit.jupiter.api.Test;

/** A password sign-in hands the account's chat keys to the settings, where the inbox reads them. */
class InboxAccountSignInTest {

    @Test
    void theInboxHasTheChatKeysOnlyAfterSignIn() throws Exception {
        try (StandInServer server = StandInServer.start("localhost", 0, 0)) {
            server.addAccount(7, "ann", "secret", new byte[0]);
            server.setPassword(7, "pw");
            System.setProperty(Connectors.PORT_PROPERTY, Integer.toString(server.port()));
            BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess,
                    new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1), InlineTaskScope.INLINE);
            application.settings = new BoardGameSettings(GameType.Chess);
            assertNull(InboxAccount.load(application).getChatKey());

            assertEquals(AccountService.WRONG_CREDENTIALS, application.accountService.signIn("ann", "no".toCharArray()));
            assertNull(InboxAccount.load(application).getChatKey());
            assertEquals(AccountService.OK, application.accountService.signIn("ann", "pw".toCharArray()));
            InboxAccount account = InboxAccount.load(application);
            assertEquals(32, account.getChatKey().length);
            assertEquals(32, account.getDeletionKey().length);
        } finally {
            System.clearProperty(Connectors.PORT_PROPERTY);
        }
    }
}
