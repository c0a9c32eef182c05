/*
 * Detects a stalled main thread. A background loop posts a tick message to a Handler and, after
 * each sleep, checks whether that message was handled. The handler increments a shared static
 * counter. If the counter has not changed across an 8000 ms sleep, run throws ANRException on the
 * watchdog thread. The no-argument Handler binds to the Looper of the thread that constructs the
 * watchdog, so the object must be created on the thread being watched.
 */
package com.quarinex.socialeb.util;

import android.os.Handler;
import android.os.Message;

import com.quarinex.socialeb.ui.base.exception.ANRException;

/**
 * 思路:子线程模拟发送消息到主线程,不能在子线程创建handler,所以要把handler的创建放到主线程进行.
 * 创建成为后，启动线程，如果获取到了消息，则变化数增加，
 * 在子线程中，每隔一段时间（如果获取不到消息，则变化数不变）
 */
public class ANRWatchdog extends Thread {
    /**
     * Starts at -1 while the counter starts at 0, so the first comparison can never match.
     */
    private static int lastTick = -1;
    private static int tickCount = 0;
    public static final int TIMEOUT_MS = 8000;
    public static final int MSG_TICK = 0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tickCount++;
            // Keeps the counter non-negative. At Integer.MAX_VALUE - 1 the increment gives
            // MAX_VALUE, and the modulo resets it to 0.
            tickCount = tickCount % Integer.MAX_VALUE;
        }
    };

    @Override
    public void run() {
        while (true) {
            handler.sendEmptyMessage(MSG_TICK);
            try {
                // An interrupt is only printed and the loop continues to the comparison, so an
                // early wake compares before the handler has had the full timeout.
                sleep(TIMEOUT_MS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            int tick = tickCount;
            // An unchanged value means no tick was handled during the sleep; throwing ends the
            // watchdog thread.
            if (tick == lastTick) {
                throw new ANRException();
            }

            lastTick = tick;
        }
    }
}
