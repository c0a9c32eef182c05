/*
 * Builds a fixed-ratio share card with a QR code, as an abstract base whose subclasses supply the
 * layout resource and aspect ratio. The constructor inflates that layout and looks up the shared
 * child views by id. initSkin then recolours those views from a skin bean. initData copies the
 * JSON and parameter values into protected fields, which subclasses read after calling super to
 * fill their own views. creatImage encodes a link into a QR bitmap on a background thread and
 * places it in qcodeImageView on the main thread.
 */
package com.quarinex.kwmoduleshare.czjview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.quarinex.component.util.DensityUtil;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.model.CZJShareParam;
import com.quarinex.kwmoduleshare.model.CZJShareSkinBean;

import com.google.zxing.qrcode.QRCodeWriter;
import com.quarinex.socialeb.util.ImageLoader2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Hashtable;

import net.soulwolf.widget.ratiolayout.widget.RatioFrameLayout;
import net.soulwolf.widget.ratiolayout.widget.RatioImageView;

import org.json.JSONObject;

public abstract class BaseShareView extends RatioFrameLayout {
    protected Context mContext;
    protected RatioImageView mRatioImageView;
    protected TextView titleTextView;
    protected TextView priceTextView;
    protected TextView maxPriceTextView;
    protected TextView originalPriceTextView;
    /**
     * Fields from mTitle down are written only by initData, so subclasses must call super.initData
     * before reading them.
     */
    protected String mTitle;
    protected String promotion;
    protected String mLink;
    protected String mIcon;
    protected ImageView qcodeImageView;
    protected String price;
    protected String originPrice;
    protected ImageView longPressImageView;
    protected View bottomView;
    protected View topView;
    protected ImageView styleImageView;
    protected String style;
    protected String qrImgUrl;
    protected boolean isSchool;
    protected String categoryName;
    /**
     * Compared with 3 by the offline subclass to decide whether the score is shown.
     */
    protected float schoolScore;
    protected String ruleType;
    protected int activityNum;
    protected View qcodeView;
    /**
     * Badge and currency views recoloured by initSkin; subclasses toggle their visibility per
     * activity type.
     */
    protected TextView killTextView, groupTextView, rmb1TextView, hengTextView, rmb2TextView;
    protected boolean isScenic;

    public BaseShareView(Context context) {
        super(context);
        init(context);
    }

    public BaseShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract float getAspectRatio();

    public abstract int getLayoutId();

    /**
     * Runs from the base constructor, so the overridden getAspectRatio and getLayoutId execute
     * before any subclass field initialiser or constructor body; they must return values that do
     * not depend on subclass state.
     */
    private void init(Context context) {
        this.mContext = context;
        // The ratio is applied before inflation so the frame measures children against it from the
        // first layout pass.
        setAspectRatio(getAspectRatio());
        // Attaching to this makes the inflated views children of the card, so the lookups below
        // search them.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        topView = findViewById(R.id.topView);
        bottomView = findViewById(R.id.bottomView);
        styleImageView = findViewById(R.id.style_bg);
        mRatioImageView = findViewById(R.id.image);
        titleTextView = findViewById(R.id.title);
        priceTextView = findViewById(R.id.price);
        maxPriceTextView = findViewById(R.id.max_price);
        originalPriceTextView = findViewById(R.id.original_price);
        qcodeImageView = findViewById(R.id.qcode);
        longPressImageView = findViewById(R.id.long_press);
        qcodeView = findViewById(R.id.qcode_layout);
        killTextView = findViewById(R.id.kill_title);
        groupTextView = findViewById(R.id.group_title);
        rmb1TextView = findViewById(R.id.rmb);
        hengTextView = findViewById(R.id.heng);
        rmb2TextView = findViewById(R.id.max_rmb);
    }

