/*
 * Shows one seller's shipping fare breakdown: a list of products with their count, unit fare and
 * total fare, and the seller's total fare in red. newInstance puts the SellerCheckModel into the
 * arguments as a Serializable; onCreate reads it back, and onViewCreated builds the list and the
 * total from it. The only button dismisses the dialog.
 */
package com.quarinex.socialeb.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.cart.model.CartProductInfo;
import com.quarinex.socialeb.ui.cart.model.SellerCheckModel;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.ScreenUtil;
import com.quarinex.socialeb.util.StringUtils;

import java.util.List;

/**
 * 运费弹窗
 */
public class DialogForCartFare extends KidDialogFragment implements View.OnClickListener {

    /**
     * Read from the arguments in onCreate; it must not be null by onViewCreated, which reads its
     * products and fare.
     */
    private SellerCheckModel sellerCheckModel;

    public static DialogForCartFare newInstance(SellerCheckModel sellerCheckModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("seller_check_model", sellerCheckModel);

        DialogForCartFare dialog = new DialogForCartFare();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogNoFrame);

        Bundle bundle = getArguments();
        sellerCheckModel = (SellerCheckModel) bundle.getSerializable("seller_check_model");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_for_cartfare, container, false);
        // At least 2/3 of the screen width, for example 720 px on a 1080 px screen.
        view.setMinimumWidth(ScreenUtil.getScreenWidth() * 2 / 3);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ok_tv).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 30 px above every row, including the first.
                outRect.top = 30;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new ProductFareAdapter(getContext(), this, sellerCheckModel.getProductInfos()));
        // Fare values are in cents and pass through StringUtils.formatCents before being placed in
        // the fare_total text.
        String content = getString(R.string.fare_total, StringUtils.formatCents(sellerCheckModel.getFare()));
        SpannableStringBuilder builderContent = new SpannableStringBuilder(content);
        // Colors from index 5 to the end, so the first five characters of the formatted text keep
        // their default color. The text must be at least five characters long, or setSpan throws.
        builderContent.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color_red)),
                5, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) view.findViewById(R.id.total_tv)).setText(builderContent);

        // With more than three products the list is capped at 240 dp and scrolls; with three or
        // fewer it keeps its layout height.
        if (recyclerView.getAdapter().getItemCount() > 3) {
            recyclerView.getLayoutParams().height = DensityUtil.dip2px(getContext(), 240);
        }
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Only the OK view has this listener, and it just dismisses.
        if (id == R.id.ok_tv) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Binds each CartProductInfo to a row; a null list gives zero rows.
     */
    private class ProductFareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private Fragment fragment;
        private List<CartProductInfo> products;

        public ProductFareAdapter(Context context, Fragment fragment, List<CartProductInfo> products) {
            this.context = context;
            this.fragment = fragment;
            this.products = products;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            return new ProductFareViewHolder(LayoutInflater.from(context).inflate(R.layout.product_fare_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof ProductFareViewHolder) {
                CartProductInfo productInfo = products.get(position);
                // Loads the product picture at 120 by 120 through the fragment's context.
                ImageLoader2.loadImage(fragment.getContext(), productInfo.getPic(), ((ProductFareViewHolder) viewHolder).picView, 120, 120, -1);
                ((ProductFareViewHolder) viewHolder).nameView.setText(productInfo.getTitle());
                ((ProductFareViewHolder) viewHolder).countView.setText(getString(R.string.num_no_space, productInfo.getNum()));
                ((ProductFareViewHolder) viewHolder).singleFareView.setText(getString(R.string.price_no_space, StringUtils.formatCents(productInfo.getFare() / productInfo.getNum())));
                ((ProductFareViewHolder) viewHolder).totalFareView.setText(getString(R.string.price_no_space, StringUtils.formatCents(productInfo.getFare())));
            }
        }

        @Override
        public int getItemCount() {
            return products == null ? 0 : products.size();
        }

        class ProductFareViewHolder extends RecyclerView.ViewHolder {

            private ImageView picView;
            private TextView nameView;
            private TextView countView;
            private TextView singleFareView;
            private TextView totalFareView;

            public ProductFareViewHolder(View itemView) {
                super(itemView);
                picView = (ImageView) itemView.findViewById(R.id.iv);
                nameView = (TextView) itemView.findViewById(R.id.name_tv);
                countView = (TextView) itemView.findViewById(R.id.count_tv);
                singleFareView = (TextView) itemView.findViewById(R.id.fare_single);
                totalFareView = (TextView) itemView.findViewById(R.id.fare_total);
            }
        }
    }
}
