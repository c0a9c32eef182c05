/*
 * A single method, toJson, returns the payload as a JSON string.
 */
package packet;

/**
 * A socket payload that writes itself as JSON.
 */
public interface JsonSerializable {

    String toJson();
}
