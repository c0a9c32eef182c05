/*
 * Holds shared string tags for heartbeat logging and two helpers: a blank-string test and a
 * readable summary of a channel's idle timeouts. getIdleTimeInfo finds the IdleStateHandler
 * registered under a fixed name in the channel pipeline.
 */
package heartbeat;

import com.quarinex.component.util.Logger;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.IdleStateHandler;

/**
 * 心跳相关工具类
 */
public class HeartbeatUtils {

    public static String WRITE_PING = "o_write_ping";
    public static String WRITE_INIT = "o_write_init";
    public static String WRITE_BEAT = "o_write_b";

    public static String START_MARK = " start->";
    public static String SUCCESS_MARK = " success!!!";
    public static String FAIL_MARK = " fail!!!";

    public static String CHANNEL_READ_TAG = "channel_execute_read";

    /**
     * Null, empty and whitespace-only strings all count as blank.
     */
    public static boolean isBlank(String str) {
        if (str == null || str.trim().equals("")) {
            return true;
        }
        return false;
    }

    public static String getIdleTimeInfo(ChannelHandlerContext ctx) {
        try {
            IdleStateHandler h = (IdleStateHandler) ctx.channel().pipeline().get("kw_indle_handler_name");
            long reader = h.getReaderIdleTimeInMillis();
            long writer = h.getWriterIdleTimeInMillis();
            // Milliseconds become whole seconds by integer division, so reader 30000 and writer
            // 1500 give "[idle:30:1]".
            final String res = "[idle:" + reader / 1000L + ":" + writer / 1000L + "]";
            return res;
        } catch (Throwable e) {
            // A missing handler or a handler of another type ends up here and makes the method
            // return an empty string.
            Logger.error("kwGetIdleTimeInfo error", e);
        }
        return "";
    }
}
