// Stand-in for the toolkit's ToggleGroup: options in a grid of columns, exactly one of them on
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;

import java.awt.Graphics2D;
import java.util.List;
import java.util.function.Consumer;

public class ToggleGroup extends Widget {
    private static final int CELL_PADDING = 6;

    private final List<ToggleOption> options;
    private final int columns;
    private Object selectedKey;
    private Consumer<ToggleIntent> listener;
    /** The largest size the options' skins asked when the group was last measured. */
    private Size skinSize = new Size(0, 0);

    ToggleGroup(Object key, String label, List<ToggleOption> options, Object selectedKey, int columns) {
        super(key, label);
        this.options = List.copyOf(options);
        this.selectedKey = selectedKey;
        this.columns = Math.max(1, columns);
    }

    /** A group named {@code label} of {@code options} in {@code columns} columns, {@code selectedKey} on. */
    public static ToggleGroup create(Object key, String label, List<ToggleOption> options, Object selectedKey,
                                     int columns) {
        return new ToggleGroup(key, label, options, selectedKey, columns);
    }

    public List<ToggleOption> getOptions() {
        return options;
    }

    public Object getSelectedKey() {
        return selectedKey;
    }

    /** Who hears of each option the user turns on. */
    public void setListener(Consumer<ToggleIntent> listener) {
        this.listener = listener;
    }

    /** Turns the option {@code key} on, without telling the listener. */
    public void select(Object key) {
        selectedKey = key;
        invalidate();
    }

    private int cellWidth() {
        int width = 0;
        for (ToggleOption option : options) {
            width = Math.max(width, TextSupport.measure(option.getText()).width());
        }
        return Math.max(width + 2 * CELL_PADDING, skinSize.width());
    }

    private int cellHeight() {
        return Math.max(TextSupport.lineHeight() + 2 * CELL_PADDING, skinSize.height());
    }

    /** The skin an option's cell is drawn with over the standard toggle look, or null. */
    private static ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ControlSkin<?> layerOf(ToggleOption option) {
        return option.getSkin() instanceof CompositeSkin composite
                && composite.layer() instanceof ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ControlSkin<?> layer
                ? layer : null;
    }

    /** A control in the place of an option's cell, for its skin to measure and paint. */
    private static SkinnedControl placeOf(ToggleOption option) {
        return new SkinnedControl(option.getKey(), option.getName(), null) {
        };
    }

    /** Each cell is as large as the largest option's text or skin asks. */
    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        int width = 0;
        int height = 0;
        for (ToggleOption option : options) {
            var layer = layerOf(option);
            if (layer != null) {
                Size asked = layer.measureSkinned(placeOf(option), context,
                        new SizeConstraints(Constraints.unbounded().width(), Constraints.unbounded().height()));
                width = Math.max(width, asked.width());
                height = Math.max(height, asked.height());
            }
        }
        skinSize = new Size(width, height);
        int rows = (options.size() + columns - 1) / columns;
        return constraints.constrain((long) cellWidth() * Math.min(columns, options.size()), (long) rows * cellHeight());
    }

    /** A press on an option turns it on and tells the listener which was on before. */
    @Override
    protected EventResult onPointerPress(int x, int y) {
        Rect r = bounds();
        int column = (x - r.x()) / Math.max(1, cellWidth());
        int index = (y - r.y()) / cellHeight() * columns + column;
        if (!isEnabled() || column >= columns || index < 0 || index >= options.size()) {
            return EventResult.IGNORED;
        }
        Object previous = selectedKey;
        Object chosen = options.get(index).getKey();
        select(chosen);
        if (listener != null && !StandInKeys.same(previous, chosen)) {
            listener.accept(new ToggleIntent(previous == null ? null : StandInKeys.semanticKey(previous),
                    StandInKeys.semanticKey(chosen), true));
        }
        return EventResult.HANDLED;
    }

    /** Each option in its cell, the one that is on framed; an option's skin draws over its cell. */
    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT);
        Rect r = bounds();
        for (int i = 0; i < options.size(); i++) {
            g.setColor(context.textColour(isEnabled()));
            int x = r.x() + i % columns * cellWidth();
            int y = r.y() + i / columns * cellHeight();
            if (StandInKeys.same(options.get(i).getKey(), selectedKey)) {
                g.drawRect(x, y, cellWidth() - 1, cellHeight() - 1);
            }
            TextSupport.draw(g, options.get(i).getText(), x + CELL_PADDING, y + CELL_PADDING);
            var layer = layerOf(options.get(i));
            if (layer != null) {
                SkinnedControl place = placeOf(options.get(i));
                place.setBounds(x, y, cellWidth(), cellHeight());
                layer.paintSkinned(place, context);
                g.setFont(TextSupport.DEFAULT_FONT);
            }
        }
    }
}
