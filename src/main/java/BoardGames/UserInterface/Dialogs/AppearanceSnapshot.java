/*
 * Records an application's appearance, meaning its name, content text, board layout, theme overlay
 * and the raw bytes of a set of files. The snapshot can later be compared with the live
 * application, loaded back into it, or used to write those files back. capture builds one through
 * readSettings. matches, apply and restore read only the captured fields.
 */
package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.flags.BoardFile;
import BoardGames.UserInterface.OnlinePlay.BoardDiagramFormat;
import BoardGames.UserInterface.Themes.ThemeResult;

import BoardGamesCore.Settings.SettingsPaths;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

final class AppearanceSnapshot {
  private final String appearanceName;
  private final Map<Path, byte[]> files;
  private final String content;
  private final BoardFile layout;
  private final ThemeResult overlay;

  AppearanceSnapshot(String appearanceName, Map<Path, byte[]> files, String content,
      BoardFile layout, ThemeResult overlay) {
    // Only the name and the overlay are checked for null here; the files, content and layout are
    // stored as given.
    this.appearanceName = Objects.requireNonNull(appearanceName, "appearanceName");
    this.files = files;
    this.content = content;
    this.layout = layout;
    this.overlay = Objects.requireNonNull(overlay, "overlay");
  }

  /** Takes a snapshot of the application's current appearance. */
  static AppearanceSnapshot capture(BoardGameApplication application) {
    return readSettings(application).toSnapshot();
  }

  /** Reads the current appearance name, content, appearance files and diagram format. */
  static AppearanceSettings readSettings(BoardGameApplication application) {
    String name = application.settings.APPEARANCE.getValue();
    String content = application.appearance.content();
    // The cast throws ClassCastException if the config is not a SettingsPaths.
    Path active = ((SettingsPaths) application.config).activeAppearanceFile;
    Path custom = ((SettingsPaths) application.config).customAppearanceFile;
    BoardDiagramFormat format = BoardDiagramFormat.forGameType(application.gameType);
    return new AppearanceSettings(name, content, active, custom, format);
  }

  boolean matches(BoardGameApplication application) {
    String name = application.settings.APPEARANCE.getValue();
    String currentContent = application.appearance.content();
    // Both must be equal, so the same content under a different appearance name does not match.
    return appearanceName.equals(name) && content.equals(currentContent);
  }

  String getAppearanceName() {
    return appearanceName;
  }

  void apply(BoardGameApplication application) {
    // refreshLook runs only after loadBoard has received every captured value.
    application.loadBoard(appearanceName, content, layout, null, overlay);
    application.refreshLook();
  }

  /** Writes back every file whose contents changed; an exact match leaves its timestamp untouched. */
  void restore() {
    for (Map.Entry<Path, byte[]> entry : files.entrySet()) {
      Path file = entry.getKey();
      byte[] bytes = entry.getValue();
      try {
        // Files are compared before writing, so a file whose bytes are identical is never
        // rewritten and keeps its modification time. A file that no longer exists makes
        // readAllBytes throw, so it is skipped rather than recreated.
        boolean changed = !Arrays.equals(Files.readAllBytes(file), bytes);
        if (changed) {
          Files.write(file, bytes);
        }
      } catch (IOException ignored) {
        // Best effort: a file that cannot be read or written is skipped.
      }
    }
  }

}
