// Stand-in for the desktop toolkit's NativeMenuBar: shows a MenuBar as the Swing menu bar of a main window
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Commands.Command;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Builds, on the event thread, one Swing menu a menu of the bar. Picking an item (or pressing its
 * accelerator) runs its command; an item is enabled while its command is, as the command's
 * observers hear, and each time its menu opens the items show their captions, enabled and
 * selected states again.
 */
final class NativeMenuBar {
    private NativeMenuBar() {
    }

    static JMenuBar of(MenuBar bar) {
        JMenuBar swing = new JMenuBar();
        List<Runnable> captions = new ArrayList<>();
        for (MenuBarEntry menu : bar.menus()) {
            JMenu shown = menu(menu);
            swing.add(shown);
            captions.add(() -> shown.setText(menu.caption().get()));
        }
        // The menus' own captions are read again when the words change (relabel).
        swing.putClientProperty(NativeMenuBar.class, captions);
        return swing;
    }

    /** Shows the captions of the bar's menus again, after the words changed. */
    static void relabel(JMenuBar bar) {
        if (bar.getClientProperty(NativeMenuBar.class) instanceof List<?> captions) {
            for (Object caption : captions) {
                ((Runnable) caption).run();
            }
            bar.revalidate();
            bar.repaint();
        }
    }

    private static JMenu menu(MenuBarEntry entry) {
        JMenu menu = new JMenu(entry.caption().get());
        setMnemonic(menu, entry.mnemonic());
        List<Runnable> refreshes = new ArrayList<>();
        for (MenuBarEntry child : entry.entries()) {
            switch (child.kind()) {
                case SEPARATOR -> menu.addSeparator();
                case MENU -> {
                    JMenu submenu = menu(child);
                    menu.add(submenu);
                    refreshes.add(() -> submenu.setText(child.caption().get()));
                }
                default -> {
                    JMenuItem item = item(child);
                    menu.add(item);
                    refreshes.add(() -> show(item, child));
                }
            }
        }
        menu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                refreshes.forEach(Runnable::run);
            }

            @Override
            public void menuDeselected(MenuEvent e) {
            }

            @Override
            public void menuCanceled(MenuEvent e) {
            }
        });
        return menu;
    }

    private static JMenuItem item(MenuBarEntry entry) {
        JMenuItem item = switch (entry.kind()) {
            case CHECK -> new JCheckBoxMenuItem();
            case RADIO -> new JRadioButtonMenuItem();
            default -> new JMenuItem();
        };
        setMnemonic(item, entry.mnemonic());
        if (entry.accelerator() != null && !entry.accelerator().isBlank()) {
            item.setAccelerator(KeyStroke.getKeyStroke(entry.accelerator().trim()));
        }
        Command<?> command = entry.command();
        item.addActionListener(e -> {
            command.execute();
            show(item, entry);
        });
        command.addObserver(enabled -> onEventThread(() -> item.setEnabled(enabled)));
        show(item, entry);
        return item;
    }

    /** Shows the entry's caption, hiding the item when it is blank, and its command's state. */
    private static void show(JMenuItem item, MenuBarEntry entry) {
        String caption = entry.caption().get();
        item.setText(caption);
        item.setVisible(caption != null && !caption.isBlank());
        item.setEnabled(entry.command().isEnabled());
        if (entry.kind() != MenuBarEntry.Kind.ITEM) {
            item.setSelected(entry.command().isSelected());
        }
    }

    private static void setMnemonic(JMenuItem item, String mnemonic) {
        if (mnemonic != null && !mnemonic.isBlank()) {
            item.setMnemonic(Character.toUpperCase(mnemonic.trim().charAt(0)));
        }
    }

    private static void onEventThread(Runnable work) {
        if (EventQueue.isDispatchThread()) {
            work.run();
        } else {
            EventQueue.invokeLater(work);
        }
    }
}
