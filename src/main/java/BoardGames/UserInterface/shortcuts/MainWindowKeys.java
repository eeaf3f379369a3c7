package BoardGames.UserInterface.shortcuts;

import ApplicationFramework.UserInterface.Toolkit.Controls.Command;
import ApplicationFramework.UserInterface.Toolkit.Controls.CommandId;
import ApplicationFramework.UserInterface.Toolkit.Controls.Key;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyBindings;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyModifiers;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyStroke;
import ApplicationFramework.UserInterface.Toolkit.Controls.ShortcutBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.WindowRoot;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.BoardPanel;
import ApplicationFramework.UserInterface.Toolkit.Desktop.MenuBar;
import ApplicationFramework.UserInterface.Toolkit.Desktop.MenuBarEntry;

import BoardGames.UserInterface.commands.CommandCatalogue;
import BoardGames.UserInterface.commands.MenuCommands;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The main window's keyboard shortcuts: each shortcut the user bound to a command of the window's
 * command catalogue presses that command. The window binds {@link #bindings()}; the keys follow
 * the window they are attached to until it closes, and hand the keys no shortcut takes to the
 * board content.
 */
public final class MainWindowKeys implements BoardPanel<KeyBindings> {
    private final BoardGameApplication application;
    private final CommandCatalogue catalogue;
    private volatile KeyBindings bindings;
    private volatile WindowRoot window;
    private volatile Object content;

    private MainWindowKeys(BoardGameApplication application, CommandCatalogue catalogue) {
        this.application = Objects.requireNonNull(application, "application");
        this.catalogue = Objects.requireNonNull(catalogue, "catalogue");
        refresh();
    }

    /** The shortcuts of the catalogue's commands, as the application's shortcut keys bind them. */
    public static MainWindowKeys create(BoardGameApplication application, CommandCatalogue catalogue) {
        return new MainWindowKeys(application, catalogue);
    }

    /** What the window binds: one binding per bound shortcut whose command the catalogue has. */
    public KeyBindings bindings() {
        return bindings;
    }

    /**
     * Hands the shortcuts the menus' commands, with their captions in the language in use, and reads the bindings
     * again: at the start, after the user changed the shortcuts and after the language changed.
     */
    public void refresh() {
        if (application.shortcuts != null && application.menu instanceof MenuCommands menu) {
            List<ShortcutGroup> groups = new ArrayList<>();
            for (MenuBarEntry top : menu.menus()) {
                List<Shortcut> commands = new ArrayList<>();
                addMenuShortcuts(top.caption().get(), top.entries(), commands);
                groups.add(new ShortcutGroup(top.caption().get(), commands));
            }
            application.shortcuts.setDefaults(groups);
        }
        bindings = readBindings();
    }

    /** The window's menus, each command with the key it has now as its accelerator. */
    public MenuBar menuBar() {
        List<MenuBarEntry> menus = application.menu instanceof MenuCommands menu
                ? withCurrentKeys(menu.menus()) : List.of();
        return () -> menus;
    }

    private List<MenuBarEntry> withCurrentKeys(List<MenuBarEntry> entries) {
        List<MenuBarEntry> current = new ArrayList<>();
        for (MenuBarEntry entry : entries) {
            String key = entry.accelerator();
            if (entry.command() != null && application.shortcuts != null) {
                String name = catalogue.controlFor(entry.command()).name().value();
                for (Shortcut shortcut : application.shortcuts.getShortcuts())
                    if (shortcut.getName().equals(name))
                        key = shortcut.getChord();
            }
            current.add(new MenuBarEntry(entry.kind(), entry.caption(), key, entry.mnemonic(), entry.command(),
                    withCurrentKeys(entry.entries())));
        }
        return current;
    }

    /** Follows the shown window until it closes. */
    public void attachToWindow(WindowRoot root) {
        WindowRoot shown = Objects.requireNonNull(root, "root");
        window = shown;
        shown.closed().whenComplete((closed, failure) -> {
            if (window == shown)
                window = null;
        });
    }

    /** The window the keys follow, or null before one is shown or after it closed. */
    public WindowRoot window() {
        return window;
    }

    /** Takes the board content that the keys no shortcut takes go to. */
    public void attachWindowContent(Object boardContent) {
        content = Objects.requireNonNull(boardContent, "boardContent");
    }

    /** The board content the keys go to, or null before it is attached. */
    public Object content() {
        return content;
    }

    @Override
    public String title() {
        return application.localization.KEYBOARD_SHORTCUTS.text();
    }

    @Override
    public KeyBindings view() {
        return bindings;
    }

    @Override
    public void setView(KeyBindings view) {
        bindings = Objects.requireNonNull(view, "view");
    }

    /**
     * Each item of the entries (and of their sub-menus), under its command's catalogue name, with its caption and its
     * accelerator; an item whose caption is blank (an Open recent slot without a file) is shown as its menu's caption
     * and its place in that menu, "Open recent 1".
     */
    private void addMenuShortcuts(String menuCaption, List<MenuBarEntry> entries, List<Shortcut> commands) {
        for (int index = 0; index < entries.size(); index++) {
            MenuBarEntry entry = entries.get(index);
            if (entry.kind() == MenuBarEntry.Kind.MENU) {
                addMenuShortcuts(entry.caption().get(), entry.entries(), commands);
            } else if (entry.command() != null) {
                String name = catalogue.controlFor(entry.command()).name().value();
                String caption = entry.caption().get();
                commands.add(new Shortcut(name, caption == null || caption.isBlank() ? menuCaption + " " + (index + 1) : caption,
                        entry.accelerator() == null || entry.accelerator().isBlank() ? null
                                : KeyboardShortcuts.normalizeShortcut(entry.accelerator())));
            }
        }
    }

    private KeyBindings readBindings() {
        List<ShortcutBinding> list = new ArrayList<>();
        ShortcutManager shortcuts = application.shortcuts;
        if (shortcuts != null) {
            boolean preferMeta = CommonLibrary.Functions.Platform.isMac();
            for (Shortcut shortcut : shortcuts.getShortcuts()) {
                ApplicationFramework.UserInterface.Commands.Command<?> command = catalogue.commandNamed(shortcut.getName());
                KeyBinding pressed = KeyboardShortcuts.pressedBinding(shortcut.getChord(), preferMeta);
                // The menu's own accelerator presses a command that keeps its default.
                if (command == null || pressed == null || shortcuts.isDefault(shortcut.getName()))
                    continue;
                KeyStroke stroke = new KeyStroke(new Key(pressed.keyCode()),
                        new KeyModifiers(pressed.shift(), pressed.meta(), pressed.alt(), pressed.ctrl(), pressed.altGraph()));
                Command run = new Command(new CommandId(shortcut.getName()), () -> catalogue.execute(command));
                list.add(ShortcutBinding.of(stroke, run));
            }
        }
        return list.isEmpty() ? KeyBindings.none() : KeyBindings.builder().bind(list);
    }
}
