/*
 * Bottom-anchored, full-width screen for editing a single text value. A Builder packs the title,
 * content, hint, line count and max length into intent extras and starts the activity. It returns
 * a static subject that emits the text when OK is tapped. The screen truncates the initial content
 * to the limit, filters input, and shows a live "count/max" counter. Both buttons leave through
 * onBackPressed, which hides the keyboard first, and finish() turns off the exit animation.
 */
package com.quarinex.socialeb.ui.CommonActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quarinex.component.util.DeviceUtils;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.EmojiInputFilter;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class KwEditActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int REQUEST_CODE = 222;

    /**
     * One subject is shared by all launches. Every Observable returned by start is the same
     * object, so a subscriber from an earlier launch also receives text from later launches.
     * Nothing here ever completes it.
     */
    private static final PublishSubject<String> subject = PublishSubject.create();

    private TextView titleView;
    private EditText editText;
    private int maxLength;

    /**
     * Collects the options as extras under the keys read back in initViews. Any option left unset
     * falls back to the defaults there: 1 line and 70 characters.
     */
    public static class Builder {

        Bundle args = new Bundle();

        public Builder setTitle(String title) {
            args.putString("title", title);
            return this;
        }

        public Builder setContent(String content) {
            args.putString("content", content);
            return this;
        }

        public Builder setHint(String hint) {
            args.putString("txtHint", hint);
            return this;
        }

        public Builder setLines(int lines) {
            args.putInt("txtLines", lines);
            return this;
        }

        public Builder setMaxLength(int length) {
            args.putInt("txtLength", length);
            return this;
        }

        /**
         * Uses startActivity, so the caller gets the text through the returned subject. Subscribe
         * right away so the emission from the OK button is not missed.
         */
        public Observable<String> start(Activity activity) {
            Intent intent = new Intent(activity, KwEditActivity.class);
            intent.putExtras(args);
            activity.startActivity(intent);
            return subject;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // API 23+ gets a white status bar with dark icons. API 21–22 cannot use dark icons, so it
        // gets gray instead.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        } else if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.GRAY);
        }
        // Changes the window's current attributes in place so the window sits at the bottom at
        // full width.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;

        initViews();
    }

    private void initViews() {
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
        editText = findViewById(R.id.edit_text);
        titleView = findViewById(R.id.tv_edit_title);
        TextView textView = findViewById(R.id.content_num);
        String title = getIntent().getStringExtra("title");
        String txtContent = getIntent().getStringExtra("content");
        int lines = getIntent().getIntExtra("txtLines", 1);
        String txtHint = getIntent().getStringExtra("txtHint");
        // The default limit of 70 applies when no txtLength extra was given. The same value drives
        // truncation, the counter and the length filter.
        maxLength = getIntent().getIntExtra("txtLength", 70);
        if (!TextUtils.isEmpty(txtContent)) {
            // Content at or over the limit is cut to its first maxLength characters. For example,
            // 80 characters with a limit of 70 keeps characters 0–69, and the cursor is placed
            // after them.
            if (txtContent.length() >= maxLength)
                txtContent = txtContent.substring(0, maxLength);
            editText.setText(txtContent);
            editText.setSelection(txtContent.length());
        }
        // Shows the initial count. Null content shows "0/70" with the default limit.
        textView.setText((txtContent == null ? 0 : txtContent.length()) + "/" + maxLength);
        // LengthFilter stops typed or pasted text at maxLength. The counter can never exceed the
        // limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), new EmojiInputFilter()});
        editText.setLines(lines);
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter after each edit, so it also reflects the text set
                // programmatically before this listener was added? No, that text came earlier and
                // the listener only sees edits made after it is registered.
                int length = s.length();
                textView.setText(length + "/" + maxLength);
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            onBackPressed();
        } else if (id == R.id.ok) {
            // Emits to the subject before leaving and also sets an OK result carrying the same
            // text under "content".
            subject.onNext(editText.getText().toString());
            Intent intent = new Intent();
            intent.putExtra("content", editText.getText().toString());
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before the window closes, on both cancel and OK.
        DeviceUtils.hideSoftKeyboard(findViewById(R.id.edit_text));
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen with no transition.
        overridePendingTransition(0, 0);
    }
}
