// Stand-in for the common library's LoadOptions (loading): how a game file is read
package CommonLibrary.loading;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** @param charset the character set of a text file */
public record LoadOptions(Charset charset) {
    /** UTF-8, the program's own files' character set. */
    public static LoadOptions defaults() {
        return new LoadOptions(StandardCharsets.UTF_8);
    }
}
