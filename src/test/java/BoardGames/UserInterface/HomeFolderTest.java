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
        if (homeBefore == null) {
            System.clearProperty(BoardGameApplication.HOME_PROPERTY);
        } else {
            System.setProperty(BoardGameApplication.HOME_PROPERTY, homeBefore);
        }
    }
}
