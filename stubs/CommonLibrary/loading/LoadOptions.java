// Stand-in for the common library's LoadOptions (loading): how a game file is read, and what the read produced
package CommonLibrary.loading;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The options a file is read with (the character set of a text file). The same object is the
 * load's listener under every LoadOptions name: it keeps the result the load hands it (the record
 * read, or null when the read failed) and the last status reported. Nobody cancels such a load.
 */
public final class LoadOptions implements CommonLibrary.io.LoadOptions<Object>, CommonLibrary.tasks.LoadOptions {
    private final Charset charset;
    private volatile Object result;
    private volatile String status = "";

    public LoadOptions(Charset charset) {
        this.charset = charset == null ? StandardCharsets.UTF_8 : charset;
    }

    /** UTF-8, the program's own files' character set. */
    public static LoadOptions defaults() {
        return new LoadOptions(StandardCharsets.UTF_8);
    }

    /** The character set of a text file. */
    public Charset charset() {
        return charset;
    }

    /** Takes what the load produced: the record read, or null when it failed. */
    @Override
    public void onLoad(Object record) {
        setResult(record);
    }

    @Override
    public void setResult(Object result) {
        this.result = result;
    }

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public void setMessage(String message, boolean indeterminate) {
        status = message == null ? "" : message;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public String toString() {
        return "LoadOptions[" + charset + (status.isEmpty() ? "" : ", " + status) + "]";
    }
}
