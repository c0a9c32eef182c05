/*
 * Shows an order's cashier screen and sends the chosen way to pay. onCreate calls the query
 * address through request(). A good answer is kept in mOrder, its preselected pay type goes to
 * CashierAdapter, and refresh() turns mOrder into list items. Row taps go to choose() or to the
 * card and promotion dialogs, which change the adapter's choice and rebuild the list. pay() reads
 * the pay type, instalment count and promotion code back from the adapter and calls the pay
 * address through the same request(). mOrder stays null until the query succeeds, and pay() does
 * nothing until then.
 */
package com.quarinex.appcashier.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.appcashier.R;
import com.quarinex.appcashier.adapter.BxhPromotionAdapter;
import com.quarinex.appcashier.adapter.CardListAdapter;
import com.quarinex.appcashier.adapter.CashierAdapter;
import com.quarinex.appcashier.manager.KWModuleCashier;
import com.quarinex.appcashier.model.BxhDisableMsgModel;
import com.quarinex.appcashier.model.BxhEnablePromotionModel;
import com.quarinex.appcashier.model.BxhPayModel;
import com.quarinex.appcashier.model.BxhPayTitleModel;
import com.quarinex.appcashier.model.BxhPromotionDoNotUseModel;
import com.quarinex.appcashier.model.BxhPromotionTypeModel;
import com.quarinex.appcashier.model.CashierMorePayModel;
import com.quarinex.appcashier.model.CashierRespModel;
import com.quarinex.appcashier.model.NormalPayModel;
import com.quarinex.appcashier.model.OrderAmountModel;
import com.quarinex.appcashier.util.Utils;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.function.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

import app.account.Account;
import app.account.AccountManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Url;
import services.AppServices;

/**
 * 收银台 (cmd "khzwcashier", extra orderid): asks the cashier query for the order's pay types, lists them
 * through CashierAdapter and sends the chosen one to the pay request. The payment itself is the billing
 * service, which is not rebuilt here: its answer keeps the order unpaid, and the screen says so.
 */
public class CashierActivity extends KidBaseActivity {

    interface CashierService {
        @GET
        Observable<CashierRespModel> get(@Url String url);
    }

    /**
     * Read once from the "orderid" extra and sent with every request.
     */
    private String mOrderId;
    /**
     * Set only by a successful query answer; refresh(), choose() and both dialogs read it.
     */
    private CashierRespModel.OrderPayModel mOrder;
    private CashierAdapter mAdapter;
    private TextView mResultTv;
    /**
     * Kept so the promotion adapter's click callback, which runs after showList() has returned,
     * can dismiss the dialog it belongs to.
     */
    private AlertDialog mPromotionDialog;
    /**
     * One instance for the life of the screen, so its expanded state survives each rebuild of the
     * list in refresh().
     */
    private final CashierMorePayModel mMorePayModel = new CashierMorePayModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mOrderId = getIntent().getStringExtra("orderid");
        mResultTv = findViewById(R.id.tv_pay_result);
        mAdapter = new CashierAdapter(this,
                v -> {
                    // Disabled rows ignore taps. The pay type comes from the row view's tag, and a
                    // plain pay type chooses no instalment plan.
                    if (v.isEnabled()) choose((Integer) v.getTag(R.id.tag_pay_type), null);
                },
                v -> {
                    // An instalment choice also passes the plan's instalment count, held as text
                    // in a second tag.
                    if (v.isEnabled()) choose((Integer) v.getTag(R.id.tag_pay_type), (String) v.getTag(R.id.tag_instalment_total));
                },
                v -> showList(new CardListAdapter(this), new ArrayList<AdapterItem>(mOrder.getCardList())),
                v -> showPromotions(),
                new CashierAdapter.CashierOnClickListener() {
                    @Override
                    public void onMorePayClick(CashierMorePayModel model) {
                        // Rebuilds the list; refresh() lists the other pay types only while
                        // mMorePayModel is expanded.
                        refresh();
                    }

                    @Override
                    public void onXbWalletClick(int key) {
                        mAdapter.setXbParam(String.valueOf(key));
                    }
                });
        RecyclerView rv = findViewById(R.id.rv_cashier);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        findViewById(R.id.tv_pay).setOnClickListener(v -> pay());

