// Stand-in for the common library's LineWrappingWriter: writes UTF-8 text, breaking lines at spaces to keep them within a width
package CommonLibrary.Parsing;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class LineWrappingWriter extends Writer {
    private final Writer out;
    private final int width;
    private final StringBuilder line = new StringBuilder();

    public LineWrappingWriter(OutputStream output, int width) {
        this.out = new OutputStreamWriter(output, StandardCharsets.UTF_8);
        this.width = width;
    }

    @Override
    public void write(char[] chars, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            char c = chars[i];
            if (c == '\n') {
                emit(line.toString());
                line.setLength(0);
            } else {
                line.append(c);
                if (line.length() > width) wrap();
            }
        }
    }

    /** Breaks the line at its last space within the width, or at the width when it has none. */
    private void wrap() {
        int cut = line.lastIndexOf(" ", width);
        if (cut <= 0) {
            emit(line.substring(0, width));
            line.delete(0, width);
        } else {
            emit(line.substring(0, cut));
            line.delete(0, cut + 1);
        }
    }

    private void emit(String text) {
        try {
            out.write(text);
            out.write('\n');
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes what is held, including a last line without its end. */
    @Override
    public void flush() {
        try {
            out.write(line.toString());
            line.setLength(0);
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void close() {
        flush();
    }
}
