/*
 * Fetches short comments with avatars for a product and shows them one at a time in a small bubble
 * that slides up and fades in, holds, then fades out. loadDanmu checks the input and the context,
 * and fetchDanmu requests the list tied to the host activity's lifecycle. normalizeDanmuInfo
 * clamps each item's timing, and startDanmuLoop shows the items in order by scheduling itself
 * again for each one. The network callback, the loop stages and onDetachedFromWindow share the
 * list, currentIndex and running; clearing running stops the chain at its next check. When the
 * response fails or carries no data, the view removes itself from its parent.
 */
package com.quarinex.socialeb.ui.product.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.glide.ImageLoader;
import com.quarinex.component.util.ContextUtil;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.product.model.DanmuInfo;
import com.quarinex.socialeb.ui.product.model.ProductDetailDanmuRespModel;
import com.quarinex.socialeb.util.ScreenUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.account.AccountManager;
import app.constants.ApiUrls;
import app.network.ProductApi;

public class ProductDetailDanmuView extends LinearLayout {

    /**
     * Upper bound in seconds for how long one item stays visible; normalizeDanmuInfo applies the
     * lower bound of 1.
     */
    private static final int MAX_DURATION_SECONDS = 5;
    /**
     * Upper bound in seconds for the pause before the next item appears.
     */
    private static final int MAX_INTERVAL_SECONDS = 60;

    private Context context;

    private ImageView avatarView;
    private TextView contentView;

    private int avatarSize;

    /**
     * True while the loop may continue; set on a response with data, cleared after the last item
     * or on detach.
     */
    private boolean running;

    private List<DanmuInfo> danmuList;
    /**
     * Index of the item on screen; it is -1 before the first item, so the loop's first advance
     * lands on 0.
     */
    private int currentIndex;

    public ProductDetailDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        avatarSize = getResources().getDimensionPixelOffset(R.dimen.dp_32);

        inflate(getContext(),R.layout.layout_view_danmu,this);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        contentView = (TextView) findViewById(R.id.tv_content);

        // Starts fully transparent; only animateIn makes it visible.
        setAlpha(0);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Fills the avatar slot through the image loader with the same size and fallback drawable
        // used for each item.
        ImageLoader.INSTANCE.loadImage(
                getContext(),
                "",
                avatarView,
                avatarSize,
                avatarSize,
                0,
                R.drawable.head_logo_circle,
                true
        );

