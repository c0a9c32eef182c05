/*
 * Runs the profile actions of uploading a QR code picture, saving its URL, saving basic user info
 * and binding a WeChat account. Each action subscribes at once and reports through toasts plus
 * optional callbacks. The callbacks are chosen by testing whether the view is a UserInfoView,
 * QrcodeView or WechatBindView, so one presenter serves several screens. Network results arrive on
 * the main thread and are bound to the activity lifecycle. Only uploadQrcodeFile shows the loading
 * indicator; saveUserInfo and saveQrcodeUrl only hide it, and bindWechat does not touch it.
 */
package app.account2;

import android.content.Context;
import android.text.TextUtils;

import com.quarinex.component.base.RespModel;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.function.net.KidException;
import com.quarinex.fileupdownload.FileUploadManager;
import com.quarinex.fileupdownload.file.KWFileType;
import com.quarinex.fileupdownload.file.UploadTask;
import com.quarinex.fileupdownload.file.upload.UploadListener;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.ui.base.BasePresenter;
import com.quarinex.socialeb.ui.mine.model.BindWechatResposeModel;
import com.quarinex.socialeb.ui.mine.model.UploadQrcodeResposeModel;
import com.quarinex.socialeb.util.ToastHelper;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.account.Account;
import app.account.AccountManager;
import services.AppServices;
import user.api.UserApi;

/**
 * 用户资料相关接口调用
 */
public class ProfilePresenter extends BasePresenter<LoadingView2> {

    private static final String DEFAULT_SOURCE = "1";

    /**
     * Set from AppContext in the constructor; used only to look up toast strings.
     */
    private Context context;

    public ProfilePresenter(LoadingView2 view, LifecycleProvider<ActivityEvent> lifecycleProvider) {
        super(view, lifecycleProvider);
        context = AppContext.getInstance();
    }


    /**
     * Uploads the file by its path string as a PHOTO and returns at once, with results arriving
     * through the listener. The loading indicator shown here is hidden in onUploadFinished or
     * onUploadFailed.
     */
    public void uploadQrcodeFile(File file) {
        if (view != null) {
            view.showLoading();
        }
        FileUploadManager.getInstance().getUploadManager()
            .upload(KWFileType.PHOTO, file.toString(), new UploadListener() {
                @Override
                public void onUploadFinished(UploadTask uploadTask) {
                    if (ProfilePresenter.this.view != null) {
                        view.hideLoading();
                    }
                }

                @Override
                public void onUploadSuccess(UploadTask uploadTask) {
                    // The uploaded URL goes to whichever of the two view types is attached; any
                    // other view gets nothing, and the URL is not saved to the server here.
                    if (ProfilePresenter.this.view instanceof UserInfoView) {
                        ((UserInfoView) ProfilePresenter.this.view).onQrcodeUploaded(uploadTask.url);
                    } else if (ProfilePresenter.this.view instanceof QrcodeView) {
                        ((QrcodeView) ProfilePresenter.this.view).onQrcodeUploaded(uploadTask.url);
                    }
                }

                @Override
                public void onUploadFailed(int i, String s) {
                    // The failure toast appears only while a view is attached; the code and
                    // message passed in by the upload library are ignored.
                    if (ProfilePresenter.this.view != null) {
                        view.hideLoading();
                        ToastHelper.showToast(context.getString(R.string.upload_qrcode_fail));
                    }
                }

                @Override
                public void onUploadProgress(UploadTask uploadTask, long total, long process, int progress) {

                }

                @Override
                public void onUploadMessage(UploadTask uploadTask, String s) {

                }
            })
        ;
    }

