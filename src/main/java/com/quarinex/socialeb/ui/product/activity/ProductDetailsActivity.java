/*
 * Shows the product page for one SKU. It loads the detail for the SKU and the user's address,
 * places a detail fragment and a comment fragment in one container, and sets the bottom bar (buy
 * now, add to cart, restock notice, join or leave store) from the loaded data. The fields
 * productDetail, skuId and address are the shared state: loadProductDetail fills them first, and
 * refreshByAddress or loadSpecSkuDetail replace them, each followed by refreshProductViews.
 * Actions that need a specification go through handleSpecSelection; the dialog's choice reloads
 * that SKU and then replays the action by a position code. Cross-screen signals arrive as EventBus
 * onEventMainThread calls filtered by provideId, and a static list limits how many of these pages
 * stay open.
 */
package com.quarinex.socialeb.ui.product.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.dialog.ConfirmDialogMaodou;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.ProductAddToCartEvent;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.mvp.PD_RelatedSkuList;
import com.quarinex.kidim.base.remind.KWIMTipEnum;
import com.quarinex.kidim.base.remind.KWIMUnreadAmout;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.SeckillTrackEvent;
import com.quarinex.socialeb.eventbus.StatusEvent;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.base.component.LoadingView;
import com.quarinex.socialeb.ui.cart.event.CartEvent;
import com.quarinex.socialeb.ui.cart.model.CartMiniData;
import com.quarinex.socialeb.ui.cart.model.CartMiniNum;
import com.quarinex.socialeb.ui.ktalk.KTalkLauncher;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.product.dialog.GoodsNotifyDialog;
import com.quarinex.socialeb.ui.product.dialog.SpecificationsDialog;
import com.quarinex.socialeb.ui.product.fragment.KWCommentInfoFragment;
import com.quarinex.socialeb.ui.product.fragment.ProductDetailFragment;
import com.quarinex.socialeb.ui.product.functionview.ProductDetailTitleView;
import com.quarinex.socialeb.ui.product.model.DestroyProductDetailModel;
import com.quarinex.socialeb.ui.product.model.FreePayModel;
import com.quarinex.socialeb.ui.product.model.GoodsNotifyEvent;
import com.quarinex.socialeb.ui.product.model.KWOpenCommentInfoModel;
import com.quarinex.socialeb.ui.product.model.PD_Pminfo;
import com.quarinex.socialeb.ui.product.model.ProductDetailModel;
import com.quarinex.socialeb.ui.product.model.ProductDetailWrapper;
import com.quarinex.socialeb.ui.product.model.ProductDialogEvent;
import com.quarinex.socialeb.ui.product.model.ProductRefreshEvent;
import com.quarinex.socialeb.ui.product.model.SelectSpecificationModel;
import com.quarinex.socialeb.ui.product.model.SpecDialogDismissOutsideEvent;
import com.quarinex.socialeb.ui.product.view.AddProductView;
import com.quarinex.socialeb.ui.product.view.ProductDetailDanmuView;
import com.quarinex.socialeb.ui.shop.model.SkuJoinModel;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.DateUtil;
import com.quarinex.socialeb.util.DateUtils;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.RequestParams;
import com.quarinex.socialeb.util.ToastHelper;
import com.quarinex.socialeb.view.BadgeView;

import app.account.AccountManager;
import app.address.util.AddressCacheManager;
import app.constants.ApiUrls;
import app.constants.TrackingHelper;
import app.product.ProductApi;
import app.product.ProductCartPresenter;
import app.product.ProductDataListener;
import app.product.ProductDetailBuilder;
import app.product.ProductEventCodes;
import app.shop.data.ShopContract;
import app.shop.data.ShopPresenter;
import app.shop.network.ShopApi;
import toolbox.ProductTabRefreshEvent;

import com.jakewharton.rxbinding2.view.RxView;

import location.LocationManager2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import observer.SuccessObserver;

public class ProductDetailsActivity extends BaseActivity implements ProductDetailFragment.ScrollListener, ProductEventCodes, ShopContract.ShopCallback {
	/**
	 * Shared by every instance: holds each live page's toString() in opening order, so
	 * registerActivityInstance can ask the oldest page to close and onDestroy can drop its own
	 * entry.
	 */
	private static List<String> activeActivityNames = new ArrayList<>(3);
	/**
	 * Tags for finding the detail and comment fragments in fl_fragment; every fragment lookup in
	 * this class goes through these two.
	 */
	private static String productDetailTag = "product_detail_tag";
	private static String productCommentTag = "product_comment_tag";
	/**
	 * Index 0 is the add-to-store icon and index 1 the remove icon, chosen by reportPageView from
	 * isJoinStore(); filled only after the first successful detail load.
	 */
	Drawable[] addRemoveIcons;
	ShopContract.ShopDataSource storeJoinPresenter;
	BadgeView cartBadge;
	private View bottomView;
	private ImageView backImage;
	private ImageView shareImage;
	private ImageView cartImage;
	private LoadingView loadingView2;
	private ProductDetailDanmuView danmuView;
	private ImageView addCartImage;
	private TextView cartCountText;
	private TextView buyNowText;
	private LinearLayout addCartLayout;
	private TextView stockOutText;
	private TextView noSellText;
	private TextView goodsNotifyButton;
	private TextView buyNowButton;
	private ImageView addShopImage;
	private AddProductView addProductView;
	private ProductDetailTitleView titleView;
	private FrameLayout titleBarView;
	private TextView warmUpTimeText;
	private TextView shareEarnText;
	private ImageView cartAnimIcon;
	private Animation cartAnimation;
	/**
	 * Current SKU detail; each successful load replaces it, so the bottom bar, checkout and cart
	 * calls act on the SKU chosen last.
	 */
	private ProductDetailModel productDetail;
	private FreePayModel freePayInfo;
	private SelectSpecificationModel selectSpecModel;
	private ProductCartPresenter addToCartPresenter;
	/**
	 * Starts as the intent's SKU and is overwritten with the server's SKU after each successful
	 * load, so later refreshes request the SKU actually shown.
	 */
	private String skuId;
	private String sourceType;
	private String sourceId;
	private String entityId;
	private String channelId;
	private String fromEntityId;
	/**
	 * Holds -1 when the IM state is a dot or hidden, otherwise the unread number taken from the
	 * tip enum.
	 */
	private int imUnreadCount;
	/**
	 * Read from the intent with true as the default, so pages opened through start() pass true to
	 * the detail fragment.
	 */
	private boolean showSpec;
	/**
	 * Last address used for a request; when it is set and valid, buildRequestParams reuses it
	 * instead of asking for the default address, and observeAddressChanges compares against it.
	 */
	private AddressRespModel.AddressEntity address;

