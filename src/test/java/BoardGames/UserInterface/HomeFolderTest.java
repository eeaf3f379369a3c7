package BoardGames.UserInterface;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** A test whose program keeps its folder in the test's own temporary {@link #home}, put back after each test. */
public abstract class HomeFolderTest {

    @TempDir
    protected Path home;

    private String homeBefore;

    @BeforeEach
    protected void pointHome() {
        homeBefore = System.getProperty(BoardGameApplication.HOME_PROPERTY);
        System.setProperty(BoardGameApplication.HOME_PROPERTY, home.toString());
    }

    @AfterEach
    protected void restoreHome() {
        restore(BoardGameApplication.HOME_PROPERTY, homeBefore);
    }

    /** Puts the system property back to the value it had before a test changed it (none: cleared). */
    public static void restore(String property, String before) {
        if (before == null) {
            System.clearProperty(property);
        } else {
            System.setProperty(property, before);
        }
    }
}
