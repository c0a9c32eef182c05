/*
 * Shows the team row: three relationship counts plus two invite images whose tap targets come from
 * CMS data. The relationship and CMS models are stored by their setters and applied only in
 * bindData. The invite links are filled in there too, so the image listeners attached in the
 * constructor open whatever link the last successful bind left, and null before any such bind.
 */
package com.quarinex.socialeb.ui.shop.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.mine.model.MMZRelationShipModel;
import com.quarinex.socialeb.ui.shop.model.MMZShopCmsModel;
import com.quarinex.socialeb.util.ImageLoader2;

import app.constants.TrackingHelper;

public class ShopMyTeamViewHolder extends ShopMainBaseViewHolder {

    @BindView(R.id.tv_zhiyao_fans)
    TextView tvZhiyaoFans;
    @BindView(R.id.tv_zhiyao_shop)
    TextView tvZhiyaoShop;
    @BindView(R.id.tv_xiaji_shop)
    TextView tvXiajiShop;

    @BindView(R.id.img_invite_fans)
    ImageView imgInviteFans;
    @BindView(R.id.img_invite_shop)
    ImageView imgInviteShop;

    private MMZRelationShipModel.DataBean relationShip;

    private MMZShopCmsModel shopCmsModel;

    private String inviteFansLink;
    private String inviteShopLink;

    public ShopMyTeamViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.findViewById(R.id.rel_my_team).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingHelper.trackEventWithValue("100", "100012", "200010", null, null);
                // The team entry opens a fixed address through plain openH5, not the interceptor
                // route used for the invite images.
                RouteNavigator.openH5(itemView.getContext(), "https://m.shop.example/mine/clients?cmd=share&sharetype=0");
            }
        });

        imgInviteFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingHelper.trackEventWithValue("100", "100012", "200015", null, null);
                RouteNavigator.openH5WithInterceptor(itemView.getContext(), inviteFansLink);
            }
        });

        imgInviteShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingHelper.trackEventWithValue("100", "100012", "200016", null, null);
                RouteNavigator.openH5WithInterceptor(itemView.getContext(), inviteShopLink);
            }
        });
    }

    public void setRelationShipModel(MMZRelationShipModel.DataBean relationShip) {
        this.relationShip = relationShip;
    }

    public void setShopCmsModel(MMZShopCmsModel shopCmsModel) {
        this.shopCmsModel = shopCmsModel;
    }

    @Override
    public void bindData(ItemMaterialPostBean item) {
        // Each count is shown as text, and a null or empty value shows "0"; when relationShip is
        // null the counts keep what they last displayed.
        if (relationShip != null) {
            tvZhiyaoFans.setText(!TextUtils.isEmpty(relationShip.getDownlineFans()) ? relationShip.getDownlineFans() : "0");
            tvZhiyaoShop.setText(!TextUtils.isEmpty(relationShip.getInviteMerchant()) ? relationShip.getInviteMerchant() : "0");
            tvXiajiShop.setText(
                    !TextUtils.isEmpty(relationShip.getDownlineMerchant()) ? relationShip.getDownlineMerchant() : "0");
        }
        // Both invite entries must be present together; if either is missing, neither link nor
        // image is updated and the earlier links stay in force.
        if (shopCmsModel != null && shopCmsModel.getData() != null && shopCmsModel.getData().getTeam() != null
                && shopCmsModel.getData().getTeam().getInvitefans() != null
                && shopCmsModel.getData().getTeam().getInviteOpenshop() != null) {
            // The links are kept in fields because the click listeners, created once in the
            // constructor, read them at tap time.
            inviteFansLink = shopCmsModel.getData().getTeam().getInvitefans().getLink();
            inviteShopLink = shopCmsModel.getData().getTeam().getInviteOpenshop().getLink();
            ImageLoader2.loadImage(itemView.getContext(), shopCmsModel.getData().getTeam().getInvitefans().getImage(), imgInviteFans, -1);
            ImageLoader2.loadImage(itemView.getContext(), shopCmsModel.getData().getTeam().getInviteOpenshop().getImage(), imgInviteShop,
                    -1);
        }
    }
}
