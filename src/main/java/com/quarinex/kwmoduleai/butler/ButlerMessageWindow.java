/*
 * Shows one assistant message at a time as a floating overlay window, in one of three forms: an
 * animated image bubble, a titled dialog with scrolling text, or a text-and-picture bubble. Each
 * show method first calls clearViews, inflates its layout, records the root in addedViews and then
 * adds it to the WindowManager, so a new message replaces the previous one. All three build their
 * window through createLayoutParams, which anchors the window to the left or right edge from the
 * message direction and to a vertical offset taken from the message y.
 */
package com.quarinex.kwmoduleai.butler;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.quarinex.component.util.DensityUtil;
import com.quarinex.kwmoduleai.R;
import com.quarinex.kwmoduleai.butler.ButlerFloatingWindow.ButlerMessage;

import java.util.ArrayList;
import java.util.List;

import aihelper.AiHelper;
import butler.util.ButlerPrefs;
import app.tracking.TrackHelper;

/**
 * Owns the overlay views it adds; callers should call destroy when done so no window stays
 * attached.
 */
public class ButlerMessageWindow {

    /**
     * Run only from the close button of a text-and-picture bubble, and only when a listener was
     * passed in.
     */
    public interface OnCloseListener {
        void onClose();
    }

    /**
     * The application context is used for inflating, Glide and the window service, so no activity
     * needs to be alive.
     */
    private Context context = AiHelper.getApplication();
    private WindowManager windowManager;
    /**
     * Holds every root view handed to addView since the last clearViews, so they can all be
     * removed together.
     */
    private List<View> addedViews = new ArrayList<>();
    private int maxWidth;

    public ButlerMessageWindow() {
        initWindow();
    }

