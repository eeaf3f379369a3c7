// Stand-in for the application framework's AssistanceResult: the assistance service's answer to a request, with how it went
package ApplicationFramework;

import CommonLibrary.Serialization.Message;

/** @param reply the answer; {@code null} unless the service answered */
public record AssistanceResult(AssistanceStatus status, Message reply) {
}
