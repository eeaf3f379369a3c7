// Stand-in for the common library's Packet: a request sent to the server as one packet
package CommonLibrary.Serialization;

public interface Packet extends SerializedMessage {
}
