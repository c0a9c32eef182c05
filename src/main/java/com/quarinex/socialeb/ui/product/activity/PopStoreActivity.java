/*
 * Shows a store web page on top of the H5 activity and adds a native search bar and category
 * button. onCreate reads popid, storeid and shopid from the query of the URL that start() puts
 * under "key_web_url", then wires the search field, the right title, the category icon and a
 * keyboard listener. While the keyboard is up, an overlay covers the container, sharing is off and
 * the right title is shown; when it goes down, that state is reversed. A keyboard search action
 * and a tap on the right title both lead to search(), which opens product search results for the
 * keyword and the pop id.
 */
package com.quarinex.socialeb.ui.product.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.constants.ApiUrls;

import com.example.kwmodulesearch.util.SearchUtils2;
import com.quarinex.component.util.DeviceUtils;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.h5.H5Activity;
import com.quarinex.socialeb.util.KeyBoardHelper;
import com.quarinex.socialeb.util.StringUtils;

/**
 * 功能描述：店铺h5
 */

public class PopStoreActivity extends H5Activity implements View.OnClickListener, TextView.OnEditorActionListener, KeyBoardHelper.KeyBoardListener {

    private FrameLayout container, overlay;
    private EditText searchEditText;
    private TextView rightTitle;
    private String popId;
    private String storeId;
    private String shopId;

    /**
     * The URL goes under "key_web_url", the same extra that onCreate parses for the store ids.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PopStoreActivity.class);
        intent.putExtra("key_web_url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, all three ids stay null, and the TextUtils.isEmpty checks below
            // treat null as absent.
            popId = StringUtils.getQueryParam(extras.getString("key_web_url"), "popid");
            storeId = StringUtils.getQueryParam(extras.getString("key_web_url"), "storeid");
            shopId = StringUtils.getQueryParam(extras.getString("key_web_url"), "shopid");
        }
        searchEditText = findViewById(R.id.search_edittext);
        ImageView categoryEditText = findViewById(R.id.iv_category);
        categoryEditText.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(this);
        searchEditText.setText(SearchUtils2.INSTANCE.getDefaultOrGuideWord(""));
        // Puts the cursor after the prefilled word so that typing continues from it.
        searchEditText.setSelection(searchEditText.getText().length());
        rightTitle = (TextView) findViewById(R.id.title_right);
        rightTitle.setOnClickListener(this);
        container = (FrameLayout) findViewById(R.id.fl_container);
        // The overlay is made once here but is only attached while the keyboard shows; tapping it
        // detaches it and hides the keyboard.
        overlay = new FrameLayout(this);
        overlay.setBackgroundResource(R.color.activity_overlay_bg);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(overlay);
                DeviceUtils.hideKeyboard(searchEditText);
            }
        });
        // The icon is shown when a pop id exists, and hidden only when there is no pop id but both
        // shop and store ids exist; otherwise it keeps its layout visibility.
        if (!TextUtils.isEmpty(popId)) {
            categoryEditText.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(shopId) && !TextUtils.isEmpty(storeId)) {
                categoryEditText.setVisibility(View.GONE);
            }
        }
        new KeyBoardHelper(this).setKeyBoardListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing focus before hiding the keyboard stops the field from showing the keyboard
        // again when the page returns.
        searchEditText.clearFocus();
        DeviceUtils.hideKeyboard(searchEditText);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resets to the keyboard-hidden state: right title gone and sharing on.
        rightTitle.setVisibility(View.GONE);
        enableShare(true);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware Enter key sends both a down and an up event; only the down event passes, so
        // one key press runs one search.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // IME_NULL is what an Enter key from a hardware keyboard reports. An empty keyword returns
        // false, which leaves the event to the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_NULL) {
            String keyword = searchEditText.getEditableText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                return false;
            }
            search(keyword);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The parent activity handles its own views first; only the two ids below are handled
        // here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.title_right) {
            String keyword = searchEditText.getEditableText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            search(keyword);

        } else if (id == R.id.iv_category) {
            // The category page URL is built from the pop id, so a tap with no pop id does
            // nothing.
            if (TextUtils.isEmpty(popId)) {
                return;
            }
            //分类
            RouteNavigator.openH5((Context) this, String.format(ApiUrls.popCategoryUrl, popId));

        }

    }

    @Override
    public void onKeyboardChanged(boolean showing, int keyboardHeight) {

        if (showing) {
            // Two or more children mean the overlay is already attached, so it is not added twice.
            // This depends on the container holding exactly one child of its own.
            if (container.getChildCount() < 2) {
                container.addView(overlay);
                enableShare(false);
                rightTitle.setVisibility(View.VISIBLE);
            }
        } else {
            // The overlay is set in onCreate, so this branch always runs; removeView does nothing
            // if the overlay is not attached.
            if (overlay != null) {
                container.removeView(overlay);
                enableShare(true);
                rightTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The pop id may be null here. Any exception thrown while routing is printed and swallowed, so
     * the store page stays open.
     */
    private void search(String key) {
        Bundle bundle = new Bundle();
        bundle.putString("search_skuCooperatorId", popId);
        bundle.putString("key", key);
        try {
            services.AppServices.getInstance().getRouter().navigate(this, "kwproductsearchresult", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int createContentView() {
        // Returns the layout that holds every view looked up in onCreate.
        return R.layout.activity_pop_store;
    }
}
