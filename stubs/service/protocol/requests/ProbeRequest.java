// Stand-in for the service protocol's ProbeRequest: asks which users are online
package service.protocol.requests;

import CommonLibrary.Serialization.Message;

public record ProbeRequest() implements Message {
}
