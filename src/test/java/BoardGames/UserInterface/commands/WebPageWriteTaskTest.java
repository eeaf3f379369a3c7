/*
 * Parses two chess games and writes them through `WebPageWriteTask` into an HTML template. The
 * test checks that the text around the template's games marker is kept and that both events and a
 * move appear, with the ampersand escaped. It also checks that the task reports the written file
 * through the progress object's `setResult`.
 */
package BoardGames.UserInterface.commands;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.FileHandling.FileFormat.HTMLFileFormat;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Save as web page: the games go into the page template and the written file is handed back. */
class WebPageWriteTaskTest {

    @Test
    void theGamesAreWrittenIntoTheTemplate(@TempDir Path folder) throws Exception {
        Path template = folder.resolve("template.html");
        // The template is a bare page with one marker comment; the expected output keeps the tags
        // on either side of it.
        Files.writeString(template, "<html><body><!--games--></body></html>");
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        // The second event name contains "&" so the output can be checked for its escaped form
        // "&amp;".
        GameRecord games = format.parseGame("[Game \"chess\"]\n[Event \"One\"]\n[Line \"main\"]\ne4 e5 *\n"
                + "[Game \"chess\"]\n[Event \"Two & more\"]\n[Line \"main\"]\nd4 *\n", null);
        // The reference starts at a sentinel string, so the final check shows whether `setResult`
        // was ever called.
        AtomicReference<Object> delivered = new AtomicReference<>("nothing");
        // A minimal `LoadOptions` that is never cancelled and keeps its result in the reference
        // above.
        CommonLibrary.tasks.LoadOptions progress = new CommonLibrary.tasks.LoadOptions() {
            @Override public boolean isCancelled() { return false; }
            @Override public Object getResult() { return delivered.get(); }
            @Override public void setResult(Object result) { delivered.set(result); }
        };
        File page = folder.resolve("games.html").toFile();
        new WebPageWriteTask(progress, new HTMLFileFormat(null, RecordFactory.standard(), null, template), format,
                games, page, null).run();

        // The task must hand back the same `File` it was given.
        assertEquals(page, delivered.get());
        String html = Files.readString(page.toPath());
        assertTrue(html.startsWith("<html><body>") && html.endsWith("</body></html>"), html);
        // "d4" can only come from the second game's moves, so both games reached the page.
        assertTrue(html.contains("One") && html.contains("Two &amp; more") && html.contains("d4"), html);
    }
}
