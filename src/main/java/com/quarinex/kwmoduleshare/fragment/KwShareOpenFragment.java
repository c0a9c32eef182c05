/*
 * A bottom-sheet share dialog that lets the caller embed its own header and footer Fragments into
 * fixed containers, hiding the default title or cancel views to match. getInstance copies both
 * fragments from the param box. onViewCreated attaches each one as a child fragment, at most once
 * per tag. When either custom fragment implements SubjectBinder, a channel click does not share
 * right away: the share runs only when that fragment emits true on a PublishSubject the dialog
 * hands it.
 */
package com.quarinex.kwmoduleshare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quarinex.component.share.ShareBuilder;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * 可添加自定义标题、底部区域Fragment的分享
 */
public class KwShareOpenFragment extends KwShareFragment {
	
	public static KwShareOpenFragment getInstance(KwShareParamBox sharePb) {
		
		KwShareOpenFragment shareOpenFragment = new KwShareOpenFragment();
		// A null header or footer is allowed; onViewCreated then keeps the default title or cancel
		// view.
		shareOpenFragment.setFragmentHeader(sharePb.getFragmentHeader());
		shareOpenFragment.setFragmentFooter(sharePb.getFragmentFooter());
		shareOpenFragment.setShareParamBox(sharePb);

		return shareOpenFragment;
	}
	
	/**
	 * These tags are how kwBindFragment finds an already-attached child fragment in the child
	 * FragmentManager.
	 */
	private static final String TAG_FRAGMENT_HEADER = "tag_fragment_share_header";
	private static final String TAG_FRAGMENT_FOOTER = "tag_fragment_share_footer";
	
	private Fragment mFragmentHeader;
	private Fragment mFragmentFooter;
	
	public void setFragmentHeader(Fragment fragmentHeader) {
		this.mFragmentHeader = fragmentHeader;
	}

	public void setFragmentFooter(Fragment fragmentFooter) {
		this.mFragmentFooter = fragmentFooter;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.share_fragment_open, container, true);
		// 底部弹层在每个机型上都尽量占满屏幕
		int widthPixels = getResources().getDisplayMetrics().widthPixels;
		root.setMinimumWidth(widthPixels);
		return root;
	}
	
	@Override
	protected void onViewCreated(View view, List<IKWShareChannel> channels, int itemHeight) {
		// The itemHeight passed in is ignored; channel items always use the share_40dp dimension.
		super.onViewCreated(view, channels, getResources().getDimensionPixelSize(R.dimen.share_40dp));
		
		// ----------------------------------------------------------------------
		// 自定义Header区域
		
		kwBindFragment(mFragmentHeader, R.id.share_fl_header, TAG_FRAGMENT_HEADER);
		
		// ----------------------------------------------------------------------
		// 自定义Footer区域
		
		kwBindFragment(mFragmentFooter, R.id.share_fl_footer, TAG_FRAGMENT_FOOTER);
		
		// ----------------------------------------------------------------------
		
		if (null != mFragmentHeader) {
			// 自定义header的情况下，隐藏标题TextView
			View shareTvShareTo = view.findViewById(R.id.share_tv_share_to);
			shareTvShareTo.setVisibility(View.GONE);
		}
		
		if (null != mFragmentFooter) {
			// 自定义footer的情况下，隐藏取消TextView
			View shareTvShareCancel = view.findViewById(R.id.share_tv_share_cancel);
			shareTvShareCancel.setVisibility(View.GONE);
		} else {
			// 未自定义footer的情况下，隐藏该取消按钮
			View shareLlCancel = view.findViewById(R.id.tv_share_open_cancel);
			shareLlCancel.setVisibility(View.GONE);
		}
		
		// The listener is set whatever the visibility, but the button is only shown when a custom
		// footer exists.
		view.findViewById(R.id.tv_share_open_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
			}
		});
	}
	
	// 绑定指定的Fragment至指定的容器内
	private void kwBindFragment(Fragment fragment, int resId, String tag) {
		if (null == fragment) {
			return;
		}
		
		FragmentManager childFragmentManager = getChildFragmentManager();
		// A child already registered under this tag, such as one restored after recreation, is
		// kept, so the same fragment is never added twice.
		Fragment savedFragment = childFragmentManager.findFragmentByTag(tag);
		if (null != savedFragment) {
			return;
		}
		
		// commitAllowingStateLoss avoids the exception a plain commit throws once instance state
		// has been saved.
		childFragmentManager
				.beginTransaction()
				.add(resId, fragment, tag)
				.commitAllowingStateLoss();
	}
	
	@Override
	protected void kwOnChannelClick(final IKWShareChannel channel) {
		// 添加两个自定义的Fragment，都提供一个SubjectBinder特点的接口，因此利用Subjcet倒置依赖
		final PublishSubject<Boolean> subject = PublishSubject.create();
		// The subscription is made before bindSubject is called below, because a PublishSubject
		// does not replay, so an immediate emission from a fragment would otherwise be lost.
		if (this.mFragmentHeader instanceof ShareBuilder.SubjectBinder || this.mFragmentFooter instanceof ShareBuilder.SubjectBinder) {
			subject.compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY))
					.subscribe(new Consumer<Boolean>() {
						@Override
						public void accept(Boolean shouldShare) throws Exception {
							// Emitting false cancels this click and shares nothing; later
							// emissions on the same subject can still trigger a share.
							if (shouldShare) {
								KwShareOpenFragment.super.kwOnChannelClick(channel);
							}
						}
					}, new Consumer<Throwable>() {
						// Errors from the subject end the subscription without sharing.
						@Override
						public void accept(Throwable throwable) throws Exception {
						
						}
					});
		} else {
			// Without a SubjectBinder the click shares immediately; the subject created above is
			// simply never used.
			super.kwOnChannelClick(channel);
		}
		
		// 点击渠道后，将所有的自定义Fragment，都需要设置
		if (this.mFragmentHeader instanceof ShareBuilder.SubjectBinder) {
			((ShareBuilder.SubjectBinder)this.mFragmentHeader).bindSubject(subject);
		}
		// When both fragments are binders they share one subject, so a true from either of them
		// starts the share.
		if (this.mFragmentFooter instanceof ShareBuilder.SubjectBinder) {
			((ShareBuilder.SubjectBinder)this.mFragmentFooter).bindSubject(subject);
		}
	}
}
