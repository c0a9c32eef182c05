/*
 * Loading view with callbacks for QR code upload and URL saving.
 */
package app.account2;

public interface QrcodeView extends LoadingView2 {

    void getQrcodeFail();

    void onQrcodeUploadFailed(String msg);

    void onQrcodeUploaded(String url);

    void onWechatPicSaved(String wechatPic);
}
