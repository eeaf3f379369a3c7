// Stand-in for the common library's SerializedMessage: a message as it travels between client and server
package CommonLibrary.Serialization;

public interface SerializedMessage extends Message {
}
