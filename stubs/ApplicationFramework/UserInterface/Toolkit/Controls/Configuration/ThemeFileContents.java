// Stand-in for the theme configuration's ThemeFileContents: the text of a theme file, or why it could not be read
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

public final class ThemeFileContents {
    /** Theme files larger than this are not read. */
    static final long MAX_SIZE = 1 << 20;

    private enum Failure { NONE, TOO_LARGE, NOT_TEXT, UNREADABLE }

    private final String name;
    private final String text;
    private final Failure failure;

    private ThemeFileContents(String name, String text, Failure failure) {
        this.name = name;
        this.text = text;
        this.failure = failure;
    }

    /**
     * Reads the theme file {@code source} in the folder {@code directory}; a blank source reads
     * nothing and is no failure.
     */
    public static ThemeFileContents read(Path directory, String source) {
        if (source == null || source.isBlank()) {
            return new ThemeFileContents("", null, Failure.NONE);
        }
        Path file = directory == null ? Path.of(source) : directory.resolve(source);
        String fileName = file.getFileName().toString();
        int dot = fileName.lastIndexOf('.');
        String name = dot > 0 ? fileName.substring(0, dot) : fileName;
        try {
            if (Files.size(file) > MAX_SIZE) {
                return new ThemeFileContents(name, null, Failure.TOO_LARGE);
            }
            byte[] bytes = Files.readAllBytes(file);
            String text = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
            return new ThemeFileContents(name, text, Failure.NONE);
        } catch (CharacterCodingException e) {
            return new ThemeFileContents(name, null, Failure.NOT_TEXT);
        } catch (IOException e) {
            return new ThemeFileContents(name, null, Failure.UNREADABLE);
        }
    }

    public String getName() {
        return name;
    }

    public Optional<String> getText() {
        return Optional.ofNullable(text);
    }

    /** Why the file could not be read, in the messages' words; empty when nothing failed. */
    public Optional<String> failureMessage(LoaderMessages messages) {
        return switch (failure) {
            case NONE -> Optional.empty();
            case TOO_LARGE -> Optional.of(messages.tooLarge());
            case NOT_TEXT -> Optional.of(messages.notText());
            case UNREADABLE -> Optional.of(messages.unreadable());
        };
    }
}
