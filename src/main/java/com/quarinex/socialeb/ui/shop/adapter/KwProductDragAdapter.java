/*
 * Adapter for a sortable list of shop products, each shown as an image with removed or sold-out
 * labels and a remove button. Every row uses type 1002 and the item_prod_drag_sort layout, whose
 * views MyViewHolder binds. Tapping remove records a tracking event and asks the presenter to take
 * the SKU off the store. On success it drops the item from the list and posts a StatusEvent
 * carrying the new size.
 */
package com.quarinex.socialeb.ui.shop.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.constants.TrackingHelper;
import app.shop.data.ShopContract;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.StatusEvent;
import com.quarinex.socialeb.ui.base.data.GridViewDecorator;
import com.quarinex.socialeb.ui.shop.model.ShopProdModel;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.RequestParams;

import services.AppServices;

import observer.SuccessObserver;

public class KwProductDragAdapter extends ItemAdapter<GridViewDecorator>{

	ShopContract.ShopDataSource presenter;
	public KwProductDragAdapter(ShopContract.ShopDataSource presenter) {
		this.presenter = presenter;
	}

	@Override
	protected int onGetItemViewType(int position) {
		return 1002;
	}

	@Override
	protected ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
		View rootView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prod_drag_sort, parent, false);
		return new MyViewHolder(rootView);
	}

	@Override
	public void onBindViewHolder(final int position, ViewHolder holder) {
		int viewType = getItemViewType(position);
		// Rows of any other type are left unbound.
		if(viewType!=1002){
			return;
		}
		// Items are cast to ShopProd, so this adapter may only hold that subtype of
		// GridViewDecorator.
		final ShopProdModel.ShopProd prod = (ShopProdModel.ShopProd) getItem(position);
		MyViewHolder viewHolder = (MyViewHolder) holder;
		// Both labels are hidden first because holders are reused; at most one is then shown, and
		// removed takes precedence over sold out.
		viewHolder.tvProdRemoved.setVisibility(View.GONE);
		viewHolder.tvProdSoldout.setVisibility(View.GONE);
		if (prod.isRemoved()) {
			viewHolder.tvProdRemoved.setVisibility(View.VISIBLE);
		} else if (prod.isSoldout()) {
			viewHolder.tvProdSoldout.setVisibility(View.VISIBLE);
		}
		// An empty picture URL is replaced by a fixed file URI, and icon_default_item_2 is passed
		// as the fallback drawable.
		ImageLoader2.loadImage(holder.itemView.getContext(),
				!TextUtils.isEmpty(prod.getFirstPicUrl()) ? prod.getFirstPicUrl() : "file://error",
				viewHolder.ivProductImg, 0, 0, R.drawable.icon_default_item_2);
		viewHolder.ivProductRemove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tracks the tap with the SKU id before the request is sent, so the event is
				// recorded even if removal fails.
				TrackingHelper.trackEventWithValue("100","100017","200001",null,RequestParams.newStringParams().put("skuid",prod.getSkuId()).build());
				presenter.operateSku(prod.getSkuId(), 2).subscribe(new SuccessObserver<RespModel>(v.getContext()) {
					@Override
					public void onSuccess(RespModel respModel) {
						AppServices.getInstance().getToast().show(v.getContext(), R.string.shop_prod_del_success);
						// The item is found by indexOf, not by the bound position, because earlier
						// removals shift positions; if it is already gone, the callback stops.
						int index = getItems().indexOf(prod);
						if (index < 0) {
							return;
						}
						getItems().remove(index);
						notifyItemRemoved(index);
						notifyDataSetChanged();
						// Listeners receive the remaining item count after the removal.
						EventBus.post(new StatusEvent(getItems().size()));
					}
				});
			}
		});
	}

	class MyViewHolder extends ItemAdapter.ViewHolder {
		@BindView(R.id.iv_product_img)
		ImageView ivProductImg;

		@BindView(R.id.iv_product_remove)
		ImageView ivProductRemove;

		@BindView(R.id.tv_prod_removed)
		TextView tvProdRemoved;

		@BindView(R.id.tv_prod_soldout)
		TextView tvProdSoldout;
		public MyViewHolder(View itemView) {
			super(itemView);
			// Fills the four annotated fields through the generated MyViewHolder binding.
			ButterKnife.bind(this,itemView);
		}
	}
}
