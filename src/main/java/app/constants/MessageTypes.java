/*
 * Integer message-type codes grouped by thousands (1001–1003, 2001–2002, 3001); each constant's
 * name spells out its own value, so the name and the value must change together.
 */
package app.constants;

public class MessageTypes {

    public static final int msgType1001 = 1001;
    public static final int msgType1002 = 1002;
    public static final int msgType1003 = 1003;

    public static final int msgType2001 = 2001;
    public static final int msgType2002 = 2002;

    public static final int msgType3001 = 3001;
}
