/*
 * Tests the settings dialog's Sound tab on an application in a temporary folder. One test picks
 * the screen reader dropdown's last option and checks that the setting now holds OFF. The other
 * paints the volume readout's parent and a lone Label reading "80" into 40 by 20 images and
 * requires the pixels to be equal, so the cell draws nothing but that number. find searches the
 * tab tree depth-first for an exact key.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ApplicationFramework.ScreenReaderSupport;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Dropdown;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameSettings;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings dialog's Sound tab: the screen reader support chosen is the setting's, and the volume shows one number. */
class SettingsSoundTabTest {

    @TempDir
    Path home;

    @Test
    void theScreenReaderSupportChosenIsSet() {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        Dropdown support = (Dropdown) find(new SettingsDialog(application, 4, "").buildTabs(), "settings.sound.screenReader");
        List<ChoiceOption> options = support.getOptions();
        // The option is chosen by its key; the assertion expects the last option in the list to
        // stand for OFF.
        support.choose(options.get(options.size() - 1).key());
        assertEquals(ScreenReaderSupport.OFF, ((BoardGameSettings) application.settings).SCREEN_READER_SUPPORT.get());
    }

    @Test
    void theVolumeCellDrawsTheVolumeAlone() {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        Control readout = find(new SettingsDialog(application, 4, "").buildTabs(), "settings.sound.volume.readout");
        // The readout's parent is painted rather than the readout itself, so any other drawing in
        // the cell would change the pixels and fail the comparison.
        assertArrayEquals(pixels(new Label("alone", "", "80")), pixels(readout.getParent()));
    }

    /**
     * Paints the control at 40 by 20 on an RGB image and returns the pixels row by row, 40 to a
     * row.
     */
    private static int[] pixels(Control control) {
        ControlHostPanel host = new ControlHostPanel(control);
        host.setSize(40, 20);
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        host.paint(image.createGraphics());
        return image.getRGB(0, 0, 40, 20, null, 0, 40);
    }

    private static Control find(List<?> controls, String key) {
        for (Object each : controls) {
            if (each instanceof Control control) {
                // A control whose own key matches is returned without its children being searched.
                Control found = control.getKey() != null && key.equals(control.getKey().toString()) ? control
                        : find(control.getChildren(), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
