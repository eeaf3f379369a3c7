package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** A player card of the Play page is measured through its card skin, so it takes room beside "vs.". */
class PlayerCardTest {

    @Test
    void theCardMeasuresThroughItsCardSkin() {
        PlayerCard card = new PlayerCard(SemanticKey.of("evaluations.play.player.0"), "Play");
        LayoutContext context = new LayoutContext(
                new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics(), 880, 600);

        Size size = card.measure(context, Constraints.unbounded());
        // The skin's 160 by 72 before theme scaling.
        assertTrue(size.width() >= 100 && size.height() >= 40, size.toString());
    }
}