    /**
     * Subscribes right away, so the request starts on this call. This method never shows the
     * loading indicator, so a caller that wants one must show it first.
     */
    public void saveUserInfo(Map<String, String> params) {
        ApiClient.create(UserApi.class).modifyBasicUserInfo(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle())
            .subscribe(new Consumer<RespModel>() {
                @Override
                public void accept(RespModel respModel) throws Exception {
                    handleResult(respModel);
                }

                private void handleResult(RespModel resp) {
                    if (view != null) {
                        view.hideLoading();
                    }
                    // errno 0 toasts success and reports a page view on a UserInfoView. errno 1024
                    // only asks a UserInfoView to set up its title bar with 18. Any other code
                    // toasts the server's errmsg, or save_fail when errmsg is empty; for example,
                    // errno 5 with an empty errmsg shows save_fail.
                    switch (resp.getErrno()) {
                        case 0: {
                            if (view instanceof UserInfoView) {
                                ToastHelper.showToast(context.getString(R.string.save_userinfo_success));
                                ((UserInfoView) view).reportPageView();
                            }
                            break;
                        }
                        case 1024: {
                            if (view instanceof UserInfoView) {
                                ((UserInfoView) view).initTitleBarWithBackListener(18);
                            }
                            break;
                        }
                        default: {
                            if (view != null) {
                                view.hideLoading();
                            }
                            ToastHelper.showToast(TextUtils.isEmpty(resp.getErrmsg()) ? context.getString(R.string.save_fail) : resp.getErrmsg());
                            break;
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    handleError(throwable);
                }

                private void handleError(Throwable throwable) {
                    if (view != null) {
                        view.hideLoading();
                    }
                    // Shows the throwable's own message, which can be null.
                    ToastHelper.showToast(throwable.getMessage());
                }
            });
    }


    public void saveQrcodeUrl(String url) {
        // uid and skey are always sent; wxpicUrl is left out when url is null or empty.
        Map<String, String> params = new HashMap<>(16);
        Account account = AccountManager.getInstance().getAccount();
        params.put("uid", account.getUid());
        params.put("skey", account.getSkey());
        if (!TextUtils.isEmpty(url)) {
            params.put("wxpicUrl", url);
        }
        ApiClient.create(UserApi.class).uploadWechatQrcode(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle())
            .subscribe(new Consumer<UploadQrcodeResposeModel>() {
                @Override
                public void accept(UploadQrcodeResposeModel result) throws Exception {
                    handleUploadResult(result);
                }

                private void handleUploadResult(UploadQrcodeResposeModel result) {
                    if (view != null) {
                        view.hideLoading();
                    }
                    // Both checks must pass. isSuccess true with code 0 notifies a QrcodeView with
                    // the saved url and toasts success. isSuccess true with code 1, or isSuccess
                    // false, toasts the failure string.
                    if (result.isSuccess()) {
                        if (result.getCode() != 0) {
                            ToastHelper.showToast(context.getString(R.string.upload_qrcode_fail));
                        } else {
                            // 通知界面刷新
                            if (view instanceof QrcodeView) {
                                ((QrcodeView) view).onWechatPicSaved(url);
                            }
                            ToastHelper.showToast(context.getString(R.string.upload_qrcode_success));
                        }
                    } else {
                        ToastHelper.showToast(context.getString(R.string.upload_qrcode_fail));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    handleError(throwable);
                }

                private void handleError(Throwable throwable) {
                    if (view != null) {
                        view.hideLoading();
                    }
                    ToastHelper.showToast(throwable.getMessage());
                }
            });
    }

    /**
     * Sends the WeChat token as code, together with the app's WeChat appid and the user's
     * credentials.
     */
    public void bindWechat(String token) {
        final Map<String, String> params = new HashMap<>();
        Account account = AccountManager.getInstance().getAccount();
        String wxAppid;
        // Any exception while looking up the appid is replaced by a KidException thrown to the
        // caller, so no request is sent. A lookup that returns null without throwing still goes
        // ahead with a null appid.
        try {
            wxAppid = AppServices.getInstance().getAppProxy().getThirdAccount().getWxAppid();
        } catch (Exception e) {
            throw new KidException("wxappid == null");
        }
        params.put("uid", account.getUid());
        params.put("skey", account.getSkey());
        params.put("code", token);
        params.put("appid", wxAppid);

        ApiClient.create(UserApi.class).addWechatBind(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle())
            .subscribe(new Consumer<BindWechatResposeModel>() {
                @Override
                public void accept(BindWechatResposeModel result) throws Exception {
                    handleBindResult(result);
                }

                private void handleBindResult(BindWechatResposeModel result) {
                    // errno 0 and 3549 both count as a successful bind; any other code toasts the
                    // server's errmsg.
                    switch (result.getErrno()) {
                        case 0:
                        case 3549:
                            ToastHelper.showToast(context.getString(R.string.bind_wechat_success));
                            if (view instanceof WechatBindView) {
                                ((WechatBindView) view).onBindSuccess();
                            }
                            break;
                        default:
                            ToastHelper.showToast(result.getErrmsg());
                            break;
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    handleError(throwable);
                }

                private void handleError(Throwable throwable) {
                    ToastHelper.showToast(throwable.getMessage());
                }
            });
    }
}
