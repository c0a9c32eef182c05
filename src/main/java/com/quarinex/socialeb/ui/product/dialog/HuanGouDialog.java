/*
 * Shows a bottom sheet describing one promotion and its gifts. newInstanceWithPromotion keeps the
 * PD_PromotionList in a field and puts only hash_code into the arguments, which onCreate reads
 * back. onViewCreated fills a single inflated item row with the promotion's type text, info text
 * and a horizontal gift list. onClick routes to either a web page or a search result. GiftAdapter
 * and GiftViewHolder render each PD_PM_Gift, and tapping a gift row can close the sheet.
 */
package com.quarinex.socialeb.ui.product.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.base.BaseV4DialogFragment;
import com.quarinex.socialeb.ui.product.model.PD_PM_Gift;
import com.quarinex.socialeb.ui.product.model.PD_PromotionList;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.StringUtils;

import java.util.ArrayList;

public class HuanGouDialog extends BaseV4DialogFragment implements View.OnClickListener{

    /**
     * Set only through setPromotion, never from the arguments; the view setup and the click
     * handler both return early when it is null.
     */
    private PD_PromotionList promotion;
    private int hashCode;

    public static HuanGouDialog newInstance(Bundle args) {

        HuanGouDialog fragment = new HuanGouDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The promotion is handed over by setter rather than through the Bundle, so only hash_code is
     * in the arguments; newInstance(Bundle) leaves promotion unset unless setPromotion is called,
     * and the sheet then shows an unfilled item row.
     */
    public static HuanGouDialog newInstanceWithPromotion(int hashCode, PD_PromotionList promotion) {
        HuanGouDialog fragment = new HuanGouDialog();
        fragment.setPromotion(promotion);
        Bundle data = new Bundle();
        data.putInt("hash_code", hashCode);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style with the bottom-dialog theme; onCreateDialog additionally pins the
        // window to the bottom edge.
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Bottom);
        Bundle bundle = getArguments();
        if (bundle != null) {
            hashCode = bundle.getInt("hash_code");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_detail_huangou_dialog, container, false);
        // Stretching the root to the screen width in pixels makes the frameless sheet span the
        // full width.
        view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        View view_content = view.findViewById(R.id.scroll_view);
        view_content.setBackgroundColor(Color.WHITE);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuanGouDialog.this.dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.tv_see_activity).setOnClickListener(this);
        LinearLayout layout = view.findViewById(R.id.content_layout);
        // The item row is added before the null check, so the sheet always holds one row even with
        // no promotion to fill it.
        final View huanGouItem = LayoutInflater.from(getActivity()).inflate(R.layout.product_detail_huangou_dialog_item, null);
        layout.addView(huanGouItem);
        if (promotion == null) {
            return;
        }
        TextView typeView = huanGouItem.findViewById(R.id.type_dialog);
        TextView contetnt = huanGouItem.findViewById(R.id.content_dialog);
        TextView link = huanGouItem.findViewById(R.id.tv_link_btn);
        RecyclerView recyclerView = huanGouItem.findViewById(R.id.recycler_view);
        typeView.setText(promotion.getPm_ruletypedesc());
        contetnt.setText(promotion.getPm_info());
        contetnt.setOnClickListener(this);
        // setOnClickListener just above makes the text clickable, so the clickable flag is set
        // here afterwards to override it. The branches match onClick: a non-empty URL or a
        // positive rule id gives a destination, otherwise the text is inert and the link arrow is
        // hidden.
        if (!TextUtils.isEmpty(promotion.getPm_url())) {
            contetnt.setClickable(true);
            link.setVisibility(View.VISIBLE);
        } else if (promotion.getPm_ruleid() > 0){
            contetnt.setClickable(true);
            link.setVisibility(View.VISIBLE);
        } else {
            contetnt.setClickable(false);
            link.setVisibility(View.GONE);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Gifts scroll horizontally; the promotion's rule type is passed so each row can choose
        // between showing a price and a quantity.
        recyclerView.setAdapter(new GiftAdapter(promotion.getPm_gift(), promotion.getPm_ruletype()));
    }

