/*
 * Holds messages that asked to queue while another message was showing, and replays them one at a
 * time after the window goes idle. show calls enqueue with the window's current state; a true
 * result means the message was stored. scheduleShow is called from the window whenever state drops
 * to 0. It starts a single 15 second timer, and when that fires, showNext takes the oldest
 * message, clears its needQueue and gives it back through setMessage and show. The scheduled flag
 * keeps only one timer waiting at a time.
 */
package com.quarinex.kwmoduleai.butler;

import com.quarinex.component.util.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/*
 * 管家
 */
public class ButlerMessageQueue {

    /**
     * The window that created this queue; showNext calls back into it.
     */
    private ButlerFloatingWindow component;
    /**
     * Volatile because the RxJava timer fires on a background scheduler. While it is true, further
     * scheduleShow calls are ignored.
     */
    private volatile boolean scheduled;

    private final String logPrefix = "BMMMMMMMMMMMMMMMMMMMMMMMMMMM";
    /**
     * Created on the first stored message. A copy-on-write list can be read and changed from both
     * the main thread and the timer thread.
     */
    List<ButlerFloatingWindow.ButlerMessage> pendingMessages;
    private int maxPending = 6;

    public ButlerMessageQueue(ButlerFloatingWindow component) {
        this.component = component;
    }

    /**
     * Returns false, meaning show now, when the message does not ask to queue or the window is
     * idle (state 0). Exceptions are logged and also return false.
     */
    public boolean enqueue(int state,ButlerFloatingWindow.ButlerMessage message) {
        try {
            //needq为true，当前正在显示，或者有显示中的消息，才添加到队列中，等待执行
            if (!message.isNeedQueue()) {
                return false;
            }
            if (state == 0) {
                Logger.log(logPrefix+" giveup child_consultant_goods_title message");
                return false;
            }
            if (pendingMessages == null) {
                pendingMessages = new CopyOnWriteArrayList<>();
            }
            // The list can reach 7 entries: at size 7 the oldest is dropped, leaving 6, and the
            // add brings it back to 7.
            if (pendingMessages.size() > maxPending) {
                Logger.log(logPrefix+" clear head message");
                pendingMessages.remove(0);
            }
            pendingMessages.add(message);
            Logger.log(logPrefix+" add child_consultant_goods_title message");
            return true;
        } catch (Throwable e) {
            Logger.error(logPrefix+" add exception", e);
        }
        return false;
    }

    public void scheduleShow() {
        if(this.scheduled){
            return;
        }
        // Set before the timer starts, so calls made during the 15 second wait do not stack up
        // further timers.
        this.scheduled = true;
        Logger.log(logPrefix+"：延迟15任务创建");
        //如果当前处于闲置状态,延迟展示队列的消息
        Observable.timer(15 * 1000, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long o) {
                        onTimer(o);
                    }

                    public void onTimer(Long o) {
                        Logger.log(logPrefix+"：延迟15开始执行");
                        showNext();
                        // Reset only after showNext returns, so a scheduleShow made during that
                        // show is ignored.
                        scheduled = false;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Takes from the head of the list, so messages replay oldest first.
     */
    private void showNext() {
        try {
            Logger.log(logPrefix+" kwButlerWaitMessagExecuteOnIdle child_consultant_goods_title message");
            if (pendingMessages != null && pendingMessages.size() > 0) {
                Logger.log(logPrefix+" start show child_consultant_goods_title message");
                ButlerFloatingWindow.ButlerMessage msg = pendingMessages.get(0);
                // needQueue is cleared so show's enqueue check lets the message display instead
                // of putting it back in the queue.
                msg.setNeedQueue(false);
                // Removes the message it read from index 0 before showing it, so the same message
                // is not shown twice.
                pendingMessages.remove(msg);
                component.setMessage(msg);
                component.show();
            } else {
                Logger.log(logPrefix+" have not show child_consultant_goods_title message");
            }
        } catch (Throwable e) {
            Logger.error(logPrefix+" destory exception", e);
        }
    }
}
