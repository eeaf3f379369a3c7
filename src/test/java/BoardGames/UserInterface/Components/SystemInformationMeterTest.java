package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import ApplicationFramework.UserInterface.Toolkit.Controls.Key;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyModifiers;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

/** The status bar's memory meter takes the size its skin asks for, so the bar has room to show it. */
class SystemInformationMeterTest {

    @Test
    void theMeterIsSizedByItsSkin() {
        SystemInformationMeter meter = new SystemInformationMeter(SemanticKey.of("statusbar.systemInformation"),
                "status bar", "40 MB / 64 MB", 40, 64, () -> { });
        BufferedImage image = new BufferedImage(300, 40, BufferedImage.TYPE_INT_ARGB);
        Size size = meter.desiredSize(new LayoutContext(image.createGraphics(), 300, 40), Constraints.atMost(300, 40));
        assertEquals(MeterSkin.PREFERRED_WIDTH, size.width());
        assertEquals(MeterSkin.PREFERRED_HEIGHT, size.height());
        // A meter nearly full reads as such: its fill level follows the reading it was given.
        assertNotEquals(0, meter.fillLevel);
    }

    /** One keystroke on the meter, a press then a release, runs its action once. */
    @Test
    void oneKeystrokeRunsTheActionOnce() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        SystemInformationMeter meter = new SystemInformationMeter(SemanticKey.of("statusbar.systemInformation"),
                "status bar", "40 MB / 64 MB", 40, 64, runs::incrementAndGet);
        Key space = new Key("SPACE");
        meter.onKeyboardPress(space, KeyModifiers.none());
        EventQueue.invokeAndWait(() -> { });
        meter.onKeyboardRelease(space, KeyModifiers.none());
        EventQueue.invokeAndWait(() -> { });
        assertEquals(1, runs.get());
    }
}
