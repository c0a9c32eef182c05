/*
 * Shows the notification settings screen: one row reports whether the system allows notifications
 * for the app, and a list holds per-type switches. initData creates the presenter, the adapter and
 * the list setup that initView then uses. initView loads the CMS config and turns each group's
 * switch items into rows, each group followed by a tips row. It then fetches the switch status,
 * unchecks the ids the server returns and hands the list to the adapter. switchItems is shared by
 * the map step, the success consumer and the error consumer.
 */
package com.quarinex.socialeb.ui.mine.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.ModelConverter;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.base.exception.ErrorHandlers;
import com.quarinex.socialeb.ui.base.recyclertemplate.contract.ComponentItem;
import com.quarinex.socialeb.ui.base.recyclertemplate.model.ComponentModel10002;
import com.quarinex.socialeb.ui.base.recyclertemplate.model.ComponentModel10003;
import com.quarinex.socialeb.ui.mine.adapter.NotificationAdapter;
import com.quarinex.socialeb.ui.mine.model.MsgSwitchStatResultModel;
import com.quarinex.socialeb.ui.mine.model.NotifyCmsConfigModel;
import com.quarinex.socialeb.util.AppUtils;

import app.account2.MsgSwitchContract;
import app.account2.MsgSwitchPresenter;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends ButterBaseFragment implements MsgSwitchContract.MsgSwitchView {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.noti_switch_tv)
    TypeFaceTextView notiSwitchTv;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    MsgSwitchPresenter presenter;
    NotificationAdapter adapter;
    /**
     * Filled only by the map step in initView; the adapter receives this same list on both the
     * success and the error path.
     */
    List<ComponentItem> switchItems = new ArrayList<>();

    @Override
    protected Object getTopBarLayout() {
        return getTitleBarLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return getContentLayoutId();
    }

    protected Integer getTitleBarLayoutId() {
        return R.layout.layout_titlebar;
    }

    protected Integer getContentLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Back finishes the whole host activity instead of popping this fragment.
        titlebar.setTitleResource(R.string.msg_notify).setBackClickListener(new TitleBar.BackClickListener() {
            @Override
            public void onBackClick() {
                getActivity().finish();
            }
        });
        // The adapter gets the presenter so its switch rows can issue calls through it.
        presenter = new MsgSwitchPresenter(this, this);
        adapter = new NotificationAdapter(getContext(), presenter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Sets a 2-pixel top offset on every row, which leaves a thin gap between rows;
                // outRect values are in pixels, not dp.
                outRect.top = 2;
            }
        });
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void initView(Bundle bundle) {

        // Builds the switch items from the CMS config, then unchecks the ones the server reports
        presenter.getNotifyCmsConfig()
                .map(new Function<String, List<ComponentItem>>() {
                    @Override
                    public List<ComponentItem> apply(String s) throws Exception {
                        // Expects a body shaped like {"data":{"content":[...]}}. A missing key
                        // gives a null here, and the NullPointerException goes to the error
                        // consumer.
                        List<NotifyCmsConfigModel> models = JSON.parseObject(s).getJSONObject("data").getJSONArray("content").toJavaList(NotifyCmsConfigModel.class);
                        for (NotifyCmsConfigModel model : models) {
                            List<NotifyCmsConfigModel.SwitchItem> items = model.getSwitchItems();
                            for (NotifyCmsConfigModel.SwitchItem item : items) {
                                switchItems.add(ModelConverter.toComponentModel(item));
                            }
                            // One tips row closes each group; two groups of 3 and 2 switches give
                            // 3 switches, a tip, 2 switches and a tip, so 7 rows.
                            switchItems.add(new ComponentModel10003(model.getTips()));
                        }
                        return switchItems;
                    }
                })
                .flatMap(new Function<List<ComponentItem>, ObservableSource<MsgSwitchStatResultModel>>() {
                    @Override
                    public ObservableSource<MsgSwitchStatResultModel> apply(List<ComponentItem> componentItems) throws Exception {
                        return presenter.getNotifyMsgSwitchStat();
                    }
                })
                .subscribe(new Consumer<MsgSwitchStatResultModel>() {
                    @Override
                    public void accept(MsgSwitchStatResultModel res) throws Exception {
                        // Only a success flag with code 0 changes checked state; any other reply
                        // shows the rows exactly as converted.
                        if (res.isSuccess() && res.getCode() == 0) {
                            // Each returned id unchecks the first ComponentModel10002 row with
                            // that id. For result [3,7] and switches 3 and 5, switch 3 is
                            // unchecked, 5 is left alone and 7 matches nothing.
                            List<Integer> state = res.getContent().getResult();
                            for (Integer integer : state) {
                                for (ComponentItem item : switchItems) {
                                    if (item instanceof ComponentModel10002) {
                                        ComponentModel10002 componentModel = (ComponentModel10002) item;
                                        if (componentModel.getId() == integer) {
                                            componentModel.setChecked(false);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        adapter.addItems(switchItems);
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorHandlers.create(getContext());
                        // On failure the rows built so far are still shown, with no status
                        // applied. The list can be empty if parsing failed before any row was
                        // added.
                        if (switchItems != null) {
                            adapter.addItems(switchItems);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    protected void initListener(Bundle savedInstanceState) {

    }

    protected void afterInit(Bundle bundle) {

    }

    @Override
    public void onResume() {
        super.onResume();

        if (NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
            notiSwitchTv.setText(R.string.notify_opened);
        } else {
            notiSwitchTv.setText(R.string.notify_not_opened);
        }
        // Puts a right-arrow drawable at the end of the row; the other three positions are 0,
        // meaning no drawable there.
        notiSwitchTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_right, 0);
        notiSwitchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getContext returns null once the fragment is detached, so a late click does
                // nothing.
                if (getContext() == null) {
                    return;
                }

                // Any change made in settings shows up through onResume when the user comes back.
                AppUtils.openAppSettings(getContext());
            }
        });
    }
}
