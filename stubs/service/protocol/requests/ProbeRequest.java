// Stand-in for the service protocol's ProbeRequest: asks which services are there
package service.protocol.requests;

import CommonLibrary.Serialization.Message;

public record ProbeRequest() implements Message {
}