    /**
     * A null bean returns at once, leaving the colours and drawables from the layout. colors_type
     * "2" selects the blue set, while "3" and any other value, null included, share the red set.
     * The two red branches differ only in the top and bottom backgrounds.
     */
    public void initSkin(CZJShareSkinBean czjShareSkinBean) {
        if (czjShareSkinBean == null) {
            return;
        }
        // An empty image URL uses the bean's local drawable id; otherwise the remote image loads
        // with share_nomal_bg as the placeholder.
        if (TextUtils.isEmpty(czjShareSkinBean.getImg())) {
            styleImageView.setImageResource(czjShareSkinBean.getLocalImg());
        } else {
            ImageLoader2.display(mContext, czjShareSkinBean.getImg(), styleImageView, R.drawable.share_nomal_bg);
        }
        if ("2".equals(czjShareSkinBean.getColors_type())) {
            topView.setBackgroundResource(R.drawable.share_bg_top1);
            bottomView.setBackgroundResource(R.drawable.share_bg_bottom1);
            qcodeView.setBackgroundResource(R.drawable.share_icon_qcode_blue);
            longPressImageView.setImageResource(R.drawable.share_icon_long_press_blue);
            killTextView.setBackgroundResource(R.drawable.share_purchase_bg1);
            groupTextView.setBackgroundResource(R.drawable.share_group_bg1);
            groupTextView.setTextColor(getResources().getColor(R.color.share_czj_blue));
            rmb1TextView.setTextColor(getResources().getColor(R.color.share_czj_blue));
            rmb2TextView.setTextColor(getResources().getColor(R.color.share_czj_blue));
            hengTextView.setTextColor(getResources().getColor(R.color.share_czj_blue));
            priceTextView.setTextColor(getResources().getColor(R.color.share_czj_blue));
            maxPriceTextView.setTextColor(getResources().getColor(R.color.share_czj_blue));
        } else if ("3".equals(czjShareSkinBean.getColors_type())) {
            topView.setBackgroundResource(R.drawable.share_bg_top2);
            bottomView.setBackgroundResource(R.drawable.share_bg_bottom2);
            qcodeView.setBackgroundResource(R.drawable.share_icon_qcode_red);
            longPressImageView.setImageResource(R.drawable.share_icon_long_presss_red);
            killTextView.setBackgroundResource(R.drawable.share_purchase_bg);
            groupTextView.setBackgroundResource(R.drawable.share_group_bg);
            groupTextView.setTextColor(getResources().getColor(R.color.share_czj_start));
            rmb1TextView.setTextColor(getResources().getColor(R.color.share_czj_red));
            rmb2TextView.setTextColor(getResources().getColor(R.color.share_czj_red));
            hengTextView.setTextColor(getResources().getColor(R.color.share_czj_red));
            priceTextView.setTextColor(getResources().getColor(R.color.share_czj_red));
            maxPriceTextView.setTextColor(getResources().getColor(R.color.share_czj_red));
        } else {
            topView.setBackgroundResource(R.drawable.share_bg_top);//默认
            bottomView.setBackgroundResource(R.drawable.share_bg_bottom);//默认
            qcodeView.setBackgroundResource(R.drawable.share_icon_qcode_red);
            longPressImageView.setImageResource(R.drawable.share_icon_long_presss_red);
            killTextView.setBackgroundResource(R.drawable.share_purchase_bg);
            groupTextView.setBackgroundResource(R.drawable.share_group_bg);
            groupTextView.setTextColor(getResources().getColor(R.color.share_czj_start));
            rmb1TextView.setTextColor(getResources().getColor(R.color.share_czj_red));
            rmb2TextView.setTextColor(getResources().getColor(R.color.share_czj_red));
            hengTextView.setTextColor(getResources().getColor(R.color.share_czj_red));
            priceTextView.setTextColor(getResources().getColor(R.color.share_czj_red));
            maxPriceTextView.setTextColor(getResources().getColor(R.color.share_czj_red));
        }
    }

    /**
     * Views are not touched here. The title prefers the parameter's QR title when it is non-empty
     * and falls back to the JSON "title". JSON keys that are absent become "". mCZJShareParam must
     * be non-null because it is dereferenced on every line.
     */
    public void initData(JSONObject json, CZJShareParam mCZJShareParam) {
        mTitle = TextUtils.isEmpty(mCZJShareParam.getQrTitle()) ? json.optString("title", "") : mCZJShareParam.getQrTitle();
        promotion = json.optString("promotion", "");
        mLink = json.optString("link", "");
        mIcon = json.optString("icon", "");

        price = mCZJShareParam.getPrice();
        originPrice = mCZJShareParam.getOriginPrice();
        style = mCZJShareParam.getStyle();
        qrImgUrl = mCZJShareParam.getQrImgUrl();
        categoryName = mCZJShareParam.getSchoolCategory();
        schoolScore = mCZJShareParam.getSchoolScore();
        ruleType = mCZJShareParam.getRuleType();
        activityNum = mCZJShareParam.getActivityNum();
        isSchool = mCZJShareParam.isSchool();
        isScenic = mCZJShareParam.isScenic();
    }

    /**
     * Encoding happens on a new thread because building the bit matrix and pixel array is too
     * heavy for the UI thread. The bitmap is delivered on the main thread because only that thread
     * may change views. When createQRImage returns null or a recycled bitmap, nothing is emitted
     * and the image view keeps its current content.
     */
    protected void creatImage(final String url) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap bitmap = createQRImage(url);
                if (bitmap != null && !bitmap.isRecycled()) {
                    emitter.onNext(bitmap);
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                if (bitmap != null && !bitmap.isRecycled()) {
                    qcodeImageView.setImageBitmap(bitmap);
                }
            }
        });
    }




    /**
     * The target size is 57dp in pixels, for example 171px at density 3. A null or empty URL, or
     * any Throwable during encoding, yields null, which creatImage treats as "no image". The
     * matrix is cropped before conversion, so the bitmap can be smaller than the requested size.
     */
    public Bitmap createQRImage(String url) {
        int QR_WIDTH = DensityUtil.dip2px(mContext, 57f);
        int QR_HEIGHT = DensityUtil.dip2px(mContext, 57f);
        try {
            // 判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // MARGIN 0 removes the quiet zone the encoder would otherwise add around the modules.
            hints.put(EncodeHintType.MARGIN, 0);
            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // Cropping to the dark modules removes the padding the encoder leaves when the module
            // grid does not divide the requested size evenly.
            matrix = deleteWhite(matrix);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Dark modules become opaque black and light ones opaque white, so no
                        // pixel is transparent.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // ARGB_4444 uses 16 bits per pixel, and pure black and white survive that precision
            // exactly.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getEnclosingRectangle returns {left, top, width, height} of the set bits. The copy is
     * rec[2]+1 by rec[3]+1 cells, starting at source cell (rec[0], rec[1]). For example, {10, 10,
     * 150, 150} gives a 151x151 matrix that reads source cells 10 through 160 on each axis.
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        // A new BitMatrix starts all clear, so only set cells need copying.
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }
}
