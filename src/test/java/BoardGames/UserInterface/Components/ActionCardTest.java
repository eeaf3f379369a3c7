/*
 * Checks an action card from two sides: the size it measures and the event its listener gets when
 * it is activated, and the colour its body is painted in under a dark theme. Each test builds the
 * card through ActionCard.create with a CardModel in the default CardStyle. The first test
 * measures the card off screen. The second paints it into an image on the event thread and samples
 * one pixel.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ActivateCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import BoardGames.UserInterface.Themes.OpenCreateTournamentTask;

import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A welcome card: its skin gives it a size, and activating it hands its index to the listener. */
class ActionCardTest {

    @Test
    void theCardMeasuresThroughItsSkinAndReportsItsIndexWhenActivated() throws Exception {
        // Collects every event the card hands its listener, so the assertion checks both how many
        // events came and what they hold.
        List<CardEvent> chosen = new ArrayList<>();
        ActionCard card = ActionCard.create(SemanticKey.of("welcome.card.1"), 1,
                new CardModel("\u25C6", "Solve puzzles", "Puzzles for every level", "", 0, false, true,
                        CardStyle.defaultStyle()),
                chosen::add);
        // Only the image's Graphics is handed on, for measuring. The image itself is never drawn
        // into or read.
        LayoutContext context = new LayoutContext(
                new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics(), 880, 600);

        Size size = card.measure(context, Constraints.unbounded());
        // At least the body's wrap width and its padding; tall enough for a title and a body line.
        assertTrue(size.width() >= CardStyle.defaultStyle().baseSize() + 32, size.toString());
        assertTrue(size.height() > 40, size.toString());

        assertTrue(card.perform(new ActivateCommand()));
        // An empty invokeAndWait returns once the tasks already on the event queue have run. A
        // listener call posted there has therefore landed before the list is checked.
        EventQueue.invokeAndWait(() -> { });
        // The index 1 given to create comes back in the event, paired with the string "semantic".
        assertEquals(List.of(new CardEvent(1, "semantic")), chosen);
    }

    /** An enabled card that is not chosen is drawn in the theme's control colour, not greyed as a disabled one. */
    @Test
    void anEnabledCardIsFilledWithTheThemesControlColour() throws Exception {
        ActionCard card = ActionCard.create(SemanticKey.of("welcome.card.0"), 0,
                new CardModel("\u25B6", "Play a game", "Play against the computer", "", 1, false, true,
                        CardStyle.defaultStyle()),
                chosen -> { });
        Theme dark = OpenCreateTournamentTask.createTheme(true, "Contour", "Standard", false);
        BufferedImage image = new BufferedImage(300, 120, BufferedImage.TYPE_INT_RGB);
        // Layout and paint run on the event thread. The call returns only after painting ends, so
        // the image is complete when it is read.
        EventQueue.invokeAndWait(() -> {
            ControlHostPanel host = new ControlHostPanel(card);
            host.setTheme(dark);
            host.setSize(image.getWidth(), image.getHeight());
            host.doLayout();
            host.paint(image.createGraphics());
        });
        // The sampled point is 150 right of and 110 below the card's top-left corner, and it must
        // carry the dark theme's ACCENT colour.
        assertEquals(dark.get(StyleKeys.ACCENT).argb(), image.getRGB(card.bounds().x() + 150, card.bounds().y() + 110));
    }
}
