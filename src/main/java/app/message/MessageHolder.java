/*
 * Holds one message string set at construction; there is no setter.
 */
package app.message;

public class MessageHolder {
    private String msg;

    public MessageHolder(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
