/*
 * Shows a privacy policy dialog that the user cannot cancel. Its title, button labels and HTML
 * policy text come from a serialized model passed through newInstance. Link taps inside the
 * WebView are sent to RouteNavigator with the context given through setContext. Both buttons only
 * call the PrivateDialogListener, so closing the dialog or acting on the choice is up to the
 * caller. Callers must call setContext and the listener setter before showing the dialog.
 */
package com.quarinex.socialeb.ui.home.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.base.BaseDialogFragment;
import com.quarinex.socialeb.ui.mine.model.MMZUserPrivateDialogModel;

public class HomeUserPrivateDialog extends BaseDialogFragment {

    private PrivateDialogListener listener;
    private MMZUserPrivateDialogModel userPrivateInfo;
    private Context context;

    /**
     * The model travels as a Serializable argument, so unlike the listener and context it is
     * restored with the fragment.
     */
    public static HomeUserPrivateDialog newInstance(MMZUserPrivateDialogModel model) {
        HomeUserPrivateDialog dialog = new HomeUserPrivateDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userPrivateInfoModel",model);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Used only to open tapped links. Like the button listener, it is lost when the fragment is
     * recreated, which is why a recreated dialog closes itself in onCreate.
     */
    public void setContext(Context context){
         this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            userPrivateInfo = (MMZUserPrivateDialogModel) args.getSerializable("userPrivateInfoModel");
        }
        setCancelable(false);
        // Recreated by the system (rotation, process death) without its listener and context. The
        // home screen checks the agreement again when it is recreated and shows a new dialog, so
        // this one closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // requestFeature only works before the window's content is set, so it is called here,
        // before the layout is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.mmz_bg_private_dialog);
        return inflater.inflate(R.layout.layout_dialog_user_private, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = view.findViewById(R.id.tv_title);
        TextView leftButton = view.findViewById(R.id.tv_leftBtn);
        TextView rightButton = view.findViewById(R.id.tv_rightBtn);
        WebView webView = view.findViewById(R.id.webView);
        // With no model, the views keep their layout defaults and neither button gets a click
        // handler.
        if(userPrivateInfo!=null) {
            // Each text assumes getData() is non-null; a null or empty title or button label
            // becomes an empty string.
            titleView.setText(TextUtils.isEmpty(userPrivateInfo.getData().getTitle())?"":userPrivateInfo.getData().getTitle());
            leftButton.setText(TextUtils.isEmpty(userPrivateInfo.getData().getLeftBtn())?"":userPrivateInfo.getData().getLeftBtn());
            rightButton.setText(TextUtils.isEmpty(userPrivateInfo.getData().getRightBtn())?"":userPrivateInfo.getData().getRightBtn());

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");

            // The policy HTML is loaded directly with a UTF-8 MIME type; the null encoding means
            // the data is not base64.
            webView.loadData(userPrivateInfo.getData().getPolicyContent(), "text/html; charset=UTF-8", null);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    RouteNavigator.openH5(context,url);
                    return true;
                }
            });


            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so it must be set before the
                    // dialog is shown.
                    listener.onLeftClick();
                }
            });

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClick();
                }
            });

        }
    }

    public void setOnUserPrivateInfoDialogClickListener(PrivateDialogListener listener1){
        this.listener = listener1;
    }

    /**
     * Gets the two button taps, named by which side the button sits on.
     */
    public interface PrivateDialogListener{
        void onRightClick();
        void onLeftClick();
    }
}
