package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.*;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.*;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import java.awt.image.BufferedImage;
import java.util.List;
import org.junit.jupiter.api.Test;

class ZzProbe18Test {
    static void dump(Control c, String ind) {
        System.out.println(ind + c.getClass().getSimpleName() + " " + c.bounds() + " vis=" + c.isVisible());
        for (Control k : c.getChildren()) dump(k, ind + "  ");
    }
    @Test
    void probe() {
        var panel = MessagePanelBuilder.buildPanel(List.of(new ChatMessage2(1, "alice", "hello bob", "23:20", false, false)), SemanticKey.of("x.y"), "Chat");
        LayoutContext context = new LayoutContext(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics(), 400, 300);
        System.out.println("measure " + panel.measure(context, Constraints.atMost(400, 300)));
        panel.layout(new Rect(0, 0, 400, 100), context);
        dump(panel, "");
    }
}
