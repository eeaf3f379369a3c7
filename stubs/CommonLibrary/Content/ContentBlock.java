// Stand-in for the common library's ContentBlock: a worker that a progress dialog shows as its content
package CommonLibrary.Content;

import CommonLibrary.tasks.Worker;

public abstract class ContentBlock extends Worker {
}
