/*
 * Shows a confirm dialog with optional title, message and cancel button, configured by a
 * ConfigBuilder that holds texts, sizes, colors and two DialogInterface listeners. newInstance
 * hands the builder over by field, not through arguments. In onCreate the fragment first offers
 * the content to the app-wide dialoger from AppServices; when that reports success, or no builder
 * is set, the fragment dismisses itself and its own layout goes unused. Otherwise onViewCreated
 * applies the builder to the layout, and either button runs its listener and then closes.
 */
package com.quarinex.socialeb.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.socialeb.R;

import services.AppServices;

public class MMZConfigurableDialog extends KidDialogFragment implements View.OnClickListener {

    /**
     * Each setter returns the builder so calls chain; a color of -1 keeps the layout's color and a
     * size of 0 or less keeps the layout's size.
     */
    public static class ConfigBuilder {

        private DialogInterface.OnClickListener okListener;
        private DialogInterface.OnClickListener cancelListener;
        private String okText;
        private String cancelText;
        private String title;
        private boolean titleBold;
        private String message;
        private int titleTextSize;
        private int messageTextSize;
        private int titleTextColor = -1;
        private int okTextColor = -1;
        private int cancelTextColor = -1;
        private int messageTextColor = -1;

        public ConfigBuilder() {
        }

        public static ConfigBuilder create() {
            return new ConfigBuilder();
        }

        public ConfigBuilder setCancelListener(DialogInterface.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public ConfigBuilder setOkListener(DialogInterface.OnClickListener okListener) {
            this.okListener = okListener;
            return this;
        }

        public ConfigBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ConfigBuilder setMessageTextColor(int messageTextColor) {
            this.messageTextColor = messageTextColor;
            return this;
        }

        public ConfigBuilder setMessageTextSize(int messageTextSize) {
            this.messageTextSize = messageTextSize;
            return this;
        }

        public ConfigBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ConfigBuilder setTitleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public ConfigBuilder setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public ConfigBuilder setTitleBold() {
            this.titleBold = true;
            return this;
        }

        public ConfigBuilder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public ConfigBuilder setOkTextColor(int okTextColor) {
            this.okTextColor = okTextColor;
            return this;
        }

        public ConfigBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public ConfigBuilder setCancelTextColor(int cancelTextColor) {
            this.cancelTextColor = cancelTextColor;
            return this;
        }

    }

    /**
     * Held only in memory: a recreated fragment has null params, dismisses itself in onCreate, and
     * onViewCreated returns early.
     */
    private ConfigBuilder params;
    private TextView titleTv;
    private TextView messageTv;
    private TextView okBtn;
    private TextView cancelBtn;

    public static MMZConfigurableDialog newInstance(ConfigBuilder params) {
        MMZConfigurableDialog dialog = new MMZConfigurableDialog();
        dialog.setParams(params);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoFrame);
        // The null check must come first because showViaDialoger reads params; a true result means
        // the content is already on screen elsewhere, so this fragment closes.
        if (params == null || showViaDialoger()) {
            dismissAllowingStateLoss();
        }
    }

    public void setParams(ConfigBuilder params) {
        this.params = params;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ask_notification_permission, container, false);
        View contentView = view.findViewById(R.id.content_view);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // The panel is four fifths of the screen width, e.g. 864 px on a 1080 px wide screen.
        lp.width = getActivity().getResources().getDisplayMetrics().widthPixels * 4 / 5;
        contentView.setLayoutParams(lp);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (params == null) {
            return;
        }
        cancelBtn = view.findViewById(R.id.cacel_btn);
        titleTv = view.findViewById(R.id.title);
        okBtn = view.findViewById(R.id.ok_btn);
        messageTv = view.findViewById(R.id.message);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // Each optional part is hidden when its text is empty, and styling is applied only when a
        // size above 0 or a color other than -1 was set.
        if (TextUtils.isEmpty(params.title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(params.title);
            if (params.titleBold) {
                // Bold is drawn by the paint's fake bold rather than a bold typeface.
                titleTv.getPaint().setFakeBoldText(true);
            }
            if (params.titleTextSize > 0) {
                titleTv.setTextSize(params.titleTextSize);
            }
            if (params.titleTextColor != -1) {
                titleTv.setTextColor(params.titleTextColor);
            }
        }
        if (TextUtils.isEmpty(params.message)) {
            messageTv.setVisibility(View.GONE);
        } else {
            messageTv.setText(params.message);
            if (params.messageTextSize > 0) {
                messageTv.setTextSize(params.messageTextSize);
            }
            if (params.messageTextColor != -1) {
                messageTv.setTextColor(params.messageTextColor);
            }
        }
        if (TextUtils.isEmpty(params.cancelText)) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setText(params.cancelText);
            if (params.cancelTextColor != -1) {
                cancelBtn.setTextColor(params.cancelTextColor);
            }
        }
        // OK is always shown; with no okText, setText(null) leaves it blank.
        okBtn.setText(params.okText);
        if (params.okTextColor != -1) {
            okBtn.setTextColor(params.okTextColor);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Listeners receive this fragment's dialog and 0 as the which argument, and the dialog
        // closes whether or not a listener is set.
        if (id == R.id.ok_btn) {
            if (params.okListener != null) {
                params.okListener.onClick(getDialog(), 0);
            }
            dismissAllowingStateLoss();
        } else if (id == R.id.cacel_btn) {
            if (params.cancelListener != null) {
                params.cancelListener.onClick(getDialog(), 0);
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Passes only the message, button texts and wrapping click listeners to the AppServices
     * dialoger; title and styling are not passed. Returns false when AppServices or its dialoger
     * is missing, so the fragment's own layout is used. The wrappers pass this fragment's
     * getDialog(), not the dialoger's own dialog, to the builder listeners.
     */
    private boolean showViaDialoger() {
        boolean success = false;
        if (AppServices.getInstance() != null
                && AppServices.getInstance().getDialoger() != null) {
            success = AppServices.getInstance().getDialoger().showConfirmDialog(getActivity(), null,
                    params.message, params.okText, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (params.okListener != null) {
                                params.okListener.onClick(getDialog(), 0);
                            }
                        }
                    }, params.cancelText, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (params.cancelListener != null) {
                                params.cancelListener.onClick(getDialog(), 0);
                            }
                        }
                    });
        }
        return success;
    }

}
