/*
 * Holds the shared key name under which an event type is passed.
 */
package socket.callback;

public class BusConstants {
    /**事件类型**/
    public static String BUS_TYPE = "busType";

}
