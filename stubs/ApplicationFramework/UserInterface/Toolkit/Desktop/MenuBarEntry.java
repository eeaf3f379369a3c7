// Stand-in for the desktop toolkit's MenuBarEntry: one menu, item or separator of a menu bar
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Commands.Command;

import java.util.List;
import java.util.function.Supplier;

/**
 * One entry of a menu bar. The caption is read each time its menu opens, so it follows the
 * language and the values it shows; an item whose caption is blank is not shown. The accelerator
 * is written as Swing's KeyStroke reads it ("ctrl shift S", "F1"), the mnemonic is its first
 * letter; blank means none.
 *
 * @param command what an item runs; its enabled state, and for a check or radio item its
 *                selected state, show on the item
 * @param entries the entries of a menu, empty for the other kinds
 */
public record MenuBarEntry(Kind kind, Supplier<String> caption, String accelerator, String mnemonic, Command<?> command,
        List<MenuBarEntry> entries) {

    public enum Kind { MENU, ITEM, CHECK, RADIO, SEPARATOR }

    public static MenuBarEntry menu(Supplier<String> caption, List<MenuBarEntry> entries) {
        return new MenuBarEntry(Kind.MENU, caption, "", "", null, List.copyOf(entries));
    }

    public static MenuBarEntry item(Supplier<String> caption, String accelerator, String mnemonic, Command<?> command) {
        return new MenuBarEntry(Kind.ITEM, caption, accelerator, mnemonic, command, List.of());
    }

    /** An item with a check mark that shows whether its command is selected. */
    public static MenuBarEntry check(Supplier<String> caption, String accelerator, String mnemonic, Command<?> command) {
        return new MenuBarEntry(Kind.CHECK, caption, accelerator, mnemonic, command, List.of());
    }

    /** One of a group of items of which the selected command's shows a dot. */
    public static MenuBarEntry radio(Supplier<String> caption, String accelerator, String mnemonic, Command<?> command) {
        return new MenuBarEntry(Kind.RADIO, caption, accelerator, mnemonic, command, List.of());
    }

    public static MenuBarEntry separator() {
        return new MenuBarEntry(Kind.SEPARATOR, () -> "", "", "", null, List.of());
    }
}
