/*
 * Builds DatabaseDownload runs with EndgameDownloadDialog.createDownload, runs them to the end and
 * reads progress from snapshots. The first test serves two files from a folder through
 * EndgameService and checks that both land whole in the target folder. The second gives the
 * service no source and checks that the failure reason reaches the row and the overall text.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGamesCore.Endgame.Tablebases.TablebaseCollection;
import BoardGamesCore.Services.Endgame.EndgameFile;
import BoardGamesCore.Services.Endgame.EndgameService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The endgame database download: the chosen files are fetched into the folder, or fail cleanly. */
class EndgameDownloadTest {

    @TempDir
    Path home;

    /**
     * The callback given to start may run more than once, so the latch counts down only once
     * isDownloading is false. The snapshot is therefore taken after the finish. If ten seconds
     * pass with the latch still up, the test fails.
     */
    private static DownloadSnapshot runToEnd(DatabaseDownload download) throws InterruptedException {
        CountDownLatch finished = new CountDownLatch(1);
        download.start(() -> {
            if (!download.isDownloading()) finished.countDown();
        });
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        return download.snapshot();
    }

    @Test
    void fetchesEachChosenDatabaseIntoTheFolder() throws Exception {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        Path server = Files.createDirectories(home.resolve("server"));
        // Files of 200,000 and 1,000 bytes, so the copies' sizes show each was fetched whole.
        Files.write(server.resolve("KQK.tb"), new byte[200_000]);
        Files.write(server.resolve("KRK.tb"), new byte[1_000]);
        EndgameService service = new EndgameService(server);
        List<TablebaseCollection> offered = service.specification().getTablebases(null);
        // The offered list matches the folder's two files, in this order.
        assertEquals(List.of("KQK.tb", "KRK.tb"), offered.stream().map(TablebaseCollection::getName).toList());

        Path folder = home.resolve("endgames");
        DatabaseDownload download = EndgameDownloadDialog.createDownload(application, service,
                offered.stream().map(t -> new EndgameFile(t, folder)).toList());
        // Before start, the first row is waiting.
        assertEquals("Waiting", download.snapshot().rows().getFirst().status());

        DownloadSnapshot done = runToEnd(download);
        assertFalse(done.isRunning());
        assertEquals("Completed", done.overallText());
        // Two of two files are done; overall progress is a percentage, and the row text has one
        // decimal place.
        assertEquals("2 / 2", done.overallCount());
        assertEquals(100, done.overallProgress());
        assertEquals("100.0%", done.rows().get(1).progressText());
        assertEquals(200_000, Files.size(folder.resolve("KQK.tb")));
        assertEquals(1_000, Files.size(folder.resolve("KRK.tb")));
        assertTrue(download.succeeded());
    }

    @Test
    void withoutADownloadSourceEachFileFailsWithTheReason() throws Exception {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        // A null source is what the row status reports as no server being set.
        EndgameService service = new EndgameService(null);
        TablebaseCollection kqk = new TablebaseCollection("KQK.tb", 10, "");
        DatabaseDownload download = EndgameDownloadDialog.createDownload(application, service,
                List.of(new EndgameFile(kqk, home)));

        DownloadSnapshot done = runToEnd(download);
        assertEquals("The download failed: no endgame database server is set", done.rows().getFirst().status());
        // With a single file, the overall text repeats that row's failure text.
        assertEquals(done.rows().getFirst().status(), done.overallText());
        // Nothing is written into the folder when the fetch fails.
        assertFalse(Files.exists(home.resolve("KQK.tb")));
        assertFalse(download.succeeded());
    }
}
