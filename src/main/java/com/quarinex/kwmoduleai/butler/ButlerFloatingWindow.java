/*
 * Shows assistant messages in a system overlay window. The overlay is added once at 1x1 size and
 * does not catch touches. It grows to full screen and becomes touchable only for dialogs, and
 * shrinks back afterwards. Callers build a message on the shared static currentMessage with the
 * fluent setters, then call show(). show first offers the message to ButlerMessageQueue, which
 * keeps it if it asks to queue while state is non-zero; otherwise it is shown at once. Text
 * messages step through their content items, moving on when speech completes or a timer fires. The
 * last one ends in onMessageFinished, which resets state, notifies the message's speak listener
 * and asks the queue for the next message. Dialogs stay until a button is tapped, and hide()
 * removes the overlay for good.
 */
package com.quarinex.kwmoduleai.butler;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.quarinex.kwmoduleai.R;
import aihelper.AiHelper;
import butler.util.ButlerPrefs;
import com.quarinex.kwmoduleai.butler.voice.SpeechManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/*
 * 悬浮窗
 */
public class ButlerFloatingWindow implements View.OnClickListener {

    /**
     * Message type codes. state also holds one of these while a message of that type is on screen,
     * and 0 means idle.
     */
    public static int
            TYPE_TEXT = 1, //text
            TYPE_DIALOG = 2, //dialog
            TYPE_IMAGE = 3;  //text + pic

    /**
     * The application context lets the overlay outlive any single activity.
     */
    private Context context = AiHelper.getApplication();
    private WindowManager windowManager;
    private View rootView;
    private TextView cancelButton, okButton;
    private ImageView closeButton;
    /**
     * The queue is given this window so that it can call setMessage and show when the window goes
     * idle.
     */
    private ButlerMessageQueue messageQueue;

    /**
     * Holds a TYPE_ code while a message is displayed and 0 when none is. enqueue, showNextQueued,
     * isShowing and onMessageFinished all read it.
     */
    private int state;
    /**
     * Set only by hide. The speech and timer callbacks check it so they stop moving to the next
     * segment once the overlay has been removed.
     */
    private boolean dismissed;
    private ButlerViewCallback listener;
    private ButlerMessageWindow presenter;

    //消息展示时间的下限、上限及默认值
    private static final long MIN_SHOW_TIME = 3000;
    /**
     * getMessageShowTime clamps display times to the range from MIN_SHOW_TIME to this value.
     */
    private static final long MAX_SHOW_TIME = 8000;

    /**
     * Used when a message's show time is below 1 ms.
     */
    private static final long DEFAULT_SHOW_TIME = 6000;
    /**
     * Static, so every instance shares one message. The fluent setters write to it, and callbacks
     * read it when they fire, so they see whichever message was set most recently.
     */
    private static ButlerMessage currentMessage;

    /**
     * initViews must run first because it adds the overlay window that the later resizing calls
     * update.
     */
    public ButlerFloatingWindow(ButlerViewCallback listener) {
        this.listener = listener;
        dismissed = false;
        initViews();
        presenter = new ButlerMessageWindow();
        messageQueue = new ButlerMessageQueue(this);
    }

    private void initViews() {
        // rootView is attached once here, and all later code only resizes it with updateViewLayout
        // until hide removes it.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        rootView = LayoutInflater.from(context).inflate(R.layout.butler_dialog_background, null);
        cancelButton = rootView.findViewById(R.id.tv_cancel_btn);
        okButton = rootView.findViewById(R.id.tv_ok_btn);
        closeButton = rootView.findViewById(R.id.iv_guide_close);
        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // The window starts collapsed at 1x1 with the untouchable flags, so it sits on screen
        // without catching input.
        windowManager.addView(rootView, createLayoutParams(1, 1));
    }

    /**
     * Builds overlay parameters anchored at the top-left corner. A width of exactly 1 marks the
     * collapsed, pass-through state.
     */
    private WindowManager.LayoutParams createLayoutParams(int width, int height) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = width;
        params.height = height;
        params.format = PixelFormat.TRANSLUCENT;
        // From Android O, app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // These flags apply at every size. FLAG_NOT_TOUCH_MODAL sends touches outside the window's
        // area to the windows behind it.
        int flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Only width 1 adds NOT_TOUCHABLE and NOT_FOCUSABLE. MATCH_PARENT (-1), which showDialog
        // uses, leaves the window touchable so the buttons can be tapped.
        if (width == 1) {
            flags = flags | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        params.flags = flags;
        return params;
    }

