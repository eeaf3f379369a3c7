/*
 * Runs the application's AccountService against a local account server on a free port, seeded with
 * one account, and checks name checks, registration with sign-in, and password reset by a mailed
 * code. Each test gets a fresh server and application from start. Afterwards, stop closes the
 * server and puts the port property back, so the start, test, stop order matters.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ApplicationFramework.UserInterface.auth.AccountService;
import ApplicationFramework.UserInterface.auth.Registration;

import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.OnlineTestApplication;

import BoardGamesCore.Online.Connectors;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import network.server.StandInServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The sign-in dialog's account requests reach the account server: names, new accounts and reset codes. */
class AccountRequestsTest {

    @TempDir
    Path home;

    private StandInServer server;

    /**
     * Read when the test instance is built, before start overwrites the property; it may be null,
     * and it is passed to restore unchanged in stop.
     */
    private final String portBefore = System.getProperty(Connectors.PORT_PROPERTY);
    private BoardGameApplication application;

    @BeforeEach
    void start() throws Exception {
        // Port 0 asks the system for a free port, and server.port() reads back the one chosen.
        server = StandInServer.start("localhost", 0, 0);
        // Seeds the name the first test expects to find taken.
        server.addAccount(7, "ann", "tok-ann", new byte[0]);
        // Set before the application is built on the next line, so the port is in place whenever
        // the application reads it.
        System.setProperty(Connectors.PORT_PROPERTY, Integer.toString(server.port()));
        application = OnlineTestApplication.chess(home);
    }

    @AfterEach
    void stop() throws Exception {
        // The server is closed first; restoring the property keeps later tests from seeing this
        // test's port.
        server.close();
        HomeFolderTest.restore(Connectors.PORT_PROPERTY, portBefore);
    }

    @Test
    void aNewAccountTakesItsNameAndSignsIn() {
        AccountService accounts = application.accountService;
        // Names are checked on the server: the seeded one is taken, an unused one is free.
        assertEquals(AccountService.USER_NAME_TAKEN, accounts.checkUserName("ann"));
        assertEquals(AccountService.OK, accounts.checkUserName("carol"));
        assertEquals(AccountService.OK, accounts.register(
                new Registration("carol@example.org", "carol", "Carol", "Smith", "France", "secret33".toCharArray())));
        // Registering also signs the new account in, so the application's account now carries its
        // name.
        assertEquals("carol", application.account.userName());
        // Once registered, the same name counts as taken.
        assertEquals(AccountService.USER_NAME_TAKEN, accounts.checkUserName("carol"));
    }

    @Test
    void theMailedResetCodeSetsTheNewPasswordAndAWrongOneIsRefused() {
        AccountService accounts = application.accountService;
        accounts.register(new Registration("carol@example.org", "carol", "Carol", "Smith", "France", "secret33".toCharArray()));
        // The code is read from what the send leaves on standard output, which is captured here as
        // the mail.
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mail, true));
        try {
            assertEquals(AccountService.OK, accounts.sendResetCode("carol"));
        } finally {
            // Restored in finally, so a failing send does not leave System.out captured for later
            // tests.
            System.setOut(out);
        }
        // Takes the digits after the account name and colon; find must succeed before group(1) can
        // be read.
        Matcher code = Pattern.compile("carol: (\\d+)").matcher(mail.toString());
        code.find();
        // Prefixing an x gives a code that cannot match, so it is refused, and the right code
        // still works afterwards.
        assertEquals(AccountService.WRONG_RESET_CODE, accounts.resetPassword("carol", "x" + code.group(1), "newpass44".toCharArray()));
        assertEquals(AccountService.OK, accounts.resetPassword("carol", code.group(1), "newpass44".toCharArray()));
        // After the reset the old password fails and the new one signs in.
        assertEquals(AccountService.WRONG_CREDENTIALS, accounts.signIn("carol", "secret33".toCharArray()));
        assertEquals(AccountService.OK, accounts.signIn("carol", "newpass44".toCharArray()));
    }
}
