// Stand-in for the toolkit's ContextMenuRegion: a region of a window that opens a context menu on a right click
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Objects;

/** The region's content fills it; its context menu is what a right click in it opens. */
public class ContextMenuRegion extends Widget {
    private final Control content;
    private final ContextMenu menu;

    public ContextMenuRegion(Object key, String name, Control content, ContextMenu menu) {
        super(key, name);
        this.content = Objects.requireNonNull(content, "content");
        this.menu = Objects.requireNonNull(menu, "menu");
        setChildren(List.of(content));
    }

    public ContextMenu getMenu() {
        return menu;
    }

    /**
     * Opens the context menu of the region (or the popup of the menu host) nearest {@code under}
     * (itself or an ancestor) at the pointer on {@code host}; picking an entry runs its action.
     * The controls are asked at the pointer in their own coordinates ({@code controlX},
     * {@code controlY}: the host's point at the window's scale). False when no region holds it.
     */
    static boolean openMenu(Control under, java.awt.Component host, int x, int y, int controlX, int controlY,
            Runnable afterPick) {
        // A control (or ancestor) that shows its own menu handles the click; its popup opens here.
        PopupMenu.placeAt(host, x, y, afterPick);
        for (Control asked = under; asked != null; asked = asked.getParent()) {
            if (asked.onContextMenu(controlX, controlY).isHandled()) {
                return true;
            }
        }
        Control c = under;
        ContextMenu offered = null;
        while (c != null && !(c instanceof ContextMenuRegion)) {
            if (c instanceof ContextMenuHost hosting) {
                popupOf(hosting.getPopup().items(), afterPick).show(host, x, y);
                return true;
            }
            offered = offered != null ? offered : c.contextMenu();
            c = c.getParent();
        }
        if (!(c instanceof ContextMenuRegion region)) {
            return false;
        }
        popupOf((offered != null ? offered : region.menu).items(), afterPick).show(host, x, y);
        return true;
    }

    /** A Swing popup of the entries; picking one runs its action (or toggles its check), then afterPick. */
    static javax.swing.JPopupMenu popupOf(List<? extends MenuEntry> entries, Runnable afterPick) {
        javax.swing.JPopupMenu popup = new javax.swing.JPopupMenu();
        for (MenuEntry entry : entries) {
            if (entry instanceof MenuSeparator || entry instanceof PlainMenuItem) {
                popup.addSeparator();
                continue;
            }
            javax.swing.JMenuItem item = entry instanceof CheckMenuItem check
                    ? new javax.swing.JCheckBoxMenuItem(entry.getLabel(), check.isChecked())
                    : new javax.swing.JMenuItem(entry.getLabel());
            item.addActionListener(event -> {
                Object action = entry.getAction();
                if (entry instanceof MenuCheckItem check) {
                    check.toggle();
                } else if (action instanceof ActionBinding binding) {
                    binding.run();
                } else if (action instanceof Command command) {
                    command.run();
                } else if (action instanceof Runnable runnable) {
                    runnable.run();
                } else if (entry instanceof CheckMenuItem check) {
                    check.pick();
                } else if (entry instanceof ActionMenuItem command) {
                    command.pick();
                }
                afterPick.run();
            });
            popup.add(item);
        }
        return popup;
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return content.desiredSize(context, constraints);
    }

    @Override
    protected void layout(LayoutContext context) {
        layoutChild(content, bounds(), context);
    }
}
