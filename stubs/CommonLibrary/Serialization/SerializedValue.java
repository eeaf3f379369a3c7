// Stand-in for the common library's SerializedValue: a request or reply passed through a request processor
package CommonLibrary.Serialization;

public interface SerializedValue extends Message {
}
