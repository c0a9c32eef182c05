package socket.callback;

import com.quarinex.kidsocket.core.channel.SocketHost;

import java.util.Map;

import packet.Duplicable;
import packet.Frame;

/**
 * socket回调
 *
 */
public interface SocketCallback {
    /**
     * 在服务列表里面挑出可用的IP
     * 注意：
     * 内部为对服务列表做筛选，筛选条件将影响是否发起重连和重连的效率
     * @param preHost 当前使用的host
     * @param hostList 当前选择器参照的服务列表
     */
    SocketHost findHost(String preHost, SocketHost hostList);

    /**
     * 对socket传输的消息{@link Frame}进行重复编码
     */
    Duplicable encode(Frame frame);

    /**
     * 重置当前回调状态
     */
    void reset();

    /**
     * 异常回调
     */
    void onError(String s, Throwable throwable);

    /**
     * 注册socket行为处理器
     */
    void registerHandlers(Map<String, Class> handlerMap);

    /**
     * 网络状态
     */
    boolean isConnected();

    /**
     * 重连增长率
     */
    int getReconnectRatio();
}