        setBackgroundResource(R.drawable.solid_danmu_bg);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing running makes any pending loop step stop at its first check.
        clearAnimation();
        running = false;
    }

    public void loadDanmu(String skuId) {
        // Needs a non-empty sku id and a usable context.
        if (!TextUtils.isEmpty(skuId) && ContextUtil.isAvailable(context)) {
            fetchDanmu(skuId);
        }
    }

    public void fetchDanmu(String skuId) {
        Map<String, String> params = new ArrayMap<>();
        AccountManager accountManager = AccountManager.getInstance();
        params.put("skuId", skuId);
        // The uid is sent only when the account has a non-empty one; the sku id and the device id
        // are always sent.
        if(!TextUtils.isEmpty(accountManager.getAccount().getUid())){
            params.put("uid", accountManager.getAccount().getUid());
        }
        params.put("device", ScreenUtil.getInstance().getDeviceId());
        ApiClient.create(ProductApi.class)
                .getDanmu(ApiUrls.livingCommentingUrl, params)
                .compose(((BaseActivity) getContext()).<ProductDetailDanmuRespModel>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProductDetailDanmuRespModel>() {
                    @Override
                    public void accept(ProductDetailDanmuRespModel model) throws Exception {
                        if (model != null && model.getData() != null) {
                            danmuList = model.getData().getLcList();
                            // Reset before the loop starts, so the first advance shows item 0.
                            currentIndex = -1;
                            running = true;
                            // With a null or empty list nothing is shown, and the view stays
                            // transparent where it is.
                            if (danmuList != null && !danmuList.isEmpty()) {
                                normalizeDanmuInfo();
                                startDanmuLoop(model.getData().getDelay());
                            }
                        } else {
                            // With no model or no data, the view takes itself out of the layout.
                            if (getParent() != null) {
                                ((ViewGroup) (getParent())).removeView(ProductDetailDanmuView.this);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getParent() != null) {
                            ((ViewGroup) (getParent())).removeView(ProductDetailDanmuView.this);
                        }
                    }
                });
    }

    private void normalizeDanmuInfo() {
        for (DanmuInfo danmu : danmuList) {
            // Clamps duration to 1..5 seconds and interval to 1..60 seconds, changing the items in
            // place. For example, duration 0 becomes 1, duration 12 becomes 5, and interval 90
            // becomes 60.
            if (danmu.getDuration() > MAX_DURATION_SECONDS) {
                danmu.setDuration(MAX_DURATION_SECONDS);
            } else if (danmu.getDuration() < 1) {
                danmu.setDuration(1);
            }

            if (danmu.getInterval() > MAX_INTERVAL_SECONDS) {
                danmu.setInterval(MAX_INTERVAL_SECONDS);
            } else if (danmu.getInterval() < 1) {
                danmu.setInterval(1);
            }
        }
    }

    private void startDanmuLoop(int delaySeconds) {
        // One cycle emits a single value after delaySeconds, passes it through the stages below,
        // shows the next item, and schedules the following cycle from its own hold timer.
        Observable.just(0)
                .delay(delaySeconds, TimeUnit.SECONDS)
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer integer) throws Exception {
                        return running;
                    }
                })
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer integer) throws Exception {
                        // The index advances here, off the main thread on the delay's scheduler.
                        // When the last item is already current (e.g. index 2 of 3), the loop
                        // ends: running is cleared and the value is dropped. Otherwise the index
                        // moves to the next item.
                        if (currentIndex == danmuList.size() - 1) {
                            running = false;
                            return false;
                        } else {
                            currentIndex++;
                            return danmuList != null && danmuList.size() > currentIndex;
                        }
                    }
                })
                .compose(((BaseActivity) getContext()).<Integer>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer integer) throws Exception {
                        contentView.setText(danmuList.get(currentIndex).getText());
                        String url = danmuList.get(currentIndex).getAvatar();
                        ImageLoader.INSTANCE.loadImage(
                                getContext(),
                                url,
                                avatarView,
                                avatarSize,
                                avatarSize,
                                0,
                                R.drawable.head_logo_circle,
                                true
                        );
                        return true;
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        animateIn();
                        // While running is still set, the item stays up for its duration, then
                        // fades out, and the next cycle waits for the item's interval. For
                        // example, duration 3 and interval 10 keep an item up for 3000 ms and show
                        // the next one 10 s after it fades.
                        if (running) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    animateOut();
                                    startDanmuLoop(danmuList.get(currentIndex).getInterval());
                                }
                            }, danmuList.get(currentIndex).getDuration() * 1000);
                        } else {
                            if (getParent() != null) {
                                ((ViewGroup) (getParent())).removeView(ProductDetailDanmuView.this);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getParent() != null) {
                            ((ViewGroup) (getParent())).removeView(ProductDetailDanmuView.this);
                        }
                    }
                });
    }

    private void animateIn() {
        // Rises from 60 px below its place while fading in; both animations run together over 200
        // ms.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 60f, 0f).setDuration(200);

        ObjectAnimator a2 = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).setDuration(200);

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.play(a1).with(a2);
        set.start();
    }

    private void animateOut() {
        // Lifts 30 px and fades out over 250 ms. The next animateIn restarts from 60 px below, so
        // each item enters from below and leaves upward.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, -30f).setDuration(250);

        ObjectAnimator a2 = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f).setDuration(250);

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.play(a1).with(a2);
        set.start();
    }
}
