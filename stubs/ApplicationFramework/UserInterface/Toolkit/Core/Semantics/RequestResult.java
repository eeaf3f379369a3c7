// Stand-in for the toolkit's RequestResult: the answer to a semantics request (e.g. a focus request): its response and status
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public record RequestResult(Response response) {
    /** Whether the request was carried out. */
    public record Status(boolean success) {
        public boolean isSuccess() {
            return success;
        }
    }

    /** The response to a request: its status and the node it reached (null where none). */
    public record Response(Status status, Object target) {
    }

    public static RequestResult succeeded(Object target) {
        return new RequestResult(new Response(new Status(true), target));
    }

    public static RequestResult failed() {
        return new RequestResult(new Response(new Status(false), null));
    }
}
