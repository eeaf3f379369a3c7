// Stand-in for the common library's TaskHost: what runs a background task and shows its progress
package CommonLibrary.tasks;

public interface TaskHost extends LoadOptions {
}
