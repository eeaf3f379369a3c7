// Stand-in for the common library's FileAccess: opens files as channels
package CommonLibrary.FileHandling;

import java.io.IOException;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public final class FileAccess {
    private FileAccess() {
    }

    public static SeekableByteChannel openReadChannel(Path file) throws IOException {
        return Files.newByteChannel(file, StandardOpenOption.READ);
    }
}
