/*
 * A single method, copy, returns a Duplicable made from this message.
 */
package packet;

/**
 * A socket message that can be copied before it is encoded again.
 */
public interface Duplicable {

    Duplicable copy();
}