    public void setPromotion(PD_PromotionList promotion) {
        this.promotion = promotion;
    }

    @Override
    public void onClick(View view) {
        // Both the see-activity button and the info text lead here. The URL wins over the rule id:
        // with a URL and rule id 12 the web page opens, with an empty URL and rule id 12 the
        // search result for "12" opens, and with neither nothing happens.
        if (view.getId() == R.id.tv_see_activity || view.getId() == R.id.content_dialog) {
            if (promotion == null) {
                return;
            }

            if (!TextUtils.isEmpty(promotion.getPm_url())) {
                RouteNavigator.openH5(getActivity(), promotion.getPm_url());
            } else if (promotion.getPm_ruleid() > 0) {
                RouteNavigator.openHomeSearchResult(getActivity(), String.valueOf(promotion.getPm_ruleid()));
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // BOTTOM gravity on the window attributes, applied through onWindowAttributesChanged,
        // anchors the sheet to the screen bottom, and a touch outside cancels it.
        params.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.onWindowAttributesChanged(params);
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the host, for instance when a click opens another screen, closes the sheet; the
        // state-loss-tolerant dismiss can run even after state has been saved.
        dismissAllowingStateLoss();
    }

    /**
     * Binds the promotion's gift list; a null list yields zero rows through getItemCount.
     */
    class GiftAdapter extends RecyclerView.Adapter<GiftViewHolder> {

        private ArrayList<PD_PM_Gift> gifts;
        private int type = 0;

        public GiftAdapter(ArrayList<PD_PM_Gift> gifts, int type) {
            this.gifts = gifts;
            this.type = type;
        }

        @Override
        public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createGiftView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(GiftViewHolder holder, int position) {
            bindGift(holder, position);
        }

        public GiftViewHolder createGiftView(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.product_d_huangou_recycleview, null);
            GiftViewHolder holder = new GiftViewHolder(convertView);
            return holder;
        }

        public void bindGift(GiftViewHolder holder, int position) {
            final PD_PM_Gift gift = gifts.get(position);
            // Thumbnails are requested resized to 180 by 180 before loading into the row image.
            ImageLoader2.display(ImageLoader2.getResizedUrl(gift.getUrl(), 180, 180), holder.image);
            holder.name.setText(gift.getName());
            // Rule type 3 shows a red price per gift, with a zero or negative price replaced by
            // the limited-time-free text; any other type shows a dark quantity such as "x 2".
            if (this.type == 3) {
                holder.price.setTextColor(ContextCompat.getColor(getContext(), R.color._FF397E));
                if (gift.getPmprice() <= 0) {
                    holder.price.setText(R.string.product_free_limit_time);
                } else {
                    holder.price.setText(String.format(getString(R.string.price_no_space), StringUtils.formatAmount(gift.getPmprice())));
                }
            } else {
                holder.price.setText("x " + gift.getNum());
                holder.price.setTextColor(ContextCompat.getColor(getContext(), R.color._2E2E2E));
            }
            // The mask overlay appears only for gift type 0 with no stock left; other gift types
            // never get it, whatever their stock.
            if (gift.getStocknum() <= 0 && gift.getType() == 0) {
                holder.maskView.setVisibility(View.VISIBLE);
            } else {
                holder.maskView.setVisibility(View.GONE);
            }
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a type 0 gift closes the sheet.
                    if (gift.getType() == 0) {
                        HuanGouDialog.this.dismissAllowingStateLoss();
                    } else if (gift.getType() == 4) {
                        gift.getSrc();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (gifts == null) {
                return 0;
            }
            return gifts.size();
        }
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public TextView name;

        public TextView price;

        public View itemLayout;
        public View maskView;

        /**
         * Looks up the image, name, price, tappable container and stock mask views of one gift
         * row.
         */
        public GiftViewHolder(View convertView) {
            super(convertView);
            image = (ImageView) convertView.findViewById(R.id.img);
            name = (TextView) convertView.findViewById(R.id.name);
            price = (TextView) convertView.findViewById(R.id.price);
            itemLayout = convertView.findViewById(R.id.item_laoyout);
            maskView = convertView.findViewById(R.id.transparent_view);
        }
    }
}
