// Stand-in for the common library's Logger (the lower-case package's name for the same logger)
package CommonLibrary.logging;

import java.nio.file.Path;

public class Logger extends CommonLibrary.Logging.Logger {
    public Logger(Path file) {
        super(file);
    }
}