    private void initWindow() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The result is the screen width less 269dp converted to pixels.
        maxWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 269f);
    }

    /**
     * With LEFT or RIGHT gravity the x offset counts inward from that edge, so every window sits
     * 77dp in from the side the message points to.
     */
    private WindowManager.LayoutParams createLayoutParams(int y, int gravity, int width, int height) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // API 26 and above reject TYPE_SYSTEM_ALERT for apps and need TYPE_APPLICATION_OVERLAY
        // instead; either type needs the overlay permission to be granted before addView succeeds.
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.gravity = gravity;
        layoutParams.x = DensityUtil.dip2px(context, 77f);
        layoutParams.y = y;
        // The window never takes key or input focus and lets touches outside its bounds reach the
        // app below. FLAG_LAYOUT_NO_LIMITS lets it sit partly off screen, for example when
        // showDialog computes a y above the top.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        return layoutParams;
    }

    /**
     * 设置气泡图片
     *
     * @param message
     */
    public void setToastImage(final ButlerMessage message) {
        // Clearing first keeps at most one message window on screen.
        clearViews();
        View toastBox = LayoutInflater.from(context).inflate(R.layout.butler_toast_message, null);
        addedViews.add(toastBox);
        View root = toastBox.findViewById(R.id.root);
        ImageView imageView = toastBox.findViewById(R.id.image_view);

        // A direction of -1 means left; any other value, including 0, falls to the right.
        int gravity = message.getDirection() == -1 ? Gravity.LEFT : Gravity.RIGHT;
        imageView.setVisibility(View.VISIBLE);
        root.setBackgroundResource(message.getDirection() == -1
                ? R.drawable.butler_left_message_bg : R.drawable.butler_right_message_bg);
        Glide.with(context)
                .asGif()
                .load(message.getDrawableResource())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(new RequestOptions().set(GifOptions.DECODE_FORMAT, DecodeFormat.DEFAULT))
                .into(imageView);

        // The image bubble has a fixed size of 86dp by 60dp and is placed 10dp below the message
        // y.
        WindowManager.LayoutParams layoutParams = createLayoutParams(message.getY() + DensityUtil.dip2px(context, 10f),
                gravity | Gravity.TOP, DensityUtil.dip2px(context, 86f), DensityUtil.dip2px(context, 60f));
        windowManager.addView(toastBox, layoutParams);

        //展示气泡回调
        TrackHelper.trackEvent("20027");
    }

    /**
     * 展示弹窗
     *
     * @param message
     */
    public void showDialog(final ButlerMessage message, String content) {
        // A null message shows nothing and leaves any current window in place.
        if (message == null) {
            return;
        }
        clearViews();
        View dialogBox = LayoutInflater.from(context).inflate(R.layout.butler_dialog_message, null);
        addedViews.add(dialogBox);
        View root = dialogBox.findViewById(R.id.root);
        View scrollView = dialogBox.findViewById(R.id.scroll_view);
        TextView tvTitle = dialogBox.findViewById(R.id.tv_title);
        View line_top = dialogBox.findViewById(R.id.line_top);
        TextView tvContent = dialogBox.findViewById(R.id.tv_content);
        View line_bottom = dialogBox.findViewById(R.id.line_bottom);
        TextView tvLinkBtn = dialogBox.findViewById(R.id.tv_link_btn);

        tvContent.setText(content);

        // The window height is built up from parts: 39dp for the title row, 39dp for the link row,
        // then the content height plus 35dp.
        int height = 0;
        if (TextUtils.isEmpty(message.getTitle())) {
            tvTitle.setVisibility(View.GONE);
            line_top.setVisibility(View.GONE);
        } else {
            height += DensityUtil.dip2px(context, 39f);
            tvTitle.setText(message.getTitle());
        }
        if (TextUtils.isEmpty(message.getLink())) {
            line_bottom.setVisibility(View.GONE);
            tvLinkBtn.setVisibility(View.GONE);
        } else {
            height += DensityUtil.dip2px(context, 39f);
            tvLinkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AiHelper.openButler(context, message.getLink());
                }
            });
        }

        int gravity = message.getDirection() == -1 ? Gravity.LEFT : Gravity.RIGHT;

        root.setBackgroundResource(message.getDirection() == -1
                ? R.drawable.butler_left_message_bg : R.drawable.butler_right_message_bg);

        // The content is measured before layout with AT_MOST limits, so its size is at most 208dp
        // wide and 133dp tall. Longer text is clipped to 133dp and scrolls.
        tvContent.measure(View.MeasureSpec.makeMeasureSpec(DensityUtil.dip2px(context, 208f), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(DensityUtil.dip2px(context, 133f), View.MeasureSpec.AT_MOST));
        // The scroll view is given exactly the measured content height, so the window height
        // computed below matches what is drawn.
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tvContent.getMeasuredHeight()));

        height += tvContent.getMeasuredHeight() + DensityUtil.dip2px(context, 35f);

        // The window grows upward from a fixed bottom edge. For example, with a title, a link and
        // 100dp of content, height is 39+39+100+35 = 213dp, so y = Y + 70 - 213 = Y - 143dp and
        // the bottom lands 70dp below the message y.
        int y = message.getY() + DensityUtil.dip2px(context, 70f) - height;
        // The width is the measured content width plus 35dp, at most 243dp.
        WindowManager.LayoutParams layoutParams = createLayoutParams(y, gravity | Gravity.TOP,
                tvContent.getMeasuredWidth() + DensityUtil.dip2px(context, 35f), height);
        windowManager.addView(dialogBox, layoutParams);
    }

    /**
     * 文字图片消息，包括提示，弹窗
     *
     * @param message
     * @param content
     * @param listener
     */
    public void showTxtPicMessage(final ButlerMessage message, String content, OnCloseListener listener) {
        if (message == null) {
            return;
        }

        // The text width cap starts at 120dp and widens by 46dp without a link and by 50dp without
        // a picture, reaching 216dp when neither is present.
        int textMaxWidth = DensityUtil.dip2px(context, 120f);
        // The listener and content are copied into final locals so the anonymous click handler can
        // capture them.
        final OnCloseListener closeListener = listener;
        final String closeContent = content;

        clearViews();
        View bubbleRootView = LayoutInflater.from(context).inflate(R.layout.butler_txtpic_message, null);
        addedViews.add(bubbleRootView);
        View bubbleRoot = bubbleRootView.findViewById(R.id.bubbleRoot);
        ImageView butlerleftIv = bubbleRootView.findViewById(R.id.picIv);
        TextView butlerleftTitleView = bubbleRootView.findViewById(R.id.tv_title);
        TextView butlerleftSubTitleView = bubbleRootView.findViewById(R.id.tv_subTitle);
        TextView butlerleftContentView = bubbleRootView.findViewById(R.id.tv_content);
        View goRL = bubbleRootView.findViewById(R.id.goRL);
        View butlerleftCloseRL = bubbleRootView.findViewById(R.id.butlerleftCloseRL);
        butlerleftCloseRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    // Only when the bubble showed this exact text is the close time stored in
                    // ButlerPrefs. Other texts just log the event and close.
                    if (TextUtils.equals(closeContent, "长按与我聊天~")) {
                        ButlerPrefs.setButlerLastLongPressCloseTime(System.currentTimeMillis());
                    }
                    TrackHelper.trackEvent("20024");
                    closeListener.onClose();
                }
            }
        });

        // With a title, the content moves into the subtitle view; without one, it uses the single
        // content view and both title views are hidden.
        if (TextUtils.isEmpty(message.getTitle())) {
            butlerleftTitleView.setVisibility(View.GONE);
            butlerleftSubTitleView.setVisibility(View.GONE);
            butlerleftContentView.setVisibility(View.VISIBLE);
            butlerleftContentView.setText(content);
        } else {
            butlerleftTitleView.setVisibility(View.VISIBLE);
            butlerleftSubTitleView.setVisibility(View.VISIBLE);
            butlerleftContentView.setVisibility(View.GONE);
            butlerleftTitleView.setText(message.getTitle());
            butlerleftSubTitleView.setText(content);
        }

        // Without a link, the bubble itself gets no click handler, so tapping it does nothing.
        if (TextUtils.isEmpty(message.getLink())) {
            goRL.setVisibility(View.GONE);
            // 没有跳转按钮时，文字区域加宽
            textMaxWidth += DensityUtil.dip2px(context, 46f);
        } else {
            goRL.setVisibility(View.VISIBLE);
            bubbleRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackHelper.trackEventWithParam("20025", message.getLink());
                    AiHelper.openButler(context, message.getLink());
                }
            });
        }

        // The picture is loaded from the message URL by Glide; an empty or null URL hides the
        // image view instead.
        if (!TextUtils.isEmpty(message.getPicUrl())) {
            butlerleftIv.setVisibility(View.VISIBLE);
            Glide.with(context).load(message.getPicUrl()).into(butlerleftIv);
        } else {
            butlerleftIv.setVisibility(View.GONE);
            // 没有图片时，文字区域加宽
            textMaxWidth += DensityUtil.dip2px(context, 50f);
        }

        // The same cap goes on all three text views, since only one or two of them are visible at
        // a time.
        butlerleftTitleView.setMaxWidth(textMaxWidth);
        butlerleftSubTitleView.setMaxWidth(textMaxWidth);
        butlerleftContentView.setMaxWidth(textMaxWidth);
        int gravity = message.getDirection() == -1 ? Gravity.LEFT : Gravity.RIGHT;

        // Bubbles that can be closed use a separate background from the plain ones, chosen by
        // direction.
        if (message.isNeedClose()) {
            butlerleftCloseRL.setVisibility(View.VISIBLE);
            bubbleRoot.setBackgroundResource(message.getDirection() == -1
                    ? R.drawable.butler_left_message_bg_close : R.drawable.butler_right_message_bg_close);
        } else {
            butlerleftCloseRL.setVisibility(View.GONE);
            bubbleRoot.setBackgroundResource(message.getDirection() == -1
                    ? R.drawable.butler_left_message_bg : R.drawable.butler_right_message_bg);
        }

        // The window wraps its content, so its size comes from the text width caps and whichever
        // views are visible.
        WindowManager.LayoutParams layoutParams = createLayoutParams(message.getY(), gravity | Gravity.TOP,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        windowManager.addView(bubbleRootView, layoutParams);
        //展示气泡回调
        TrackHelper.trackEvent("20027");
        // A second event carrying the business type is logged only when the message has one.
        if (!TextUtils.isEmpty(message.getBusinessType())) {
            //有场景业务类型，上报场景气泡展示
            TrackHelper.trackEventWithParam("20023", message.getBusinessType());
        }
    }

    /**
     * Removing a view that is not attached makes WindowManager throw, so only views with a parent
     * are removed. The list is emptied afterwards either way.
     */
    public void clearViews() {
        if (addedViews != null) {
            for (View view : addedViews) {
                // A view added through WindowManager gets a parent once attached, so a null parent
                // means it is no longer on screen.
                if (view.getParent() != null) {
                    //只移除已添加的view
                    windowManager.removeView(view);
                }
            }
            addedViews.clear();
        }
    }

    /**
     * Removes any window still showing. The instance can still be used for new messages
     * afterwards.
     */
    public void destroy() {
        clearViews();
        addedViews.clear();
    }
}
