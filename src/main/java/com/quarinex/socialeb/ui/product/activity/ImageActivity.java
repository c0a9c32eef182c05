/*
 * Shows a swipeable, zoomable full-screen gallery of image URLs and can offer to save the shown
 * image when it is long-pressed. The static start methods pack the start index, the URL list, the
 * save flag and a display style into an Intent, and onCreate unpacks them before building the
 * views. A ViewPager gets one ImageFragment per URL from a FragmentStatePagerAdapter, and each
 * page change updates either a "n/m" text or a dot indicator and posts a VideoResumePauseEvent. A
 * long-press asks for storage permission, loads a full-size bitmap on a worker thread and, back on
 * the main thread, opens SavePicDialog; a tap closes the screen with RESULT_OK.
 */
package com.quarinex.socialeb.ui.product.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.util.PermissionHelper;
import com.quarinex.component.view.photoview.PhotoView;
import com.quarinex.component.view.photoview.PhotoViewAttacher;
import com.quarinex.kwmodelvideoandimage.dialog.SavePicDialog;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.product.model.VideoResumePauseEvent;
import com.quarinex.socialeb.ui.product.view.DotLinearLayout;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ImageActivity extends BaseActivity {

    protected DotLinearLayout dotLayout;
    protected ViewPager viewPager;
    /**
     * Never null after readIntent, because a missing extra becomes an empty list.
     */
    protected List<String> images;
    private TextView indexText;
    /**
     * Start page read from the intent; page changes update the indicators but not this field.
     */
    private int currentIndex;
 /**
  * Static so the static nested ImageFragment can read it, which means every ImageActivity launch
  * overwrites the value for all open instances.
  */
 private    static Boolean isSave;
    /**
     * Picks the position indicator: 1 shows the text counter, any other value shows the dots.
     */
    private int style;

    /**
     * Launches with style 0, so the dot indicator is shown.
     */
    public static void start(Context context, int index, ArrayList<String> images,Boolean save) {
        startWithStyle(context, index, images,save,0);
    }

    public static void startWithStyle(Context context, int index, ArrayList<String> images,Boolean save,int style) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("image", images);
        intent.putExtra("issave", save);
        intent.putExtra("style",style);
        context.startActivity(intent);
    }
    /**
     * The context must be an Activity or the cast below throws ClassCastException; no style extra
     * is set, so style falls back to 0.
     */
    public static void startForResult(Context context, int index, ArrayList<String> images,Boolean save,int requestCode) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("image", images);
        intent.putExtra("issave", save);
        intent.putExtra("request_code",requestCode);
        ((Activity)context).startActivityForResult(intent,requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up tv_index, dot_layout and vp_image, and
        // readIntent must fill images first because initViews reads its size.
        initLayout();
        readIntent();
        initViews();
    }

    /**
     * Subclasses can override this to supply another layout, as long as it still holds the three
     * view ids initViews looks up.
     */
    protected void initLayout() {
        setContentView(R.layout.activity_image);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionHelper so the storage request started from a fragment's
        // long-press reaches its callback.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void readIntent() {
        Intent i = getIntent();
        currentIndex = i.getIntExtra("index", 0);
        // The list is sent as a Serializable ArrayList, hence the unchecked cast.
        images = (List<String>) i.getSerializableExtra("image");
        isSave = i.getBooleanExtra("issave",false);
        style = i.getIntExtra("style",0);
        if (images == null) {
            images = new ArrayList<>();
        }

    }

    private void initViews() {
        indexText = (TextView) findViewById(R.id.tv_index);
        // Shows a 1-based position, for example index 2 of five images gives "3/5".
        indexText.setText(String.format("%d/%d", currentIndex + 1, images.size()));

        dotLayout = (DotLinearLayout) findViewById(R.id.dot_layout);
        dotLayout.setPageCount(images.size());
        dotLayout.setPageScroll(currentIndex);
        if (images.size() > 1) {
            dotLayout.setVisibility(View.VISIBLE);
        } else {
            dotLayout.setVisibility(View.GONE);
        }

        // This runs after the page-count check, so it decides which indicator is finally visible.
        if (style == 1){
            indexText.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.GONE);
        }else {
            indexText.setVisibility(View.GONE);
            dotLayout.setVisibility(View.VISIBLE);
        }

        viewPager = (ViewPager) findViewById(R.id.vp_image);
        viewPager.setAdapter(createAdapter());
        // Set after the adapter so the index refers to an existing page.
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                indexText.setText(String.format("%d/%d", pos + 1, images.size()));
                dotLayout.setPageScroll(pos);
                // Lets other listeners pause or resume video for the newly selected position,
                // tagged with this screen's id.
                EventBus.post(new VideoResumePauseEvent(provideId(), pos));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Protected so subclasses can supply their own adapter.
     */
    protected PagerAdapter createAdapter() {
        return new PagerAdapter(getSupportFragmentManager(), images);
    }

    /**
     * Keeps only the state of pages that are off-screen, not their views, so long galleries don't
     * hold every image in memory.
     */
    public static class PagerAdapter extends FragmentStatePagerAdapter {

        protected List<String> images;

        public PagerAdapter(FragmentManager fm, List<String> images) {
            super(fm);
            // A null list is replaced with an empty one so getCount returns 0 instead of throwing.
            this.images = images == null ? new ArrayList<String>() : images;
        }

        @Override
        public Fragment getItem(int pos) {
            return ImageFragment.newInstance(images.get(pos));
        }

        @Override
        public int getCount() {
            return images.size();
        }
    }

    protected boolean reportPageView() {
        return false;
    }

    public static class ImageFragment extends Fragment implements PhotoViewAttacher.OnViewTapListener {

        private String imageUrl;
        private Bitmap bitmap;
        /**
         * The URL goes into the arguments Bundle so the fragment can be recreated with it after a
         * configuration change.
         */
        public static ImageFragment newInstance(String url) {
            Bundle args = new Bundle();
            args.putString("url", url);
            ImageFragment fragment = new ImageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            imageUrl = getArguments().getString("url");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated with a null parent, so the root's layout params from XML are not applied
            // against the pager.
            return inflater.inflate(R.layout.fragment_scale_image, null, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.iv_image);
            // The fourth argument -1 goes to ImageLoader2 unchanged; saveImage later checks
            // whether the view still shows the goods_image_loading drawable.
            ImageLoader2.loadImage(getContext(), imageUrl, photoView, -1);

            // Reads the activity's static flag when the view is built, so the long-press save is
            // wired only for screens started with save true.
            if (isSave){
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        PermissionHelper.newRequest().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request((BaseActivity) getActivity(), new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // For example "a.png#gif" is loaded as "a.png", since the marker
                                // is four characters long.
                                if (imageUrl.endsWith("#gif")){// drop the "#gif" marker from the url before loading
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Prepares a Looper for this worker thread. saveImage
                                            // runs on the main thread, and the Looper is quit
                                            // before Looper.loop below so the thread ends.
                                            Looper.prepare();
                                            try {
                                                // Glide's blocking get() must not run on the main
                                                // thread, hence the worker thread; Integer.MIN_VALUE
                                                // for both sides asks for the original size.
                                                bitmap = Glide
                                                        .with(getActivity())
                                                        .asBitmap()
                                                        .load(imageUrl.substring(0,imageUrl.length()-4))
                                                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                                        .get();
                                                // Posting to the view runs saveImage on the main
                                                // thread, where the dialog and toast can be shown.
                                                photoView.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        saveImage(photoView);
                                                    }
                                                });
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            } catch (ExecutionException e) {
                                                e.printStackTrace();
                                            }
                                            Looper.myLooper().quit();
                                            Looper.loop();
                                        }
                                    }).start();
                                }else {
                                    // Same flow as the gif branch, but the URL is loaded
                                    // unchanged.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Looper.prepare();
                                            try {
                                                bitmap = Glide
                                                        .with(getActivity())
                                                        .asBitmap()
                                                        .load(imageUrl)
                                                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                                        .get();
                                                photoView.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        saveImage(photoView);
                                                    }
                                                });
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            } catch (ExecutionException e) {
                                                e.printStackTrace();
                                            }
                                            Looper.myLooper().quit();
                                            Looper.loop();
                                        }
                                    }).start();
                                }
                            }

                            @Override
                            public void onDenied() {

                            }

                            @Override
                            public void onNeverAskAgain() {

                            }
                        });
                        // Returning false leaves the long-press unconsumed.
                        return false;
                    }
                });
            }


            // The fragment receives taps on the image through onViewTap.
            photoView.setOnViewTapListener(this);
        }

        @Override
        public void onViewTap(View view, float x, float y) {
            // Callers that used startForResult receive RESULT_OK for the request code they passed.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
        /**
         * Opens the save dialog only when the worker thread produced a bitmap and the view holds a
         * drawable other than the loading placeholder, found by comparing constant states;
         * otherwise a toast asks the user to retry later.
         */
        public void saveImage(ImageView imageView) {
            if (bitmap != null && imageView.getDrawable()!=null &&
                    !imageView.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.goods_image_loading).getConstantState())){
                SavePicDialog.newInstance(imageUrl).show(getActivity().getSupportFragmentManager(), null);
            }else {
                AppUtils.showToast(getActivity(),"图片未全部加载，请稍后再试");
            }
        }
    }
}
