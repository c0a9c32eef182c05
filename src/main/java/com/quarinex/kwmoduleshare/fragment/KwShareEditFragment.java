/*
 * A bottom-anchored dialog for editing share text: it shows a live character counter and, on
 * confirm, pushes the trimmed text into the supplied PublishSubject and completes it. getInstance
 * must supply the text and subject before the dialog is shown. onCreate sets the frameless style,
 * onCreateDialog pins the window to the bottom, onViewCreated wires the edit box and buttons, and
 * onActivityCreated asks for the soft keyboard. Cancel only dismisses, so the subscriber then
 * receives neither a value nor completion.
 */
package com.quarinex.kwmoduleshare.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.kwmoduleshare.R;

import io.reactivex.subjects.PublishSubject;

/**
 *  编辑分享内容
 */
public class KwShareEditFragment extends KidDialogFragment{

    /**
     * The text passed in; it seeds the edit box and the initial counter.
     */
    private String mContent;
    /**
     * The latest trimmed text, which is what confirm emits.
     */
    private String mContentAfterEdit;
    private PublishSubject<String> mPublishSubject;

    public static KwShareEditFragment getInstance(String content, PublishSubject<String> publishSubject) {
        KwShareEditFragment fragment = new KwShareEditFragment();
        fragment.setContent(content);
        fragment.setPublishSubject(publishSubject);
        return fragment;
    }

    public void setContent(String content) {
        this.mContent = content;
        // Seeding the edited value with the original means confirming without typing still emits
        // the original text.
        this.mContentAfterEdit = content;
    }

    public void setPublishSubject(PublishSubject<String> subject) {
        this.mPublishSubject = subject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.ShareTheme_Dialog_Bottom);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.share_fragment_edit, container, true);
        // Forces the root to the full screen width so the frameless bottom dialog spans edge to
        // edge.
        rootView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final int shareEditNumStringId = R.string.share_share_edit_num;

        final TextView tvNum = view.findViewById(R.id.share_tv_edit_num);
        // The counter starts at zero and is overwritten below when there is initial content, e.g.
        // "hello" shows 5.
        tvNum.setText(String.format(getString(shareEditNumStringId), String.valueOf(0)));

        final EditText editText = view.findViewById(R.id.share_et_edit);
        editText.setText(mContent);
        if (!TextUtils.isEmpty(mContent)) {
            // Puts the cursor after the existing text so typing appends to it.
            editText.setSelection(editText.getText().length());
            tvNum.setText(String.format(getString(shareEditNumStringId), String.valueOf(mContent.length())));
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The stored text is trimmed but the counter below uses the raw length, so "  hi "
                // is stored as "hi" while the counter shows 5.
                KwShareEditFragment.this.mContentAfterEdit = s.toString().trim();
                tvNum.setText(String.format(getString(shareEditNumStringId), String.valueOf(s.length())));
            }
        });

        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        };
        view.findViewById(R.id.share_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPublishSubject != null) {
                    // Emits exactly once and then completes, so a subscriber receives at most one
                    // edited string per dialog.
                    mPublishSubject.onNext(AnalyticsUtil.safeString(mContentAfterEdit));
                    mPublishSubject.onComplete();
                }
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.share_tv_cancel).setOnClickListener(cancelListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this stage the dialog and its window normally exist, which showSoftKeyboard needs; it
        // returns silently if either is missing.
        this.showSoftKeyboard();
    }

    private void showSoftKeyboard() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Requests that the keyboard be shown when the dialog's window gets focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window == null) {
            return dialog;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Applies the changed gravity to the window so the dialog sits at the bottom edge.
        dialog.onWindowAttributesChanged(lp);
        return dialog;
    }
}
