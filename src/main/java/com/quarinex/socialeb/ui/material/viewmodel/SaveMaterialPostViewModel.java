/*
 * Saves a material post for sharing by doing three things: it downloads the post's videos or
 * pictures, it fetches and saves a mini-program code image, and it turns the post's share link
 * into share text that is copied to the clipboard. savePost builds the three Observables and zips
 * them, so a single combined SaveResult reaches resultLiveData only after all three have emitted.
 * A failed result from any one step turns the merged result into a failure that carries that
 * step's message. A complete media download is also kept in downloadPicResult for callers to read
 * afterwards.
 */
package com.quarinex.socialeb.ui.material.viewmodel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.ui.base.vm.BaseViewModel;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.material.helpers.DownloadResult;
import com.quarinex.socialeb.ui.material.helpers.PicDownloader;
import com.quarinex.socialeb.ui.material.helpers.VideoDownloader;
import com.quarinex.socialeb.ui.material.helpers.SaveResult;
import com.quarinex.socialeb.ui.share.model.ConvertUrlModel;
import com.quarinex.socialeb.util.JsonCacheUtils;

import app.constants.ApiUrls;
import app.shop.network.RawBodyApi;
import app.share.api.ConvertUrlApi;
import rxutil.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class SaveMaterialPostViewModel extends BaseViewModel {
    /**
     * Receives one SaveResult per savePost call: either the merged outcome, or a failure with a
     * fixed message if any chain emits an error.
     */
    public final MutableLiveData<SaveResult> resultLiveData = new MutableLiveData<>();
    /**
     * Set only when every requested file was downloaded. Otherwise it keeps its previous value
     * (null at first), so a failed save does not clear an earlier result.
     */
    private DownloadResult downloadPicResult;

    public DownloadResult getDownloadPicResult() {
        return downloadPicResult;
    }

    /**
     * showIdle() runs before the work starts. showLoading() runs on both the success path and the
     * error path, and only after the result has been set.
     */
    public void savePost(ItemMaterialPostBean item) {
        showIdle();
        // Videos take precedence. If the post has any shown video, only the videos are downloaded
        // and the pictures are ignored; otherwise the shown pictures are downloaded.
        Observable saveImage = item.getShowedVideo().size() > 0
                ? Observable.create(new VideoDownloader(item.getShowedVideo())).map(new Function<DownloadResult, SaveResult>() {
            @Override
            public SaveResult apply(DownloadResult downloadResult) throws Exception {
                SaveResult saveResult = new SaveResult();
                // A partial download counts as a failure. For example, 2 videos requested and 1
                // file returned gives success false with the downloader's error text.
                if (downloadResult.files != null && downloadResult.files.size() == item.getShowedVideo().size()) {
                    downloadPicResult = downloadResult;
                    saveResult.success = true;
                } else {
                    saveResult.message = downloadResult.error;
                }
                return saveResult;
            }
        })
                : Observable.create(new PicDownloader(item.getShowedPics())).map(new Function<DownloadResult, SaveResult>() {
            @Override
            public SaveResult apply(DownloadResult downloadResult) throws Exception {
                SaveResult saveResult = new SaveResult();
                if (downloadResult.files != null && downloadResult.files.size() == item.getShowedPics().size()) {
                    downloadPicResult = downloadResult;
                    saveResult.success = true;
                } else {
                    saveResult.message = downloadResult.error;
                }
                return saveResult;
            }
        });


        // zip waits for one item from each source, in this order: link conversion, mini-program
        // code, media. If any source emits an error instead, the whole chain goes to the error
        // consumer below.
        Observable.zip(convertShareLink(item), saveMiniProgramCode(item), saveImage, new Function3<SaveResult, SaveResult, SaveResult, SaveResult>() {
            @Override
            public SaveResult apply(SaveResult saveResult, SaveResult saveResult2, SaveResult saveResult3) throws Exception {
                SaveResult merge = new SaveResult();
                // The merge starts as a success and is flipped by the first failed result in list
                // order. With several failures, only the earliest message is reported: link before
                // code, and code before media.
                merge.success = true;
                List<SaveResult> results = new ArrayList<>();
                results.add(saveResult);
                results.add(saveResult2);
                results.add(saveResult3);

                for (SaveResult result : results) {
                    if (!result.success) {
                        merge.success = false;
                        merge.message = result.message;
                        break;
                    }
                }
                return merge;
            }
        })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<SaveResult>() {
                    @Override
                    public void accept(SaveResult saveResult) throws Exception {
                        resultLiveData.setValue(saveResult);
                        showLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showLoading();
                        // Any exception from the three steps, such as a network error, collapses
                        // into this generic failure. The throwable itself is not passed on.
                        SaveResult result = new SaveResult();
                        result.message = "素材保存失败";
                        resultLiveData.setValue(result);
                    }
                });
    }

    /**
     * 保存小程序码
     */
    private Observable<SaveResult> saveMiniProgramCode(ItemMaterialPostBean bean) {
        // A skuId of 0 skips the request, and this step reports success at once.
        if (bean.getSkuId() == 0) {
            SaveResult end = new SaveResult();
            end.success = true;
            return Observable.just(end);
        }

        JSONObject jsonObject = new JSONObject();
        // If no social info is cached, neither field is added and the request body is an empty
        // JSON object.
        SocialModel.SocialInfo cacheInfo = JsonCacheUtils.getCache("social_info", SocialModel.SocialInfo.class);
        if (cacheInfo != null) {
            jsonObject.put("page", "pages/common/app-image-code");
            // The scene packs the sku id and the user id. For example, skuId 123 and sysUid 456
            // give "a?123&456".
            jsonObject.put("scene", String.format("a?%s&%s", bean.getSkuId(), cacheInfo.getSysUid()));
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        return ApiClient.create(RawBodyApi.class).postRawBody(ApiUrls.wxaCodeUnlimitUrl, body)
                .map(new Function<ResponseBody, byte[]>() {
                    @Override
                    public byte[] apply(ResponseBody responseBody) throws Exception {
                        // Reads the full response body into memory as the image bytes that are
                        // saved next.
                        return responseBody.bytes();
                    }
                })
                .map(new Function<byte[], SaveResult>() {
                    @Override
                    public SaveResult apply(byte[] bytes) throws Exception {
                        // Any exception thrown while saving propagates as an error into zip, which
                        // fails the whole savePost.
                        ShareUtil.saveBitmap2Sdcard(AppContext.getInstance(), bytes);
                        SaveResult end = new SaveResult();
                        end.success = true;
                        return end;
                    }
                });
    }

    /**
     * Renders the post's original share link as a square QR code, sized from the dp_100 dimension
     * on both sides, then encodes and saves it. Exceptions are caught and returned as a failed
     * result with a message, not emitted as an error.
     */
    private Observable<SaveResult> saveQrCode(ItemMaterialPostBean bean) {
        return Observable.just(bean.getOriginShareLink()).map(new Function<String, SaveResult>() {
            @Override
            public SaveResult apply(String s) throws Exception {
                SaveResult saveResult = new SaveResult();
                try {
                    Bitmap qrCodeBitmap = ShareUtil.createQrCode(s,
                            AppContext.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_100),
                            AppContext.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_100));
                    byte[] bytes = AnalyticsUtil.encodeBitmap(qrCodeBitmap, true);
                    ShareUtil.saveBitmap2Sdcard(AppContext.getInstance(), bytes);
                    saveResult.success = true;
                } catch (Exception ex) {
                    saveResult.success = false;
                    saveResult.message = "保存商品二维码失败";
                }
                return saveResult;
            }
        });
    }

    /**
     * When skuId is 0, the displayed content is copied as it is. Otherwise the original share link
     * is converted by the server, and the share text built from the converted link is copied.
     */
    private Observable<SaveResult> convertShareLink(ItemMaterialPostBean item) {
        if (item.getSkuId() == 0) {
            SaveResult end = new SaveResult();
            end.success = true;
            // The clipboard is written right away while savePost assembles its chain, before any
            // download has started.
            copyToClipboard(item.getShowedContent());
            return Observable.just(end);
        }

        return Observable.just(item.getOriginShareLink())
                .flatMap(new Function<String, ObservableSource<SaveResult>>() {
                    @Override
                    public ObservableSource<SaveResult> apply(String s) throws Exception {
                        return ApiClient.create(ConvertUrlApi.class).convertUrl(ApiUrls.convertUrl, s)
                                .map(new Function<ConvertUrlModel, SaveResult>() {
                                    @Override
                                    public SaveResult apply(ConvertUrlModel convertUrlModel) throws Exception {
                                        SaveResult saveResult = new SaveResult();
                                        String link = convertUrlModel.getData();
                                        // An empty or null converted link yields a failed result
                                        // with a message, and the clipboard is left unchanged.
                                        if (!TextUtils.isEmpty(link)) {
                                            copyToClipboard(item.getShareContent(link));
                                            saveResult.success = true;
                                        } else {
                                            saveResult.message = "获取分享链接失败";
                                        }
                                        return saveResult;
                                    }
                                });
                    }
                });
    }

    /**
     * Empty or null content is skipped, so the clipboard keeps what it already holds.
     */
    private void copyToClipboard(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ClipboardManager myClipboard = (ClipboardManager) AppContext.getInstance().getSystemService(Context
                .CLIPBOARD_SERVICE);
        // The content serves as both the label and the text of the plain-text clip.
        ClipData myClip = ClipData.newPlainText(content, content);
        myClipboard.setPrimaryClip(myClip);
    }
}
