/*
 * Full-screen pager that shows a list of photos and videos, one preview fragment per item. A
 * PreviewConfig controls the title bar, the position title, the dot indicator and the delete
 * action. start packs the list and the config into the intent. onCreate builds the views and the
 * adapter first, then loadPhotos fills the shared photos list and moves to the clamped start
 * index. The adapter reads photos directly, so every change to the list must be followed by
 * notifyDataSetChanged.
 */
package com.quarinex.socialeb.util.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quarinex.album.model.Photo;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.CodeEvent;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.product.view.DotLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览界面
 */
public class MediaPreviewActivity extends BaseActivity {

    public static final String EXTRA_CONFIG ="extra_config";
    public static final String EXTRA_LIST ="extra_list";

    private ViewPager viewPager;
    private PreviewPagerAdapter pagerAdapter;
    private DotLinearLayout dotLayout;
    private PreviewConfig config;
    private List<Photo> photos = new ArrayList<>();

    /**
     * A null config is replaced by the all-defaults PreviewConfig, so a screen launched through
     * this method always finds a config in its intent.
     */
    public static  void start(Activity activity, ArrayList<Photo> photos, PreviewConfig config){
        Intent intent = new Intent(activity, MediaPreviewActivity.class);
        if(config == null){
            config = new PreviewConfig();
        }
        intent.putExtra(EXTRA_CONFIG,config);
        intent.putParcelableArrayListExtra(EXTRA_LIST,photos);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // This must run before loadPhotos, which uses the config, viewPager, pagerAdapter and
        // title bar set up here.
        reportPageView();
        loadPhotos();
    }

    @Override
    protected void onDestroy() {
        // photos is cleared and nulled on destroy. getCount checks for null, so a late adapter
        // query returns 0.
        if(photos != null){
            photos.clear();
            photos = null;
        }
        super.onDestroy();
    }

    private void reportPageView() {
        config = getIntent().getParcelableExtra(EXTRA_CONFIG);
        initTitleBar();
        dotLayout = (DotLinearLayout) findViewById(R.id.dot_layout);
        viewPager = (ViewPager) findViewById(R.id.vp_image);
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // On each page change the title, the delete button visibility and the dot position are
        // refreshed.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                initTitleBarWithBackListener(position);
            }
        });
    }

    private void initTitleBar(){
        if(config.isShowTitleBar()){
            initTitleBar(R.id.layout_titlebar);
            titleBar.setTitleBarBackgroundRes(R.color.common_transparent_80);
            titleBar.setBottomLineVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setBackImageRes(R.drawable.product_detail_back_white);
            titleBar.setRightAction1ImageRes(R.drawable.image_delete_icon);
            titleBar.setTitleTextColor(android.R.color.white);
            titleBar.setRightAction1Visibility(View.VISIBLE);
            titleBar.setRightAction1Listener(this);
        }

    }

    private void loadPhotos() {
        List<Photo> list = getIntent().getParcelableArrayListExtra(EXTRA_LIST);
        if(list != null && !list.isEmpty()){
            // The start index is clamped into range. With 3 items, index 5 gives min(5,2)=2, and
            // index -1 gives max(0,-1)=0.
            int index = Math.min(config.getIndex(),list.size() -1);
            index = Math.max(0,index);
            // Items are added before notifyDataSetChanged, so the pager has pages before
            // setCurrentItem is called.
            photos.addAll(list);
            pagerAdapter.notifyDataSetChanged();

            viewPager.setCurrentItem(index);
            setTitleText(formatTitle(index,photos.size()));
            setBackVisibility(config.isShowBack()?View.VISIBLE:View.INVISIBLE);
            initTitleBarWithBackListener(0);
            if(dotLayout != null && config.isShowDotView()){
                dotLayout.setVisibility(photos.size() > 1?View.VISIBLE:View.GONE);
                dotLayout.setPageCount(photos.size());
                dotLayout.setPageScroll(index);
            }
        }else{
            // An empty or missing list closes the screen at once.
            finish();
        }
    }

    private void deleteCurrentPhoto(){
        if(photos == null || photos.isEmpty()) {
            return;
        }
        // The event carries the index from before the removal, so listeners must delete the same
        // position in their own copy.
        EventBus.post(new CodeEvent(viewPager.getCurrentItem()));
        photos.remove(viewPager.getCurrentItem());
        // getItemPosition returns POSITION_NONE, so this rebuilds every page from the shortened
        // list.
        pagerAdapter.notifyDataSetChanged();

        // Deleting the last item closes the screen. Otherwise the title and the dots use the
        // pager's current item after the adapter update.
        if (pagerAdapter.getCount() == 0) {
            finish();
        }else{
            setTitleText(formatTitle(viewPager.getCurrentItem(), photos.size()));
            if (dotLayout != null && config.isShowDotView()) {
                dotLayout.setPageCount(photos.size());
                dotLayout.setPageScroll(viewPager.getCurrentItem());
                dotLayout.setVisibility(photos.size() > 1 ? View.VISIBLE : View.GONE);
            }
        }


    }

    private void initTitleBarWithBackListener(int position){
        setTitleText(formatTitle(viewPager.getCurrentItem(), photos.size()));
        setRightActionVisibility(config.isCanDel()?View.VISIBLE:View.INVISIBLE);
        if(dotLayout != null && config.isShowDotView()){
            dotLayout.setPageScroll(position);
        }
    }

    private String formatTitle(int index, int count) {
        if(!config.isShowTitle()){
            return "";
        }
        // The index is zero-based, so the first of 3 pages passes 1 and 3 to the format string.
        return getString(R.string.album_title_text_format, index + 1, count);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This id is the right action icon that initTitleBar sets up with this activity as its
        // listener.
        if(v.getId() == R.id.title_right_action_1){
            deleteCurrentPhoto();
        }
    }

    private class PreviewPagerAdapter extends FragmentStatePagerAdapter{

        public PreviewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return MediaFragmentFactory.createFragment(photos.get(position));
        }

        @Override
        public int getCount() {
            return photos == null?0:photos.size();
        }


        @Override
        public int getItemPosition(Object object) {
            // This reports every item as changed, so fragments are recreated on each
            // notifyDataSetChanged. Deletion depends on that.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }

}