    /**
     * Shows contents[index], then moves on to index+1. For example, with {"a","b"} and voice on,
     * "a" is spoken and its onComplete calls showMessage(1). Then "b" is spoken, and its
     * onComplete finds 2 is not below 2 and calls onMessageFinished(true). Without voice, a timer
     * of getMessageShowTime per item drives the same chain.
     */
    private void showMessage(final int index, final String... contents) {
        if (presenter == null) return;
        state = TYPE_TEXT;
        // A missing, out-of-range or empty item means nothing to show. State returns to 0, the
        // views are cleared and the queue is asked for the next message, but the message's speak
        // listener is not called.
        if (contents == null || contents.length == 0 || index >= contents.length ||
                TextUtils.isEmpty(contents[index])) {
            state = 0;
            if (listener != null) {
                listener.clearContent();
            }
            if (presenter != null) {
                presenter.clearViews();
            }
            showNextQueued();
            return;
        }
        if (listener != null) {
            listener.startListening();
        }
        // Closing the bubble marks the message over so that any pending speech or timer callback
        // returns early. It also stops speech and finishes the message as a success.
        presenter.showTxtPicMessage(currentMessage, contents[index], new ButlerMessageWindow.OnCloseListener() {
            @Override
            public void onClose() {
                currentMessage.setOver(true);
                SpeechManager sm = SpeechManager.getInstance();
                if (sm.isSpeaking()) sm.stopSpeaking();
                onMessageFinished(true);
            }
        });
        // Speech is used only if the message asks for voice and the user's sound preference is on;
        // otherwise the timer path below runs.
        if (currentMessage.isVoiceBroadcast() && !TextUtils.isEmpty(contents[index]) && ButlerPrefs.getButlerOpenSound()) {
            SpeechManager.getInstance().speak(contents[index], new SpeakCallback() {
                @Override
                public void onComplete() {
                    //已经执行hide，不再执行后续任务
                    if (dismissed) return;
                    // over is set by the bubble's close listener, and this check stops a closed
                    // message from moving on again.
                    if (currentMessage.over) return;
                    if (index + 1 < contents.length && !TextUtils.isEmpty(contents[index + 1])) {
                        showMessage(index + 1, contents);
                    } else {
                        //展示完成
                        onMessageFinished(true);
                    }
                }

                @Override
                public void onError() {
                    // A speech error ends the whole message at once, skipping the remaining items,
                    // and reports failure to the message's speak listener.
                    if (currentMessage.over) return;
                    onMessageFinished(false);
                }
            });
        } else {
            // toastAlwayShow messages start no timer, so without voice they stay until closed or
            // dismissed.
            if (!currentMessage.isToastAlwayShow()) {
                // The wait comes from getMessageShowTime. A stored 0 waits 6000 ms, 1000 becomes
                // 3000, and 20000 is cut to 8000.
                Observable.timer(currentMessage.getMessageShowTime(), TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                //已经执行hide，不再执行后续任务
                                if (dismissed) return;
                                if (currentMessage.over) return;
                                if (index + 1 < contents.length && !TextUtils.isEmpty(contents[index + 1])) {
                                    showMessage(index + 1, contents);
                                } else {
                                    //展示完成
                                    onMessageFinished(true);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
            }
        }
    }


    /**
     * Sets state to TYPE_IMAGE and hands the message to the presenter. Nothing in this method
     * starts a timer or speech, so it does not end the message itself.
     */
    public void showToastImage() {
        state = TYPE_IMAGE;
        if (listener != null) {
            listener.startListening();
        }
        if (presenter != null) {
            presenter.setToastImage(currentMessage);
        }
    }

    /**
     * Dialogs use only contents[0]. A null array or an empty first item returns without changing
     * state or showing anything.
     */
    private void showDialog() {
        String[] contents = currentMessage.getContent();
        if (contents == null) return;
        //content存在
        if (TextUtils.isEmpty(contents[0])) return;
        state = TYPE_DIALOG;
        if (currentMessage.isVoiceBroadcast() && !TextUtils.isEmpty(contents[0])
                && ButlerPrefs.getButlerOpenSound()) {
            // The speech result goes straight to the message's own speak listener, not to
            // onMessageFinished, so finishing speech does not close the dialog.
            SpeechManager.getInstance().speak(contents[0], currentMessage.getSpeakListener());
        }
        if (listener != null) {
            listener.startListening();
        }
        // A null close listener means the bubble gives no close callback here; the dialog ends
        // through onClick.
        presenter.showTxtPicMessage(currentMessage, contents[0], null);
        // A button whose text is null or empty is hidden.
        cancelButton.setVisibility(TextUtils.isEmpty(currentMessage.getCancelText())?View.GONE:View.VISIBLE);
        cancelButton.setText(currentMessage.getCancelText());

        okButton.setVisibility(TextUtils.isEmpty(currentMessage.getOkText())?View.GONE:View.VISIBLE);
        okButton.setText(currentMessage.getOkText());

        closeButton.setVisibility(currentMessage.isShowGuideClose()?View.VISIBLE:View.GONE);
        // Expands the window to full screen. Since the width is not 1, the window becomes
        // touchable and focusable so the buttons receive taps.
        windowManager.updateViewLayout(rootView, createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Entry point once a message is built. If enqueue returns true, the queue keeps the message
     * and nothing changes on screen now. A text message with no first content item falls back to
     * its title. A type that is not one of the three codes is ignored.
     */
    public void show() {
        if (currentMessage == null) return;
        if (messageQueue.enqueue(state,currentMessage)) {
            return;
        }
        if (currentMessage.getType() == TYPE_TEXT) {
            // Collapses the window back to 1x1 pass-through in case a dialog left it full screen.
            refreshLayout();
            String[] contents = currentMessage.getContent();
            if (contents != null && contents.length > 0 && !TextUtils.isEmpty(contents[0])) {
                showMessage(0, contents);
            } else if (!TextUtils.isEmpty(currentMessage.getTitle())) {
                String msg = currentMessage.getTitle();
                // The title is cleared before it is shown, so showing the same message again with
                // no content shows nothing.
                currentMessage.setTitle("");
                showMessage(0, msg);
            }
        } else if (currentMessage.getType() == TYPE_DIALOG) {
            if (!TextUtils.isEmpty(currentMessage.getCancelText())
                    || !TextUtils.isEmpty(currentMessage.getOkText())
            ) {
                // onSearchDone is called only when at least one dialog button has text.
                if (listener != null) listener.onSearchDone();
            }
            showDialog();
        } else if (currentMessage.getType() == TYPE_IMAGE) {
            refreshLayout();
            showToastImage();
        }
    }

    /**
     * Ends a text message. It returns at once while a dialog is showing, so a late speech or timer
     * callback cannot clear the dialog. Otherwise it resets state, clears the views, passes
     * success or failure to the message's speak listener, then asks the queue for the next
     * message.
     */
    private void onMessageFinished(boolean success) {
        if(state==TYPE_DIALOG){
            return;
        }
        state = 0;
        if (presenter != null)
            presenter.clearViews();
        if (listener != null) {
            listener.clearContent();
        }
        if (currentMessage != null && currentMessage.getSpeakListener() != null) {
            if(success)
                currentMessage.getSpeakListener().onComplete();
            else
                currentMessage.getSpeakListener().onError();
        }
        showNextQueued();
    }

    /**
     * Shows the first content item as a short system toast, without the overlay.
     */
    private void showToast() {
        if (currentMessage.getContent() != null && currentMessage.getContent().length > 0) {
            Toast.makeText(context, currentMessage.getContent()[0], Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True while any of the three message types is on screen.
     */
    public boolean isShowing(){
        return state==TYPE_TEXT||state==TYPE_DIALOG||state==TYPE_IMAGE;
    }

    /**
     * Schedules only when idle. The queue adds its own 15 second delay before it shows anything.
     */
    private void showNextQueued() {
        //如果没有显示中的消息，就显示队列中的下一个消息
        if(state==0&&messageQueue!=null){
            messageQueue.scheduleShow();
        }
    }

    /**
     * All three buttons collapse the overlay, set state to 0, clear the listener's content and ask
     * the queue for the next message. Only OK and cancel call the message's click listeners. The
     * close icon also stores false through ButlerPrefs.setIsFirstShowButler.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel_btn) {
            state = 0;
            // dismissCurrent runs before the message's listener, so the listener sees speech
            // already stopped and the overlay collapsed.
            dismissCurrent();
            if (listener != null) {
                listener.clearContent();
            }
            if (currentMessage.getCancelListener() != null) {
                currentMessage.getCancelListener().onClick(v);
            }
            showNextQueued();
        } else if (id == R.id.tv_ok_btn) {
            state = 0;
            dismissCurrent();
            if (listener != null) {
                listener.clearContent();
            }
            // Reads the field directly; this is the same value that getOkListener returns.
            if (currentMessage.okListener != null) {
                currentMessage.okListener.onClick(v);
            }
            showNextQueued();
        } else if (id == R.id.iv_guide_close) {
            state = 0;
            if (listener != null) {
                listener.clearContent();
            }
            dismissCurrent();
            ButlerPrefs.setIsFirstShowButler(false);
            showNextQueued();
        }
    }

    /**
     * Stops speech, clears the presenter and collapses the window to 1x1 pass-through. It does not
     * touch the queue, so callers that want the next message must call showNextQueued themselves.
     */
    public void dismissCurrent() {
        SpeechManager.getInstance().stopSpeaking();
        presenter.clearViews();
        windowManager.updateViewLayout(rootView, createLayoutParams(1, 1));
        state = 0;
    }

    /**
     * Starts a new message on the shared static field. Each setter below dereferences
     * currentMessage, so this or setMessage must be called first.
     */
    public ButlerFloatingWindow newMessage() {
        currentMessage = new ButlerMessage();
        return this;
    }

    public ButlerFloatingWindow setMessage(ButlerMessage message) {
        currentMessage = message;
        return this;
    }

    public ButlerFloatingWindow setType(int type) {
        currentMessage.setType(type);
        return  this;
    }

    public ButlerFloatingWindow setDirection(int direction) {
        currentMessage.setDirection(direction);
        return  this;
    }

    public ButlerFloatingWindow setTitle(String title) {
        currentMessage.setTitle(title);
        return this;
    }

    public ButlerFloatingWindow setContent(String... content) {
        currentMessage.setContent(content);
        return this;
    }

    public ButlerFloatingWindow setLink(String link) {
        currentMessage.setLink(link);
        return  this;
    }

    public ButlerFloatingWindow setCancelText(String cancelText) {
        currentMessage.setCancelText(cancelText);
        return this;
    }

    public ButlerFloatingWindow setCancelLink(String cancelLink) {
        currentMessage.setCancelLink(cancelLink);
        return this;
    }

    public ButlerFloatingWindow setOkText(String okText) {
        currentMessage.setOkText(okText);
        return this;
    }

    public ButlerFloatingWindow setY(int y) {
        currentMessage.setY(y);
        return this;
    }

    public ButlerFloatingWindow setOkLink(String okLink) {
        currentMessage.setOkLink(okLink);
        return this;
    }

    public ButlerFloatingWindow setDrawableResource(int drawableResource) {
        currentMessage.setDrawableResource(drawableResource);
        return this;
    }

    public ButlerFloatingWindow setGif(boolean gif) {
        currentMessage.setGif(gif);
        return this;
    }

    public ButlerFloatingWindow setToastAlwayShow(boolean toastAlwayShow) {
        currentMessage.setToastAlwayShow(toastAlwayShow);
        return this;
    }

    public ButlerFloatingWindow setOkListener(View.OnClickListener okListener) {
        currentMessage.setOkListener(okListener);
        return this;
    }

    public ButlerFloatingWindow setCancelListener(View.OnClickListener cancelListener) {
        currentMessage.setCancelListener(cancelListener);
        return this;
    }

    public ButlerFloatingWindow setVoiceBroadcast(boolean voiceBroadcast) {
        currentMessage.setVoiceBroadcast(voiceBroadcast);
        return this;
    }

    public ButlerFloatingWindow setShowGuideClose(boolean showGuideClose) {
        currentMessage.setShowGuideClose(showGuideClose);
        return this;
    }

    public ButlerFloatingWindow setSpeakListener(SpeakCallback speakListener) {
        currentMessage.setSpeakListener(speakListener);
        return this;
    }

    public ButlerFloatingWindow setMessageShowTime(long messageShowTime) {
        currentMessage.setMessageShowTime(messageShowTime);
        return this;
    }

    public ButlerFloatingWindow setPicUrl(String picUrl) {
        currentMessage.setPicUrl(picUrl);
        return  this;
    }

    public ButlerFloatingWindow setNeedQueue(boolean needQueue) {
        currentMessage.setNeedQueue(needQueue);
        return  this;
    }

    public ButlerFloatingWindow setNeedClose(boolean needClose) {
        currentMessage.setNeedClose(needClose);
        return  this;
    }

    public ButlerFloatingWindow setBusinessType(String type) {
        currentMessage.setBusinessType(type);
        return  this;
    }


    /**
     * Collapses the window only while rootView is attached, because updateViewLayout on a detached
     * view throws. After hide it does nothing.
     */
    private void refreshLayout() {
        if(rootView != null && ViewCompat.isAttachedToWindow(rootView)){
            windowManager.updateViewLayout(rootView, createLayoutParams(1,1));
        }
    }

    /**
     * Final teardown. dismissed stays true, so speech and timer callbacks stop moving on. The view
     * is added only in initViews, so this instance cannot show the overlay again.
     */
    public void hide() {
        dismissed = true;
        if(rootView != null && ViewCompat.isAttachedToWindow(rootView)){
            windowManager.removeView(rootView);
        }
        presenter.destroy();
    }


    /**
     * Mutable holder for one message. The window sets over during display, and the queue clears
     * needQueue before it replays a message.
     */
    public static class ButlerMessage {

        private int y, type, direction,drawableResource;
        private boolean gif,toastAlwayShow;

        private String title;
        private String[] content;
        private String link,cancelText,cancelLink,okText,okLink;
        private String picUrl;
        private View.OnClickListener okListener,cancelListener;
        private boolean voiceBroadcast;
        private boolean needQueue = false,needClose = false;
        private SpeakCallback speakListener;
        /**
         * Defaults to 3000 ms, which is also the clamp minimum.
         */
        private long messageShowTime = 3000;
        private boolean over = false,showGuideClose;
        private String businessType;

        public int getY() {
            return y;
        }

        public int getType() {
            return type;
        }

        public int getDirection() {
            return direction;
        }

        public int getDrawableResource() {
            return drawableResource;
        }

        public boolean isGif() {
            return gif;
        }

        public boolean isToastAlwayShow() {
            return toastAlwayShow;
        }

        public String getTitle() {
            return title;
        }

        public String[] getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }

        public String getCancelText() {
            return cancelText;
        }

        public String getCancelLink() {
            return cancelLink;
        }

        public String getOkText() {
            return okText;
        }

        public String getOkLink() {
            return okLink;
        }

        public View.OnClickListener getOkListener() {
            return okListener;
        }

        public View.OnClickListener getCancelListener() {
            return cancelListener;
        }

        public boolean isVoiceBroadcast() {
            return voiceBroadcast;
        }

        public boolean isShowGuideClose() {
            return showGuideClose;
        }

        public SpeakCallback getSpeakListener() {
            return speakListener;
        }

        /**
         * Clamps the stored time: below 1 gives 6000, 1 to 2999 gives 3000, and above 8000 gives
         * 8000. For example, 500 becomes 3000 and 5000 stays 5000.
         */
        public long getMessageShowTime() {
            if(messageShowTime<1) return DEFAULT_SHOW_TIME;
            if(messageShowTime<MIN_SHOW_TIME) return MIN_SHOW_TIME;
            if(messageShowTime>MAX_SHOW_TIME) return MAX_SHOW_TIME;
            return messageShowTime;
        }

        public void setY(int y) {
            this.y = y;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setDrawableResource(int drawableResource) {
            this.drawableResource = drawableResource;
        }

        public void setGif(boolean gif) {
            this.gif = gif;
        }

        public void setToastAlwayShow(boolean toastAlwayShow) {
            this.toastAlwayShow = toastAlwayShow;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String... content) {
            this.content = content;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setCancelText(String cancelText) {
            this.cancelText = cancelText;
        }

        public void setCancelLink(String cancelLink) {
            this.cancelLink = cancelLink;
        }

        public void setOkText(String okText) {
            this.okText = okText;
        }

        public void setOkLink(String okLink) {
            this.okLink = okLink;
        }

        public void setOkListener(View.OnClickListener okListener) {
            this.okListener = okListener;
        }

        public void setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
        }

        public void setVoiceBroadcast(boolean voiceBroadcast) {
            this.voiceBroadcast = voiceBroadcast;
        }

        public void setShowGuideClose(boolean showGuideClose) {
            this.showGuideClose = showGuideClose;
        }

        public void setSpeakListener(SpeakCallback speakListener) {
            this.speakListener = speakListener;
        }

        public void setMessageShowTime(long messageShowTime) {
            this.messageShowTime = messageShowTime;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public boolean isNeedQueue() {
            return needQueue;
        }

        public void setNeedQueue(boolean needQueue) {
            this.needQueue = needQueue;
        }


        public boolean isOver() {
            return over;
        }

        public void setOver(boolean over) {
            this.over = over;
        }

        public boolean isNeedClose() {
            return needClose;
        }

        public void setNeedClose(boolean needClose) {
            this.needClose = needClose;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }
    }

    /**
     * 监听播报完成方法
     */
    public interface SpeakCallback {
        /**
         * Used in two roles. It is the callback given to SpeechManager.speak, and it is also the
         * per-message result listener that onMessageFinished calls with success or failure.
         */
        void onComplete();
        void onError();
    }
}