	/**
	 * Puts only the SKU extra, so the source, entity and channel fields stay null and show_spec
	 * falls back to true.
	 */
	public static void start(Context context, String skuId) {
		Intent intent = new Intent(context, ProductDetailsActivity.class);
		intent.putExtra("skuid", skuId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details1);
		Intent intent = getIntent();
		if (intent != null) {
			skuId = intent.getStringExtra("skuid");
			sourceType = intent.getStringExtra("source_type");
			sourceId = intent.getStringExtra("source_id");
			entityId = intent.getStringExtra("entity_id");
			channelId = intent.getStringExtra("channel_id");
			fromEntityId = intent.getStringExtra("from_entity_id");
			showSpec = intent.getBooleanExtra("show_spec", true);
		}
		// Views must be bound before loadProductDetail, which shows the loading view and calls the
		// danmu view synchronously.
		bindViews();
		loadProductDetail();

		EventBus.register(this);
		addToCartPresenter = new ProductCartPresenter(this);
		this.storeJoinPresenter = new ShopPresenter(this, this);
		// Done last, so opening a third page at once asks the oldest open one to close.
		registerActivityInstance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the badge picks up cart changes made on other screens.
		refreshCartCount();
		// Has no effect until a request has stored a valid address in the address field.
		observeAddressChanges();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void bindViews() {
		this.buyNowButton = (TextView) this.findViewById(R.id.buy_now);
		this.shareEarnText = (TextView) this.findViewById(R.id.share_earn_money2);
		this.shareImage = (ImageView) this.findViewById(R.id.productdetail_share);
		this.cartCountText = (TextView) this.findViewById(R.id.tv_cart_count);
		this.titleView = (ProductDetailTitleView) this.findViewById(R.id.ll_title);
		this.titleBarView = (FrameLayout) this.findViewById(R.id.title_bar_view);
		// The header starts transparent; setHeaderAlpha raises it as the fragment scrolls.
		this.titleBarView.setAlpha(0.0f);
		this.cartAnimIcon = (ImageView) this.findViewById(R.id.cart_anim_icon);
		this.backImage = (ImageView) this.findViewById(R.id.iv_head_back);
		this.addShopImage = (ImageView) this.findViewById(R.id.productdetail_addshop);
		this.addProductView = (AddProductView) this.findViewById(R.id.add_collect);
		this.buyNowText = (TextView) this.findViewById(R.id.productdetail_buy_now);
		this.addCartImage = (ImageView) this.findViewById(R.id.productdetail_addcart);
		this.stockOutText = (TextView) this.findViewById(R.id.productdetail_stock_out);
		this.noSellText = (TextView) this.findViewById(R.id.productdetail_no_sell);
		this.goodsNotifyButton = (TextView) this.findViewById(R.id.goods_notify_btn);
		this.loadingView2 = (LoadingView) this.findViewById(R.id.loading_view);
		this.danmuView = (ProductDetailDanmuView) this.findViewById(R.id.danmu_container);
		this.bottomView = this.findViewById(R.id.fl_bottom);
		this.addCartLayout = (LinearLayout) this.findViewById(R.id.btn_add_cart);
		this.warmUpTimeText = (TextView) this.findViewById(R.id.tv_warm_up_time);
		this.findViewById(R.id.title_left_action).setOnClickListener(this);
		this.findViewById(R.id.productdetail_kefu).setOnClickListener(this);
		this.cartImage = (ImageView) this.findViewById(R.id.productdetail_cart_img);
		this.cartImage.setOnClickListener(this);
		// The bottom bar stays hidden until updateBottomButtons runs after data arrives.
		this.bottomView.setVisibility(View.INVISIBLE);
		this.backImage.setOnClickListener(this);
		this.buyNowButton.setOnClickListener(this);
		this.addCartLayout.setOnClickListener(this);
		this.addShopImage.setOnClickListener(this);
		this.buyNowText.setOnClickListener(this);
		this.addCartImage.setOnClickListener(this);
		this.goodsNotifyButton.setOnClickListener(this);
		this.titleView.setClickListener(this);
		this.addProductView.setEventProvider(this);

		// The listener shows the flying thumbnail, then at the end refreshes the badge, hides the
		// thumbnail and confirms with a toast; playCartAnim is the only place that starts it.
		this.cartAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
		this.cartAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				cartAnimIcon.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				refreshCartCount();

				cartAnimIcon.setVisibility(View.GONE);

				ToastHelper.showToastRes(ProductDetailsActivity.this, R.string.added_ok);
			}
		});

		// The badge is attached to the cart icon and is shown or hidden by updateCartBadge and
		// notifyEvent 1044.
		this.cartBadge = new BadgeView(this.activityContext, this.cartImage);
		this.cartBadge.setTextColor(Color.WHITE);
		this.cartBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
		this.cartBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		this.cartBadge.setBadgeMargin(5, 20);
		this.cartBadge.setAlpha(1.0f);
		this.cartBadge.setBadgeBackgroundColor(0xFFFF0200);

		// throttleFirst keeps only the first tap in each 1000 ms window. This text passes tab "4"
		// to the fragment's share dialog, and the share icon below passes "3".
		RxView.clicks(shareEarnText).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer() {
			@Override
			public void accept(Object o) throws Exception {
				setDetailTab("4");
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {

			}
		});
		RxView.clicks(shareImage).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer() {
			@Override
			public void accept(Object o) throws Exception {
				setDetailTab("3");
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {

			}
		});
	}

	private void loadProductDetail() {
		showLoadingProgress();
		// buildRequestParams resolves the address first. The combined detail and free-pay request
		// then runs on the io thread, its result comes back on the main thread, and
		// bindToLifecycle drops it if the page has gone.
		buildRequestParams(skuId).flatMap(new Function<Map<String, String>, ObservableSource<ProductDetailWrapper>>() {
					@Override
					public ObservableSource<ProductDetailWrapper> apply(Map<String, String> map) throws Exception {
						map.put("detail_source", "1");
						return ProductApi.loadDetailAndFreePay(map);
					}
				}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(ProductDetailsActivity.this.bindToLifecycle())
				.subscribe(new Consumer<ProductDetailWrapper>() {
					@Override
					public void accept(ProductDetailWrapper productDetailWrapper) throws Exception {
						hideLoadingProgress();
						hideLoadingView();
						// The icons are loaded only here, so reportPageView has them only after
						// this success path.
						addRemoveIcons = new Drawable[]{
								getResources().getDrawable(R.drawable.icon_product_detail_add),
								getResources().getDrawable(R.drawable.icon_product_detail_remove)
						};
						productDetail = productDetailWrapper.getProductDetailModel();
						freePayInfo = productDetailWrapper.getFreePayModel();
						// The server's SKU is adopted before the error code is checked, so it is
						// taken even when the load failed.
						ProductDetailsActivity.this.skuId = productDetail.getSkuid();
						// Error 0 rebuilds the fragment from scratch. On -1 the generic failure
						// text is shown, and on any other code the server message; both error
						// dialogs finish the page when confirmed.
						if (productDetail.getErrcode() == 0) {
							removeFragments();
							addDetailFragment(productDetailWrapper);
							refreshProductViews();
						} else if (productDetail.getErrcode() == -1) {
							showConfirmDialog(getString(R.string.failed), true);
						} else {
							showConfirmDialog(productDetail.getErrmsg(), true);
						}
					}

				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						hideLoadingProgress();
						hideLoadingView();
						showConfirmDialog(getString(R.string.failed), true);
					}
				});
		// Runs right after subscribing, so it uses the SKU from the intent rather than the loaded
		// one.
		this.danmuView.loadDanmu(this.skuId);
	}

	/**
	 * Rebinds the collect view, the bottom bar, the header selection and the 200 by 200 thumbnail
	 * of the first picture used by the cart animation to the current productDetail; called after
	 * every successful load.
	 */
	private void refreshProductViews() {
		this.addProductView.bind(1, this.productDetail.getSkuid(), this.entityId, this.channelId);

		updateBottomButtons(this.productDetail.getBt_state());
		this.titleView.setViewSelect(1041);
		ImageLoader2.displayImage(ImageLoader2.getThumbnailUrl(productDetail.getFirstPicUrl(), 200, 200), cartAnimIcon);
		onPlaceholder();
	}

	/**
	 * Replays the action chosen before the spec dialog. 0 only plays the cart animation; 1 adds to
	 * cart and 2 buys, both with specifiable false so the dialog does not open again; any other
	 * value, such as -1, does nothing.
	 */
	private void handleBottomAction(int position, int num) {
		if (position == 0) {
			this.playCartAnim();
		} else if (position == 1) {
			this.addToCart(false, num);
		} else if (position == 2) {
			this.buyNow(false, num);
		}
	}

	/**
	 * The dialog cannot be dismissed without its button; with finish true, confirming closes the
	 * page, which is how a failed first load ends.
	 */
	private void showConfirmDialog(String message, final boolean finish) {
		ConfirmDialogMaodou confirmDialog = ConfirmDialogMaodou.newInstance(message, getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (finish) {
					ProductDetailsActivity.this.finish();
				}
			}
		});
		confirmDialog.setCancelable(false);
		confirmDialog.show(this.getSupportFragmentManager(), (String) null);
	}

	/**
	 * Removes each fragment in its own transaction; commitAllowingStateLoss avoids the exception a
	 * normal commit throws after state has been saved.
	 */
	private void removeFragments() {
		Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(productDetailTag);
		Fragment commentFragment = this.getSupportFragmentManager().findFragmentByTag(productCommentTag);
		if (fragment != null) {
			this.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
		}
		if (commentFragment != null) {
			this.getSupportFragmentManager().beginTransaction().remove(commentFragment).commitAllowingStateLoss();
		}

	}

	/**
	 * Passes this page, which implements the fragment's ScrollListener, into newInstance together
	 * with the loaded wrapper.
	 */
	private void addDetailFragment(ProductDetailWrapper model) {
		getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, ProductDetailFragment.newInstance(this.skuId, this.entityId, this.showSpec, model, this), productDetailTag).commitAllowingStateLoss();

	}

	/**
	 * Called from onBackPressed with a null model. If the detail fragment exists, the comment
	 * fragment is removed and the detail fragment shown with a fade; otherwise a new detail
	 * fragment is added with that model.
	 */
	private void showDetailFragment(ProductDetailWrapper model) {
		Fragment detailFragment = this.getSupportFragmentManager().findFragmentByTag(productDetailTag);
		Fragment commentFragment = this.getSupportFragmentManager().findFragmentByTag(productCommentTag);
		if (detailFragment == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, ProductDetailFragment.newInstance(this.skuId, this.entityId, this.showSpec, model, this), productDetailTag).commitAllowingStateLoss();
		} else {
			if (commentFragment != null) {
				this.getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).remove(commentFragment).commitAllowingStateLoss();
			}
			this.getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).show(detailFragment).commitAllowingStateLoss();
		}
	}

	/**
	 * On first open, adds a comment fragment to the same container; later opens reuse it, pass in
	 * the clicked comment model and show it again.
	 */
	private void showCommentFragment(KWOpenCommentInfoModel model) {
		if (model == null) {
			return;
		}
		this.getSupportFragmentManager().findFragmentByTag(productDetailTag);
		Fragment commentFragment = this.getSupportFragmentManager().findFragmentByTag(productCommentTag);
		if (commentFragment == null) {
			getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).add(R.id.fl_fragment, KWCommentInfoFragment.newInstance(model.mProductId, model.mProductName, model.mProductImage, model.mProductPrice, model.mClickCommentModel), productCommentTag).commitAllowingStateLoss();
		} else {
			KWCommentInfoFragment fragment = (KWCommentInfoFragment) commentFragment;
			fragment.updateCommentModel(model.mClickCommentModel);
			this.getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
		}
	}

	/**
	 * Works only when a valid address is already held. It asks for the default address and lets it
	 * through only if its id, region id or address text differs, then reloads for it. Example: the
	 * user picked a new default elsewhere; on return the ids differ and the page reloads for the
	 * new region.
	 */
	private void observeAddressChanges() {
		if (address != null && address.valid()) {
			AddressCacheManager.getInstance().ensureDefaultAddress().filter(new Predicate<AddressRespModel.AddressEntity>() {
				@Override
				public boolean test(AddressRespModel.AddressEntity entity) throws Exception {
					boolean addressChanged = address == null
							|| !TextUtils.equals(address.getAddrid(), entity.getAddrid())
							|| !TextUtils.equals(address.getRegionid(), entity.getRegionid())
							|| !TextUtils.equals(address.getAddress(), entity.getAddress());
					return addressChanged;
				}
			}).compose(ProductDetailsActivity.this.bindToLifecycle()).subscribe(new Consumer<AddressRespModel.AddressEntity>() {
				@Override
				public void accept(AddressRespModel.AddressEntity address) throws Exception {
					refreshByAddress(address);
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {

				}
			});

		}
	}

	/**
	 * Each branch maps a view id to an action and, for most, to a tracking call with fixed codes.
	 * Buy and add-to-cart pass specifiable true so the spec dialog can step in, and they use the
	 * count chosen in the fragment.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();

		if (id == R.id.iv_head_back || id == R.id.title_left_action) {
			this.finish();

		} else if (id == R.id.productdetail_kefu) {
			this.openKefu();
			TrackingHelper.trackEventWithValue("100", "100030", "200008", null, null);

		} else if (id == R.id.productdetail_cart_img || id == R.id.tv_cart_count) {
			this.openCart();
			TrackingHelper.trackEventWithValue("100", "100030", "200016", null, null);

		} else if (id == R.id.tv_dynamic_title_name) {
			// Tapping a title tab scrolls the fragment to the module the title view has selected.
			this.showDetailFragmentTab(this.titleView.getSelectId());

		} else if (id == R.id.productdetail_buy_now || id == R.id.buy_now) {
			this.buyNow(true, this.getSelectedNumber());
			TrackingHelper.trackEventWithValue("100", "100030", "200012", null, RequestParams.newStringParams(1).put("skuid", String.valueOf(this.productDetail.getSkuid())).newObjectParams());

		} else if (id == R.id.productdetail_addcart || id == R.id.btn_add_cart) {
			this.addToCart(true, this.getSelectedNumber());
			TrackingHelper.trackEventWithValue("100", "100030", "200011", null, RequestParams.newStringParams(1).put("skuid", String.valueOf(this.productDetail.getSkuid())).newObjectParams());

		} else if (id == R.id.goods_notify_btn) {
			this.showGoodsNotify();

		} else if (id == R.id.productdetail_addshop) {
			this.toggleJoinStore();
		}
	}

	/**
	 * Changes store membership on the server: operation 2 when the SKU is already joined, 1 when
	 * it is not. Only after success does it flip the local flag, update the icon through
	 * reportPageView and post a StatusEvent.
	 */
	private void toggleJoinStore() {
		if (this.productDetail.isJoinStore()) {
			TrackingHelper.trackEventWithValue("100", "100030", "200010", null, null);
			this.storeJoinPresenter.operateSku(this.productDetail.getSkuid(), 2).subscribe(new SuccessObserver<RespModel>(this) {
				@Override
				public void onSuccess(RespModel resp) {
					productDetail.setJoinStore(false);
					reportPageView();
					EventBus.post(new StatusEvent());
					AppUtils.showToast(ProductDetailsActivity.this.activityContext, "已移出店铺");
				}
			});

		} else {
			TrackingHelper.trackEventWithValue("100", "100030", "200009", null, null);
			this.storeJoinPresenter.operateSku(this.productDetail.getSkuid(), 1).subscribe(new SuccessObserver<RespModel>(this) {
				@Override
				public void onSuccess(RespModel resp) {
					productDetail.setJoinStore(true);
					reportPageView();
					EventBus.post(new StatusEvent());
					AppUtils.showToast(ProductDetailsActivity.this.activityContext, "已加入店铺");
				}
			});
		}
	}

	/**
	 * When not logged in, opens login with request 107. Otherwise it opens the notify dialog,
	 * whose result arrives as the GoodsNotifyEvent handled below.
	 */
	private void showGoodsNotify() {
		if (productDetail == null) {
			return;
		}
		this.reportEvent("20612", productDetail.getSkuid());
		if (!AccountManager.getInstance().isLogin()) {
			this.openLogin(this.provideId(), 107);
			return;
		}
		GoodsNotifyDialog.getInstence().show(getSupportFragmentManager(), null);
	}

	private void openCart() {
		if (productDetail == null) {
			return;
		}
		this.reportEvent("20033", productDetail.getSkuid());
		Router.getInstance().build("cart").navigate(this.activityContext);
	}

	/**
	 * Forwards the tab string to the detail fragment's share dialog; does nothing before the
	 * fragment exists.
	 */
	public void setDetailTab(String tab) {
		Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(productDetailTag);
		if (fragment != null) {
			((ProductDetailFragment) fragment).showShareDialog(tab);
		}
	}

	/**
	 * A spec dialog may take over here; its choice later reloads the SKU and replays with position
	 * 1. Otherwise the default address supplies the region for the cart request. Success posts
	 * CartEvent and plays the animation, whose end refreshes the badge; failure toasts the error
	 * text.
	 */
	private void addToCart(final boolean specifiable, final int number) {
		if (this.productDetail == null || this.productDetail.getSkuid() == null) {
			return;
		}
		// Passes 1 as the action code for handleBottomAction, not as a quantity.
		if (this.handleSpecSelection(specifiable, 1)) {
			return;
		}
		this.reportEvent("20034", this.productDetail.getSkuid());
		AddressCacheManager.getInstance().ensureDefaultAddress().compose(this.bindToLifecycle()).subscribe(new Consumer<AddressRespModel.AddressEntity>() {
			@Override
			public void accept(AddressRespModel.AddressEntity entity) throws Exception {
				addToCartPresenter.addToCart(productDetail.getSkuid(), entity.getRegionid(), productDetail.getIs_sku_combined(), number, getSelectSpecification(), new HttpCallback<String>() {
					@Override
					public void onStart() {
						showLoadingProgress();
					}

					@Override
					public void onSuccess(String pojo) {
						hideLoadingProgress();
						EventBus.post(new CartEvent());
						playCartAnim();
					}

					@Override
					public void onFail(KidException e) {
						hideLoadingProgress();
						ToastHelper.showToast(ProductDetailsActivity.this, e.getMessage());
					}
				});
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				hideLoadingProgress();
				// Finish false keeps the page open when the address cannot be resolved.
				showConfirmDialog(getString(R.string.failed), false);
			}
		});
	}

	/**
	 * Makes the icon visible before starting, in addition to onAnimationStart, so it shows from
	 * the first frame.
	 */
	private void playCartAnim() {
		this.cartAnimIcon.setVisibility(View.VISIBLE);
		this.cartAnimIcon.startAnimation(this.cartAnimation);
	}

	/**
	 * Resets every bottom control to a baseline first, then applies rules in order, with later
	 * rules winning. Example: an off-shelf SKU (state 1) with stock 0 ends with the button
	 * disabled, the text "该地区缺货" and the restock button visible, because the stock rule runs after
	 * the state rule.
	 */
	private void updateBottomButtons(int productState) {
		this.addCartLayout.setVisibility(View.GONE);
		this.bottomView.setVisibility(View.VISIBLE);
		this.buyNowText.setVisibility(View.GONE);
		this.stockOutText.setVisibility(View.GONE);
		this.noSellText.setVisibility(View.GONE);
		this.goodsNotifyButton.setVisibility(View.GONE);
		this.buyNowButton.setVisibility(View.VISIBLE);
		this.shareEarnText.setVisibility(View.VISIBLE);
		this.addCartImage.setVisibility(View.VISIBLE);
		// Fans never see the store toggle or the share-earn text. Other accounts see both, and
		// also fetch the SKU's join state to set the toggle icon.
		if (AccountManager.getInstance().getAccount().isFans()) {
			this.addShopImage.setVisibility(View.GONE);
			this.shareEarnText.setVisibility(View.GONE);
		} else {
			this.addShopImage.setVisibility(View.VISIBLE);
			this.shareEarnText.setVisibility(View.VISIBLE);
			// For other accounts, the share text is hidden again when stock is 0 or the product is
			// off the shelf.
			if (this.productDetail.getStockinfo().getStock_num() == 0) {
				this.shareEarnText.setVisibility(View.GONE);
			} else if (productState == 1) {//已下架
				this.shareEarnText.setVisibility(View.GONE);
			}
			ApiClient.create(ShopApi.class).getSkuJoinInfo(ApiUrls.storeCtrListSkuStateUrl, AccountManager.getInstance().getAccount().getUid(), this.productDetail.getSkuid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SkuJoinModel>() {
				@Override
				public void accept(SkuJoinModel skuJoinModel) throws Exception {
					// The first entry of the join-state list sets the flag; a non-zero code or an
					// empty list leaves it unchanged.
					if (skuJoinModel.getCode() == 0 && skuJoinModel.getData() != null && skuJoinModel.getData().size() > 0) {
						productDetail.setJoinStore(skuJoinModel.getData().get(0).isJoinStore());
						reportPageView();
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {

				}
			});
		}

		// Re-enables the button and restores its text, so a disabled state from an earlier call on
		// another SKU does not carry over.
		this.buyNowButton.setEnabled(true);
		this.buyNowButton.setText("立即购买");
		if (productState == 1) {
			this.buyNowButton.setEnabled(false);
			this.buyNowButton.setText("已下架");
			this.addCartImage.setVisibility(View.GONE);
		}


		if (this.productDetail.getStockinfo().getStock_num() == 0) {
			this.buyNowButton.setEnabled(false);
			this.buyNowButton.setText("该地区缺货");
			this.addCartImage.setVisibility(View.GONE);
			this.goodsNotifyButton.setVisibility(View.VISIBLE);
		}
		// Gift packs never offer the add-to-cart icon, whatever the stock.
		if (this.productDetail.isGiftPacks()) {
			this.addCartImage.setVisibility(View.GONE);
		}
		// preSale stays false only while a pre-sale with a future start time is configured
		boolean preSale = false;
		PD_Pminfo prePrice = this.productDetail.getPminfo();
		// The start time is in seconds, so it is multiplied by 1000 before comparing with the
		// millisecond clock. All four conditions must hold for the page to switch to the pre-sale
		// layout.
		if (prePrice != null && !TextUtils.isEmpty(prePrice.getPretheme()) && prePrice.getPreprice() > 0 && prePrice.getPrestarttime() * (long) 1000 > System.currentTimeMillis()) {
		} else {
			preSale = true;
		}

		// Pre-sale layout: the add-to-cart block replaces the buy button and share text, and shows
		// the start time. The pattern keeps only month, day and hour, with 00 in the minutes
		// place.
		if (!preSale) {
			this.addCartImage.setVisibility(View.GONE);
			this.addCartLayout.setVisibility(View.VISIBLE);
			this.buyNowButton.setVisibility(View.GONE);
			this.shareEarnText.setVisibility(View.GONE);
			Date vDate = new Date();
			vDate.setTime(prePrice.getPrestarttime() * (long) 1000);
			try {
				this.warmUpTimeText.setText(DateUtils.formatDate(vDate,
						"MM月dd日HH:00开抢"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Sets the store icon from the join flag: index 1 when joined, index 0 otherwise. It needs
	 * addRemoveIcons from a successful first load.
	 */
	void reportPageView() {
		if (productDetail.isJoinStore()) {
			addShopImage.setImageDrawable(addRemoveIcons[1]);
		} else {
			addShopImage.setImageDrawable(addRemoveIcons[0]);
		}
	}

	/**
	 * Scrolls the fragment to a module id and marks the same id in the title; nothing happens
	 * while the fragment is absent.
	 */
	public void showDetailFragmentTab(int position) {
		ProductDetailFragment fragment = (ProductDetailFragment) this.getSupportFragmentManager().findFragmentByTag(productDetailTag);
		if (fragment != null) {
			fragment.scrollToModule(position);
			this.titleView.setViewSelect(position);
		}
	}

	/**
	 * Login comes first (request 99). The price sent to chat is the lower of the promo price and
	 * the list price: with price 4990 and multiprice 3990 it sends 3990, and with no promo info
	 * both sides are the list price.
	 */
	private void openKefu() {
		if (!AccountManager.getInstance().isLogin()) {
			this.openLogin(this.provideId(), 99);
			return;
		}
		if (productDetail == null) {
			return;
		}
		this.reportEvent("20600", "");
		int rawPrice = productDetail.getPminfo() == null ? productDetail.getPrice() : productDetail.getPminfo().getMultiprice();
		int price = Math.min(rawPrice, productDetail.getPrice());
		KTalkLauncher.openShopTalk(this, String.valueOf(productDetail.getBrand_no()), String.valueOf(productDetail.getCategory_id()), productDetail.getCooper_id(), productDetail.getSkuid(), productDetail.getName(), price, productDetail.getFirstPicUrl(), productDetail.getIs_global());
	}

	/**
	 * Checks run in order: gift-pack limit, stock, login, spec dialog, then checkout. The gift
	 * check blocks a non-fan whose social membership has more than 30 days left; an empty expiry
	 * keeps socialTimes at -1, so the check passes. Stock 0 posts a ProductDialogEvent to this
	 * page instead of opening checkout.
	 */
	private void buyNow(boolean specifiable, int number) {
		if (productDetail == null) {
			return;
		}
		SocialModel.SocialInfo info = JsonCacheUtils.getPersistentCache("social_info", SocialModel.SocialInfo.class);
		int socialTimes = -1;
		if (!TextUtils.isEmpty(info.expiretime)) {
			// The expiry is a date string; the end-of-day time is appended before counting the
			// remaining days.
			socialTimes = Integer.valueOf(DateUtil.getRemainingDays(info.expiretime + " 23:59:59"));
		}
		if (productDetail.isGiftPacks() && !AccountManager.getInstance().getAccount().isFans() && socialTimes > 30) {
			ToastHelper.showToastRes(this, R.string.product_shoper_cannot_by_gift);
			return;
		}
		if (productDetail.getStockinfo().getStock_num() == 0) {
			EventBus.post(new ProductDialogEvent(provideId(), getString(R.string.stock_isempty), true));
			return;
		}
		if (!AccountManager.getInstance().isLogin()) {
			this.openLogin(provideId(), 14);
			return;
		}
		// Action code 2 makes the reloaded SKU continue into buyNow after the choice.
		if (this.handleSpecSelection(specifiable, 2)) {
			return;
		}
		this.openCheckout(number);
	}

	/**
	 * Returns true only when the spec dialog was opened, which tells the caller to stop. The
	 * action code is carried to loadSpecSkuDetail and then to handleBottomAction. With no detail,
	 * no fragment, specifiable false or a spec row that cannot be clicked, it returns false and
	 * the caller goes on.
	 */
	private boolean handleSpecSelection(boolean specifiable, final int number) {
		if (productDetail == null) {
			return false;
		}
		ProductDetailFragment fragment = (ProductDetailFragment) this.getSupportFragmentManager().findFragmentByTag(productDetailTag);
		if (fragment == null) {
			return false;
		}
		if (specifiable && fragment.getSpecificationClickble()) {
			fragment.showSpecifications(getString(R.string.ok), new SpecificationsDialog.SpecSelectListener() {
				@Override
				public void onSelected(PD_RelatedSkuList sku, int num) {
					loadSpecSkuDetail(sku, num, number);
				}
			}, null, null);
			return true;
		}
		return false;
	}

	/**
	 * Opens the H5 checkout for the current SKU and count, carrying entity, channel, page id and
	 * source entity; returns early while the detail fragment is absent.
	 */
	private void openCheckout(int number) {
		if (productDetail == null) {
			return;
		}
		ProductDetailFragment fragment = (ProductDetailFragment) this.getSupportFragmentManager().findFragmentByTag(productDetailTag);
		if (fragment == null) {
			return;
		}
		RouteNavigator.openFormattedH5(this, this.entityId, this.channelId, productDetail.getSkuid(), number, 0, 0, 0, provideId(), null, null, fromEntityId);
	}

	/**
	 * Reads the quantity from the fragment's selector; returns 0 if the fragment is missing.
	 */
	private int getSelectedNumber() {
		ProductDetailFragment fragment = (ProductDetailFragment) this.getSupportFragmentManager().findFragmentByTag(productDetailTag);
		if (fragment == null) {
			return 0;
		}
		return fragment.getProductNumber();
	}

	/**
	 * The dot state and the hidden state both store -1; the number state reads the count held on
	 * the enum constant.
	 */
	public void onEventMainThread(KWIMUnreadAmout event) {
		if (event != null) {
			KWIMTipEnum tipEnum = event.getKwimTipEnum();
			if (tipEnum != null) {
				if (KWIMTipEnum.IM_POINT.equals(tipEnum)) {//未读点
					imUnreadCount = -1;

				} else if (KWIMTipEnum.IM_NUM.equals(tipEnum)) {//未读数字
					imUnreadCount = KWIMTipEnum.IM_NUM.getKwTipNum();

				} else if (KWIMTipEnum.IM_GONE.equals(tipEnum)) {
					imUnreadCount = -1;

				}
			}
		}
	}

	/**
	 * Forwards a null tab to the share dialog.
	 */
	public void onEventMainThread(ProductTabRefreshEvent event) {
		this.setDetailTab((String) null);
	}

	/**
	 * Only events tagged with this page's id open comments. The header, back, cart and share
	 * controls stay hidden until onBackPressed restores them.
	 */
	public void onEventMainThread(KWOpenCommentInfoModel event) {
		if (this.provideId() == event.getEventid()) {
			titleBarView.setVisibility(View.GONE);
			backImage.setVisibility(View.GONE);
			cartImage.setVisibility(View.GONE);
			shareImage.setVisibility(View.GONE);
			showCommentFragment(event);
		}
	}

	/**
	 * Position 0: after the chosen SKU reloads, only the cart animation plays, with no new cart
	 * request from this page.
	 */
	public void onEventMainThread(ProductAddToCartEvent event) {
		if (event != null && event.getEventid() == this.provideId()) {
			this.loadSpecSkuDetail(event.specModel, event.number, 0);
		}
	}

	/**
	 * Position -1: reloads the chosen SKU and sets its count, but no action follows.
	 */
	public void onEventMainThread(SpecDialogDismissOutsideEvent event) {
		if (event != null && event.getEventid() == this.provideId()) {
			this.loadSpecSkuDetail(event.getSpecModel(), event.getNum(), -1);
		}
	}

	/**
	 * Reloads the detail for a SKU picked in the spec dialog, then replays the pending action. The
	 * fragment is captured before the request. The count is set only in the load-done callback, so
	 * the fragment's own rebinding does not overwrite it. Errors keep the page open.
	 */
	private void loadSpecSkuDetail(final PD_RelatedSkuList sku, final int num, final int position) {
		if (sku == null || TextUtils.isEmpty(sku.getSkuid())) {
			return;
		}
		showLoadingProgress();
		final ProductDetailFragment fragment = (ProductDetailFragment) this.getSupportFragmentManager().findFragmentByTag(productDetailTag);
		buildRequestParams(sku.getSkuid()).flatMap(new Function<Map<String, String>, ObservableSource<ProductDetailModel>>() {
					@Override
					public ObservableSource<ProductDetailModel> apply(Map<String, String> map) throws Exception {
						map.put("detail_source", "1");
						return ProductApi.loadProductDetail(map);
					}
				}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ProductDetailModel>() {
					@Override
					public void accept(ProductDetailModel detailModel) throws Exception {
						hideLoadingProgress();
						if (fragment == null) {
							return;
						}
						if (detailModel.getErrcode() == 0) {
							productDetail = detailModel;
							skuId = productDetail.getSkuid();
							fragment.onAttrListLoaded(sku.getAttrlist());
							fragment.loadDetailWithCallback(detailModel, new ProductDataListener.Done() {
								@Override
								public void onDone() {
									fragment.setProductNumber(num);
								}
							});
							refreshProductViews();
							// Runs after refreshProductViews, so buyNow and addToCart see the new
							// productDetail.
							handleBottomAction(position, num);
						} else {
							showConfirmDialog(detailModel.getErrmsg(), false);
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						hideLoadingProgress();
						showConfirmDialog(getString(R.string.failed), false);
					}
				});
	}

	public void onEventMainThread(ProductDialogEvent event) {
		if (event.getEventid() == provideId()) {
			showConfirmDialog(event.content, false);
		}
	}

	/**
	 * Passing null clears the held address, so buildRequestParams falls back to the default
	 * address.
	 */
	public void onEventMainThread(SeckillTrackEvent event) {
		if ("product_detail1_seckill".equals(event.getPage())) {
			this.refreshByAddress((AddressRespModel.AddressEntity) null);
		}
	}

	/**
	 * Matches by toString(), the same key stored in activeActivityNames.
	 */
	public void onEventMainThread(DestroyProductDetailModel event) {
		if (TextUtils.equals(event.getActivityName(), this.toString())) {
			this.finish();
		}
	}

	/**
	 * An empty phone does nothing. A phone containing "*" is treated as masked and replaced with
	 * the account phone. The request uses the region of the default address.
	 */
	public void onEventMainThread(GoodsNotifyEvent event) {
		if (event.getEventid() != this.provideId()) {
			return;
		}
		String dataPhone = event.getTelephone();
		if (TextUtils.isEmpty(dataPhone)) {
			return;
		}
		final String phoneNumber = dataPhone.contains("*") ? AccountManager.getInstance().getAccount().getPhone() : dataPhone;
		showLoadingProgress();
		AddressCacheManager.getInstance().ensureDefaultAddress().flatMap(new Function<AddressRespModel.AddressEntity, ObservableSource<RespModel>>() {
			@Override
			public ObservableSource<RespModel> apply(AddressRespModel.AddressEntity entity) throws Exception {
				return ProductApi.requestStockNotify(productDetail.getSkuid(), productDetail.getName(), phoneNumber, entity.getRegionid());
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<RespModel>() {
			@Override
			public void accept(RespModel respModel) throws Exception {
				hideLoadingProgress();
				if (respModel.getErrno() == 0) {
					ToastHelper.showToastRes(ProductDetailsActivity.this, R.string.set_success);
				} else {
					ToastHelper.showToastRes(ProductDetailsActivity.this, R.string.set_fail);
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				hideLoadingProgress();
				ToastHelper.showToastRes(ProductDetailsActivity.this, R.string.set_fail);
			}
		});
	}

	/**
	 * Reloads with the held address unchanged.
	 */
	public void onEventMainThread(ProductRefreshEvent event) {
		this.refreshByAddress(this.address);
	}

	/**
	 * Stores the new address before the request so buildRequestParams uses it. The result updates
	 * the existing fragment in place and is dropped if no fragment exists yet.
	 */
	public void refreshByAddress(AddressRespModel.AddressEntity address) {
		this.address = address;
		this.showLoadingProgress();
		final ProductDetailFragment fragment = (ProductDetailFragment) this.getSupportFragmentManager().findFragmentByTag(productDetailTag);
		buildRequestParams(skuId).flatMap(new Function<Map<String, String>, ObservableSource<ProductDetailModel>>() {
					@Override
					public ObservableSource<ProductDetailModel> apply(Map<String, String> map) throws Exception {
						map.put("detail_source", "1");
						return ProductApi.loadProductDetail(map);
					}
				}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(ProductDetailsActivity.this.bindToLifecycle()).subscribe(new Consumer<ProductDetailModel>() {
					@Override
					public void accept(ProductDetailModel productDetailModel) throws Exception {
						hideLoadingProgress();
						if (fragment == null) {
							return;
						}
						if (productDetailModel.getErrcode() == 0) {
							productDetail = productDetailModel;
							skuId = productDetail.getSkuid();
							fragment.loadDetail(productDetailModel);
							refreshProductViews();
						} else {
							showConfirmDialog(productDetailModel.getErrmsg(), false);
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						hideLoadingProgress();
						showConfirmDialog(getString(R.string.failed), false);
					}
				});
	}

	/**
	 * Applies the alpha 100 ms later on a new Handler; alpha 0 also removes the bar from the
	 * layout.
	 */
	@Override
	public void setHeaderAlpha(final float headerAlpha) {
		(new Handler()).postDelayed(new Runnable() {
			@Override
			public void run() {
				titleBarView.setAlpha(headerAlpha);
				titleBarView.setVisibility(headerAlpha == 0.0F ? View.GONE : View.VISIBLE);
			}
		}, 100L);
	}

	@Override
	public void setReportPointActive(boolean active) {
		this.titleView.setCommentTabVisible(active);
	}

	@Override
	public void onModuleSelected(int moduleId) {
		this.titleView.setViewSelect(moduleId);
	}

	/**
	 * Only visibility follows the value: 0 hides the back icon, and anything else shows it.
	 */
	@Override
	public void setBackAlpha(float headerAlpha) {
		if (headerAlpha == 0.0F) {
			backImage.setVisibility(View.GONE);
		} else {
			backImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fetches cart counts with the address params; failures are ignored and the badge stays as it
	 * was.
	 */
	private void refreshCartCount() {
		ProductApi.loadAddressParams().flatMap(new Function<Map<String, String>, ObservableSource<CartMiniData>>() {
					@Override
					public ObservableSource<CartMiniData> apply(Map<String, String> map) throws Exception {
						return ProductApi.loadCartMini(map);
					}
				}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle())
				.subscribe(new Consumer<CartMiniData>() {
					@Override
					public void accept(CartMiniData data) throws Exception {
						updateCartBadge(data);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {

					}
				});
	}

	/**
	 * Sends the same request to the guest endpoint; used when the main endpoint answers errno
	 * 1024.
	 */
	private void refreshCartCountFromServer() {
		ProductApi.loadAddressParams().flatMap(new Function<Map<String, String>, ObservableSource<CartMiniData>>() {
					@Override
					public ObservableSource<CartMiniData> apply(Map<String, String> map) throws Exception {
						return ProductApi.loadCartMiniGuest(map);
					}
				}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.compose(this.bindToLifecycle()).subscribe(new Consumer<CartMiniData>() {
					@Override
					public void accept(CartMiniData data) throws Exception {
						updateCartBadge(data);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {

					}
				});
	}

	/**
	 * Errno 0 with no data hides the badge, and a null list leaves it unchanged. The count comes
	 * from the entry of type 1, and if several match, the last one wins. Example: entries type 0
	 * num 5 and type 1 num 3 show 3; a count of 0 or less hides the badge.
	 */
	private void updateCartBadge(CartMiniData data) {
		if (data.getErrno() == 0) {
			CartMiniNum cartData = data.getData();
			if (cartData == null) {
				this.cartBadge.hide();
				return;
			}
			List<CartMiniNum.TypeNum> cartNum = cartData.getCartNum();
			if (cartNum == null) {
				return;
			}
			int number = 0;
			Iterator localIterator = cartNum.iterator();

			while (localIterator.hasNext()) {
				CartMiniNum.TypeNum typeNum = (CartMiniNum.TypeNum) localIterator.next();
				if (typeNum != null && typeNum.getType() == 1) {
					number = typeNum.getNum();
				}
			}

			this.cartBadge.setText(String.valueOf(number));
			if (number <= 0) {
				this.cartBadge.hide();
			} else {
				this.cartBadge.show();
			}

		} else if (data.getErrno() == 1024) {
			this.refreshCartCountFromServer();
		}

	}

	/**
	 * Adds this page and, once more than two are listed, posts a close request for the oldest.
	 * Example: opening a third detail page makes the size 3, so the first page finishes and its
	 * onDestroy removes it, leaving two.
	 */
	private void registerActivityInstance() {
		activeActivityNames.add(this.toString());
		if (activeActivityNames.size() > 2) {
			String topActivity = activeActivityNames.get(0);
			EventBus.post(new DestroyProductDetailModel(topActivity));
		}

	}

	public void hideLoadingView() {
		this.loadingView2.setVisibility(View.GONE);
	}

	/**
	 * Built once per page from the entity, channel, page id and source entity, then reused for
	 * every add-to-cart call.
	 */
	public SelectSpecificationModel getSelectSpecification() {
		if (this.selectSpecModel == null) {
			this.selectSpecModel = new SelectSpecificationModel();
			this.selectSpecModel.setEntityid(this.entityId);
			this.selectSpecModel.setChannelid(this.channelId);
			this.selectSpecModel.setProvideId(this.provideId());
			this.selectSpecModel.setFromEntityId(fromEntityId);
		}

		return this.selectSpecModel;
	}

	/**
	 * While the comment fragment is visible, back returns to the detail view and restores the
	 * controls hidden by onEventMainThread(KWOpenCommentInfoModel), instead of closing the page.
	 */
	@Override
	public void onBackPressed() {
		Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(productCommentTag);
		if (fragment instanceof KWCommentInfoFragment && fragment.isVisible()) {
			showDetailFragment((ProductDetailWrapper) null);
			titleBarView.setVisibility(View.VISIBLE);
			backImage.setVisibility(View.VISIBLE);
			cartImage.setVisibility(View.VISIBLE);
			shareImage.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Drops this page's name so it no longer counts toward the limit, then stops the cart
	 * animation and event delivery.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activeActivityNames.remove(this.toString());
		cartAnimIcon.clearAnimation();
		EventBus.unregister(this);
	}

	private void reportEvent(String event, String skuId) {
	}

	/**
	 * Event 1044 carries a cart count as an Integer: above 0 shows it on the badge, and 0 or less
	 * hides the badge.
	 */
	@Override
	public void notifyEvent(int eventId, Object data) {
		switch (eventId) {
			case 1044:
				int count = (Integer) data;
				if (count <= 0) {
					this.cartBadge.hide();
				} else {
					this.cartBadge.setText(Integer.toString(count));
					this.cartBadge.show();
				}
				break;
		}
	}

	/**
	 * Emits one request map once an address is known: the held valid address, or otherwise the
	 * default address, which is then stored as the held address. A valid entityId switches to the
	 * shorter skuid, entityid and channelid map from buildCartParams, which drops uid, region and
	 * location.
	 */
	private Observable<Map<String, String>> buildRequestParams(final String skuId) {
		Observable<AddressRespModel.AddressEntity> addressObservable;
		if (this.address != null && this.address.valid()) {
			addressObservable = Observable.just(this.address);
		} else {
			addressObservable = AddressCacheManager.getInstance().ensureDefaultAddress();
		}
		return addressObservable.map(new Function<AddressRespModel.AddressEntity, Map<String, String>>() {
			@Override
			public Map<String, String> apply(AddressRespModel.AddressEntity addressEntity) throws Exception {
				address = addressEntity;
				Map<String, String> params = new HashMap<>();
				if (AccountManager.getInstance().isLogin()) {
					params.put("uid", AccountManager.getInstance().getAccount().getUid());
				}
				if (ProductDetailBuilder.isValidCode(entityId)) {
					return buildCartParams(skuId, entityId, channelId);
				} else {
					params.put("pid", skuId);
					String regionId = addressEntity.getRegionid();
					if (!TextUtils.isEmpty(regionId)) {
						params.put("prid", regionId);
					}
					String addressId = addressEntity.getAddrid();
					if (!TextUtils.isEmpty(addressId)) {
						params.put("recvaddid", addressId);
					}
					params.put("version", "1_0_3_0");
					// Coordinates are added only when both longitude and latitude are non-empty.
					if (!TextUtils.isEmpty(LocationManager2.getInstance(ProductDetailsActivity.this).getLocation().getLongitude())
							&& !TextUtils.isEmpty(LocationManager2.getInstance(ProductDetailsActivity.this).getLocation().getLatitude())) {
						params.put("lng", LocationManager2.getInstance(ProductDetailsActivity.this).getLocation().getLongitude());
						params.put("lat", LocationManager2.getInstance(ProductDetailsActivity.this).getLocation().getLatitude());
					}
					return params;
				}
			}
		});
	}

	private Map<String, String> buildCartParams(String skuid, String entityId, String channelId) {
		Map<String, String> query = new HashMap<>();
		query.put("skuid", skuid);
		query.put("entityid", entityId);
		// A missing or empty channel defaults to "1".
		query.put("channelid", TextUtils.isEmpty(channelId) ? "1" : channelId);
		return query;
	}

	/**
	 * Forwards a price-range string to the detail fragment when it exists.
	 */
	public void setDetailExtra(String extra) {
		Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(productDetailTag);
		if (fragment != null) {
			((ProductDetailFragment) fragment).onPriceRangeChanged(extra);
		}
	}

	/**
	 * Results for request code 500 that carry data are handed to the detail fragment.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 500 && data != null) {
			Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(productDetailTag);
			if (fragment != null) {
				((ProductDetailFragment) fragment).onIntentReceived(data);
			}
		}
	}

	private void onPlaceholder() {
	}

	@Override
	public void postEvent(int eventId, Object data) {
	}

	@Override
	public void dispatchEvent(int eventId, Object data) {
	}
}
