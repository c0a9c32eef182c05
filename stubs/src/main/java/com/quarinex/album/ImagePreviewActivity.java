// Stand-in for the maker's album library.
// A paged full-screen preview. Each page holds a PhotoView ("iv_image") and a video mark ("img_video"); a title
// bar with close and action views sits on top and a "bottom" bar below. Subclasses give the data and bind each
// page.
package com.quarinex.album;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public abstract class ImagePreviewActivity<T> extends AppCompatActivity implements OnPhotoTapListener, OnOutsidePhotoTapListener {
    protected Context context;
    protected List<T> previewList = new ArrayList<>();
    protected View titleBar;
    protected View actionView;
    protected ViewPager viewPager;
    private Bundle savedState;

    protected abstract List<T> getPreviewData();

    protected abstract void bindPreviewItem(View view, Bundle savedInstanceState, int previewIndex);

    protected abstract void onAction();

    protected abstract void onClose();

    public void initExtras(Bundle bundle) {
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        savedState = savedInstanceState;
        initExtras(getIntent().getExtras());
        FrameLayout root = new FrameLayout(this);
        viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(this);
        TextView close = new TextView(this);
        close.setText("×");
        close.setOnClickListener(v -> onClose());
        TextView action = new TextView(this);
        action.setText("…");
        action.setOnClickListener(v -> onAction());
        bar.addView(close, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(action);
        titleBar = bar;
        actionView = action;
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        LinearLayout bottom = new LinearLayout(this);
        bottom.setId(id("bottom"));
        root.addView(bottom, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        initView(root);
        initPreview(savedInstanceState);
    }

    public void initView(View view) {
    }

    public void initPreview(Bundle bundle) {
        List<T> data = getPreviewData();
        previewList = data == null ? new ArrayList<>() : data;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return previewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(container.getContext());
                PhotoView photo = new PhotoView(container.getContext());
                photo.setId(id("iv_image"));
                page.addView(photo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView video = new ImageView(container.getContext());
                video.setId(id("img_video"));
                page.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                container.addView(page);
                bindPreviewItem(page, savedState, position);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
    }

    @Override
    public void onOutsidePhotoTap(ImageView view) {
    }
}
