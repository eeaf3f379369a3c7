// Stand-in for the game core's HTMLFileFormat: exports a record's games as a web page built on a template
package BoardGamesCore.FileHandling.FileFormat;

import BoardGamesCore.FileHandling.FileFormatLocalization;
import BoardGamesCore.FileHandling.SaveException;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.notation.MoveNotation;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** The template is an HTML file; the marker {@code <!--games-->} is replaced by the games. */
public class HTMLFileFormat {
    public static final String MARKER = "<!--games-->";

    /** The template file is missing or cannot be read. */
    public static class TemplateUnavailableException extends SaveException {
        public TemplateUnavailableException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private final Object session;
    private final RecordFactory factory;
    private final FileFormatLocalization localization;
    private final Path template;
    private MoveNotation<?, ?> notation;
    private String templateText;

    public HTMLFileFormat(Object session, RecordFactory factory, FileFormatLocalization localization, Path template) {
        this.session = session;
        this.factory = factory;
        this.localization = localization;
        this.template = template;
    }

    public void setMoveNotation(MoveNotation notation) {
        this.notation = notation;
    }

    public MoveNotation<?, ?> moveNotation() {
        return notation;
    }

    /** Forgets the template read for the last export. */
    public void release() {
        templateText = null;
    }

    /** Writes the record's games, in the export format, into the template, as the file. */
    public void write(GameRecord record, File file, FileFormat format, boolean includeVariations) throws SaveException {
        if (templateText == null) {
            try {
                templateText = Files.readString(template, StandardCharsets.UTF_8);
            } catch (IOException | RuntimeException missing) {
                throw new TemplateUnavailableException("Web page template unavailable: " + template, missing);
            }
        }
        StringWriter games = new StringWriter();
        for (int number = 1; number <= record.size(); number++) {
            games.write("<div class=\"game\">\n");
            format.write(record.getRecord(number), !includeVariations, games, true);
            games.write("</div>\n");
        }
        String page = templateText.contains(MARKER) ? templateText.replace(MARKER, games.toString())
                : templateText + games;
        try {
            Files.writeString(file.toPath(), page, StandardCharsets.UTF_8);
        } catch (IOException failure) {
            throw new SaveException("Cannot write " + file + ": " + failure.getMessage(), failure);
        }
    }
}
