/*
 * Shows a drop-down popup that lists the signed-in user's babies in a two-column grid, always
 * ending with an "add" entry. The constructor builds the view and adapter first. setData then
 * stores the selected baby and starts an asynchronous fetch. On the main thread, that result
 * replaces the adapter's data, or an add-only list does so on failure or without login. Tapping
 * the header text asks the presenter to log in or create a baby and logs a click event, while
 * tapping the backdrop closes the popup. showAsDropDown sizes the popup to fill the screen below
 * its anchor.
 */
package com.example.kwmodulesearch.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.SearchConfig;
import com.example.kwmodulesearch.adapter.KwSearchBabyAdapter;
import com.example.kwmodulesearch.model.BabyInfo;
import com.example.kwmodulesearch.model.BabyRespModel;
import com.example.kwmodulesearch.mvp.BabyView;
import com.example.kwmodulesearch.util.SearchUtils;
import com.example.kwmodulesearch.util.TrackUtil;
import com.quarinex.component.function.net.ApiClient;

import appproxy.AuthAccount;
import services.AppServices;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BabyInfoPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    private KwSearchBabyAdapter adapter;
    /**
     * Handed to the adapter, and used by onClick for login and baby creation requests.
     */
    private BabyView presenter;
    /**
     * Null until loadBabies assigns it; when logged in, that happens only after the asynchronous
     * request answers.
     */
    private List<BabyInfo> babyList;
    /**
     * Passed to the adapter on every data update so it can mark the current baby.
     */
    private BabyInfo selectedBaby;


    public BabyInfoPopup(Context context, BabyInfo babyInfo, BabyView presenter) {
        this.context = context;
        this.presenter = presenter;
        // initView must run before setData, because loadBabies writes into the adapter that
        // initView creates.
        initView();
        setData(babyInfo);
    }


    //获取宝宝列表，末尾追加“添加”项；未登录或请求失败时只显示“添加”项
    private void loadBabies() {

        // Holds only the two credentials, uid and skey.
        Map<String, String> map = new HashMap<>(2);
        AuthAccount authAccount = null;
        // The services singleton and its account may each be absent, so both are checked before
        // use.
        if (AppServices.getInstance() != null && AppServices.getInstance().getAuthAccount() != null) {
            authAccount = AppServices.getInstance().getAuthAccount();
        }
        // Without a complete account the request is skipped and the grid shows just the add entry.
        if (authAccount == null || TextUtils.isEmpty(authAccount.getUid()) || TextUtils.isEmpty(authAccount.getSkey())) {
            babyList = new ArrayList<>();
            BabyInfo infoadd = new BabyInfo();
            infoadd.setAdd(true);
            babyList.add(infoadd);
            adapter.updateData(selectedBaby, babyList);
            adapter.notifyDataSetChanged();
            return;
        }
        map.put("uid", authAccount.getUid());
        map.put("skey", authAccount.getSkey());

        // The request runs on an IO thread and both callbacks run on the main thread, where the
        // adapter may be touched.
        ApiClient.create(api.BabyInfoApi.class).getBabyInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BabyRespModel>() {
                    @Override
                    public void accept(BabyRespModel babyRespModel) throws Exception {
                        // The add entry is appended to the list taken from the response, so it
                        // always sits last.
                        babyList = babyRespModel.getData().getBabyInfo();
                        BabyInfo infoAdd = new BabyInfo();
                        infoAdd.setAdd(true);
                        babyList.add(infoAdd);
                        adapter.updateData(selectedBaby, babyList);
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure any earlier list is dropped rather than kept, leaving only
                        // the add entry.
                        babyList = new ArrayList<>();
                        BabyInfo infoAdd = new BabyInfo();
                        infoAdd.setAdd(true);
                        babyList.add(infoAdd);
                        adapter.updateData(selectedBaby, babyList);
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * Each call replaces the selection and issues a new request; the grid changes only when that
     * request answers.
     */
    public void setData(BabyInfo babyInfo) {
        selectedBaby = babyInfo;
        loadBabies();
    }


    /**
     * May return null before the first load finishes.
     */
    public List<BabyInfo> getBabyList() {
        return babyList;
    }

    private void initView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pickerView = mLayoutInflater.inflate(
                R.layout.kwsearch_top_baby, null);
        setContentView(pickerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        //当外部点击消失
        this.setOutsideTouchable(true);
        // Not focusable, so the popup does not take input focus from the window behind it.
        this.setFocusable(false);

        TextView babyInfo=(TextView) pickerView.findViewById(R.id.baby_info_tv);
        babyInfo.setOnClickListener(this);

        RecyclerView filterList = (RecyclerView) pickerView.findViewById(R.id.filterRecyclerView);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        filterList.setLayoutManager(manager);

        View popupBgLL = pickerView.findViewById(R.id.searchPopupBgLL);
        popupBgLL.setOnClickListener(this);

        // Until loadBabies answers, the grid shows this single add entry; selectedBaby is still
        // null here because setData runs after initView.
        List<BabyInfo> tempBabyInfo=new ArrayList<>();

        BabyInfo infoAdd = new BabyInfo();
        infoAdd.setAdd(true);
        tempBabyInfo.add(infoAdd);

        adapter = new KwSearchBabyAdapter(context, selectedBaby, tempBabyInfo, presenter);
        filterList.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.searchPopupBgLL) {
            this.dismiss();

        }else if (i == R.id.baby_info_tv) {
            // Logged-out users get a login request instead of baby creation; the click event below
            // is logged in either case.
            if(!SearchUtils.isLogin()){
                presenter.requestLogin(118);
            }else{
                presenter.createBaby();
            }


            Map<String, String> mp=new HashMap<>();
            // The keyword is attached only when the search config exists and holds a non-empty
            // one.
            String keyword= SearchConfig.getInstance()==null?null:SearchConfig.getInstance().getKewWord();
            if(!TextUtils.isEmpty(keyword)){
                mp.put("keyword",keyword);
            }

            TrackUtil.INSTANCE.postResultClickEventId("200389",mp);

        }

    }


    @Override
    public void showAsDropDown(View anchor) {
        // Height is the screen height minus the anchor's visible bottom edge: a 2000 px screen
        // with the anchor bottom at 300 gives 1700 px. Any failure is printed, and the popup still
        // opens with the height it already had, WRAP_CONTENT on first show.
        try {
            Rect r=new Rect();
            anchor.getGlobalVisibleRect(r);
            Resources resources=anchor.getResources();
            DisplayMetrics dm=resources.getDisplayMetrics();
            //默认高度为底部
            int height = dm.heightPixels-r.bottom;
            this.setHeight(height);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        super.showAsDropDown(anchor);
    }

}
