package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.*;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import java.awt.image.BufferedImage;
import java.util.List;
import org.junit.jupiter.api.Test;

class ZzProbe18bTest {
    static void dump(Control c, String ind) {
        System.out.println(ind + c.getClass().getSimpleName() + " " + c.bounds() + " vis=" + c.isVisible());
        for (Control k : c.getChildren()) dump(k, ind + "  ");
    }
    @Test
    void probe() throws Exception {
        Class<?> b = Class.forName("BoardGames.UserInterface.Components.OnlinePlay.MessagePanelBuilder");
        Class<?> m = Class.forName("BoardGames.UserInterface.Components.OnlinePlay.ChatMessage2");
        var mk = m.getConstructors()[0];
        Object msg = mk.newInstance(1L, "alice", "hello bob", "23:20", true, false);
        var build = b.getDeclaredMethod("buildPanel", List.class, SemanticKey.class, String.class);
        build.setAccessible(true);
        Control empty = (Control) build.invoke(null, List.of(), SemanticKey.of("x.a"), "Chat");
        Control full = (Control) build.invoke(null, List.of(msg), SemanticKey.of("x.b"), "Chat");
        ContentHolder holder = ContentHolder.builder().key(SemanticKey.of("x.h")).content(empty).build();
        ScrollPane pane = ScrollPane.builder(SemanticKey.of("x.p"), "Chat", holder).build();
        BufferedImage img = new BufferedImage(400, 200, BufferedImage.TYPE_INT_ARGB);
        LayoutContext context = new LayoutContext(img.createGraphics(), 400, 200);
        Column col = Column.builder("x.c", "c", List.of(pane)).build();
        UpdateBatch b0 = new UpdateBatch(); pane.setVisibility(b0, Visibility.HIDDEN); b0.commit();
        col.layout(new Rect(0, 0, 400, 80), context);
        UpdateBatch batch = new UpdateBatch();
        holder.setContent(batch, full);
        pane.setVisibility(batch, Visibility.VISIBLE);
        batch.commit();
        col.layout(new Rect(0, 0, 400, 80), context);
        dump(col, "");
        pane.tkPaint(new PaintContext(img.createGraphics()));
        int n = 0; for (int x = 0; x < 400; x++) for (int y = 0; y < 80; y++) if ((img.getRGB(x, y) >>> 24) != 0) n++;
        System.out.println("painted pixels " + n); java.util.Map<Integer,Integer> h=new java.util.HashMap<>(); for (int x = 0; x < 400; x++) for (int y = 0; y < 80; y++) h.merge(img.getRGB(x,y),1,Integer::sum); h.forEach((k,v)->System.out.println(Integer.toHexString(k)+" "+v));
    }
}
