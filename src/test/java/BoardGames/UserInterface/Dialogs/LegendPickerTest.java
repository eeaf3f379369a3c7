/*
 * Writes empty legend files into a temporary folder, lists them through a FactoryProfileArchive,
 * and checks both a name search and the labels on the picker dialog's buttons.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ApplicationFramework.UserInterface.Toolkit.Controls.Button;

import BoardGames.UserInterface.TestApplication;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Play a legend: the legends of the game folder, found by part of a name, with buttons in the language file's words. */
class LegendPickerTest {

    @TempDir
    Path legends;

    @Test
    void findsALegendByPartOfItsName() throws Exception {
        Files.writeString(legends.resolve("Morphy.repertoire"), "");
        Files.writeString(legends.resolve("Anderssen.repertoire"), "");
        Files.writeString(legends.resolve("notes.txt"), "");
        List<String> names = new FactoryProfileArchive(legends, null).listProfileKeys();
        // Only the .repertoire files are listed, by name without the extension and in alphabetical
        // order; notes.txt is left out.
        assertEquals(List.of("Anderssen", "Morphy"), names);
        List<Integer> found = new ArrayList<>();
        // Runnable::run for both executors runs any handed work on the calling thread, so found
        // holds the result when search returns; "MOR" matches Morphy, at index 1, despite the
        // different letter case.
        new LegendFilter(names, LegendPickerDialog.PAGE_SIZE, Runnable::run, Runnable::run, found::addAll).search("MOR");
        assertEquals(List.of(1), found);
    }

    @Test
    void itsButtonsReadTheLanguageFilesTexts() throws Exception {
        Files.writeString(legends.resolve("Morphy.repertoire"), "");
        ThreadedLegendWorkers workers = new ThreadedLegendWorkers();
        try {
            LegendPickerDialog picker = new LegendPickerDialog(TestApplication.chess(legends),
                    new FactoryProfileArchive(legends, null), workers);
            List<String> labels = picker.buildWindowState().actions().getChildren().stream()
                    .map(button -> ((Button) button).getText()).toList();
            assertEquals(List.of("Find", "Find next"), labels);
        } finally {
            // Shutting the workers down in finally stops their threads even when the assertion
            // fails.
            workers.shutdown();
        }
    }
}