        // The query sends no extra fields. A non-zero errno or missing data shows the server
        // message and leaves mOrder null.
        request(AppServices.getInstance().find(KWModuleCashier.class).getQueryUrl(), "", model -> {
            if (model.getErrno() != 0 || model.getData() == null) {
                mResultTv.setText(model.getErrmsg());
                return;
            }
            mOrder = model.getData();
            mAdapter.setOrderPayModel(mOrder);
            // Each pay model marked selected is handed to the adapter in turn, so the last one
            // wins. Example: if types 1 and 3 are both marked, the clicked type ends as 3.
            for (NormalPayModel payModel : mOrder.getPayList()) {
                if (payModel.isSelected()) mAdapter.setClickedPayType(payModel.getPayType());
            }
            refresh();
        });
    }

    /** Calls a cashier address ("...php?%s") for this order as the signed-in user, with more query fields. */
    private void request(String url, String more, Consumer<CashierRespModel> onAnswer) {
        // The user id, skey and order id are URL-encoded, and `more` is appended as is, so callers
        // must start it with "&" and encode its values. Example: more "&paytype=2" gives
        // "uid=…&skey=…&orderid=…&platformid=…&paytype=2", which replaces the %s in url.
        Account account = AccountManager.getInstance().getAccount();
        String query = "uid=" + Uri.encode(account.getUid()) + "&skey=" + Uri.encode(account.getSkey())
                + "&orderid=" + Uri.encode(mOrderId)
                + "&platformid=" + AppServices.getInstance().find(KWModuleCashier.class).getPlatformId() + more;
        // Network work runs on the io scheduler and the answer on the main thread, through the
        // base class's bindToLifecycle transformer. Any error in the stream shows the network
        // error text instead of calling onAnswer.
        ApiClient.create(CashierService.class).get(String.format(url, query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CashierRespModel>bindToLifecycle())
                .subscribe(onAnswer, e -> mResultTv.setText(R.string.network_error));
    }

    /** The list: amount, pay types, instalments, and the other pay types behind "more". */
    private void refresh() {
        // Rebuilds the whole item list from mOrder on every call, in this order: the amount, the
        // main pay types in server order, the instalment block, then the "more" row.
        List<AdapterItem> items = new ArrayList<>();
        OrderAmountModel amount = new OrderAmountModel();
        amount.setAmount(getString(R.string.cashier_price_no_space, Utils.getUnitYuan(mOrder.getAmount())));
        items.add(amount);
        List<AdapterItem> others = new ArrayList<>();
        // Pay types flagged as other are held back and listed only under the more row.
        for (NormalPayModel payModel : mOrder.getPayList()) {
            (payModel.isOtherPayType() ? others : items).add(payModel);
        }
        CashierRespModel.BxhInfo bxh = mOrder.getBxh();
        if (bxh != null) {
            BxhPayTitleModel title = new BxhPayTitleModel();
            title.setAmount(bxh.getAmount());
            items.add(title);
            // A disable message takes the place of both the plans and the promotion row.
            if (!TextUtils.isEmpty(bxh.getDisableMsg())) {
                BxhDisableMsgModel msg = new BxhDisableMsgModel();
                msg.setDisableMsg(bxh.getDisableMsg());
                items.add(msg);
            } else {
                // Plans two to a row.
                List<BxhPayModel.BxhModel> plans = bxh.getPlans();
                // Example: five plans give the rows (0,1), (2,3) and (4,null), so the last row has
                // an empty right half.
                for (int i = 0; i < plans.size(); i += 2) {
                    BxhPayModel row = new BxhPayModel();
                    row.setPayType(bxh.getPayType());
                    row.setLeftModel(plans.get(i));
                    row.setRightModel(i + 1 < plans.size() ? plans.get(i + 1) : null);
                    items.add(row);
                }
                // The label starts as the "not use" text. It takes the title of the enabled
                // promotion whose code matches the adapter's current one; with no code chosen,
                // equals() is false for every promotion and the label stays.
                BxhPromotionTypeModel promotion = new BxhPromotionTypeModel();
                promotion.setPromotionType(getString(R.string.cashier_bxh_not_use));
                for (BxhEnablePromotionModel p : bxh.getPromotions()) {
                    if (p.getPromotionCode().equals(mAdapter.getPromotionCfs())) promotion.setPromotionType(p.getTitleLabel());
                }
                items.add(promotion);
            }
        }
        // The more row appears only when there is at least one other pay type. When expanded, it
        // is followed by a lambda item whose getOrder is 9 and then by those pay types.
        if (!others.isEmpty()) {
            items.add(mMorePayModel);
            if (mMorePayModel.isExpand()) {
                items.add(() -> 9);
                items.addAll(others);
            }
        }
        // The list is replaced as a whole, so the full change notice redraws every row.
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
    }

    /** Chooses a pay type; for instalments also the plan (its number of instalments). */
    private void choose(int payType, String instalmentTotal) {
        // Stores the choice in the adapter, where pay() reads it. A null plan count becomes -1,
        // which pay() treats as no instalments. Any other count text must be a whole number, or
        // Integer.valueOf throws.
        mAdapter.setClickedPayType(payType);
        mAdapter.setSelectedInstalmentTotal(instalmentTotal == null ? -1 : Integer.valueOf(instalmentTotal));
        // Keeps each pay model's own selected flag in step with the adapter, so only the chosen
        // type is marked.
        for (NormalPayModel payModel : mOrder.getPayList()) {
            payModel.setSelected(payModel.getPayType() == payType);
        }
        if (mOrder.getBxh() != null && mOrder.getBxh().getPlans() != null) {
            for (BxhPayModel.BxhModel plan : mOrder.getBxh().getPlans()) {
                // Marks the plan whose count text equals the chosen one and clears the rest.
                plan.setSelect(TextUtils.equals(plan.getInstalmentTotal(), instalmentTotal));
            }
        }
        refresh();
    }

    /**
     * Lists the usable promotions with the current one marked, then a "do not use" item. When
     * unusable promotions exist, it adds a lambda item whose getOrder is 3, followed by them.
     */
    private void showPromotions() {
        CashierRespModel.BxhInfo bxh = mOrder.getBxh();
        List<AdapterItem> items = new ArrayList<>();
        for (BxhEnablePromotionModel p : bxh.getPromotions()) {
            p.setSelected(p.getPromotionCode().equals(mAdapter.getPromotionCfs()));
            items.add(p);
        }
        items.add(new BxhPromotionDoNotUseModel());
        if (bxh.getDisablePromotions() != null && !bxh.getDisablePromotions().isEmpty()) {
            items.add(() -> 3);
            items.addAll(bxh.getDisablePromotions());
        }
        // A tap stores the promotion code from the tapped view's tag, closes the dialog and
        // rebuilds the list, so the promotion row shows the new label.
        mPromotionDialog = showList(new BxhPromotionAdapter(this, v -> {
            mAdapter.setPromotionCfs((String) v.getTag(R.id.tag_promotion_code));
            mPromotionDialog.dismiss();
            refresh();
        }), items);
    }

    /**
     * Fills the adapter, sets it on a new RecyclerView, and shows that view as the body of a
     * dialog built and shown at once; the shown dialog is returned.
     */
    private AlertDialog showList(ItemAdapter<AdapterItem> adapter, List<AdapterItem> items) {
        adapter.setItems(items);
        RecyclerView rv = new RecyclerView(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        return new AlertDialog.Builder(this).setView(rv).show();
    }

    private void pay() {
        // Taps that come before the query has answered do nothing.
        if (mOrder == null) {
            return;
        }
        String more = "&paytype=" + mAdapter.getClickedPayType();
        // The instalment and promotion fields are sent only for a plan count above zero, so the -1
        // from a plain choice leaves them out. A missing promotion code is sent as empty. Example:
        // plan "12" with no promotion sends "&paytype=…&instalment=12&promotion=".
        if (mAdapter.getSelectedInstalmentTotal() > 0) {
            more += "&instalment=" + mAdapter.getSelectedInstalmentTotal()
                    + "&promotion=" + Uri.encode(TextUtils.isEmpty(mAdapter.getPromotionCfs()) ? "" : mAdapter.getPromotionCfs());
        }
        request(AppServices.getInstance().find(KWModuleCashier.class).getPayUrl(), more, model -> {
            if (model.getErrno() != 0 || model.getData() == null) {
                mResultTv.setText(model.getErrmsg());
            } else {
                // A pay status of 0 shows the unpaid text; any other status shows the success
                // text.
                mResultTv.setText(model.getData().getPayStatus() == 0 ? R.string.cashier_unpaid : R.string.cashier_pay_success);
            }
        });
    }
}
