// Stand-in for the common library's ProgressListener: told of a running job's status and issue count
package CommonLibrary.tasks;

public interface ProgressListener {
    void statusChanged(String status, boolean automatch);

    void issuesChanged(int issues);
}
