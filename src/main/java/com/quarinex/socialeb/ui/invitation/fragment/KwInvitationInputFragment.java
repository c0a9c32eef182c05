/*
 * Collects an invitation code and looks it up before moving on to confirmation. A text-change
 * subscription on the edit field enables the next button, and shows the clear icon, only while the
 * trimmed text is non-empty. On next, the trimmed code goes to MinePresenter.getInviteCode. When
 * the response carries data, the code is written into it, and the "/kids/social/standard" route
 * opens with target "/kids/social/invitation/confirm" and that data under "data", which
 * KwInvitationConfirmFragment reads. The "have no invitation" link opens the same route targeting
 * "/kids/social/invitation/default".
 */
package com.quarinex.socialeb.ui.invitation.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.component.view.font.TypeFaceEditText;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.mine.model.InviteCodeModel;

import io.reactivex.functions.Consumer;
import app.account2.MineContract;
import app.account2.MinePresenter;
import observer.SuccessObserver;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import services.AppServices;
import app.constants.TrackingHelper;

public class KwInvitationInputFragment extends ButterBaseFragment implements MineContract.MineView {
    @BindView(R.id.edt_invitation_code)
    TypeFaceEditText edtInvitationCode;
    @BindView(R.id.iv_invitation_code_clean)
    ImageView ivInvitationCodeClean;
    @BindView(R.id.tv_invitation_next)
    TextView tvInvitationNext;
    @BindView(R.id.tv_have_not_invitation)
    TextView tvHaveNotInvitation;
    @BindView(R.id.titlebar)
    TitleBar titlebar;

    /**
     * Built during field initialisation, with this fragment passed as both constructor arguments.
     */
    MinePresenter presenter = new MinePresenter(this, this);


    @Override
    protected Integer getTopBarLayout() {
        return R.layout.layout_titlebar;
    }

    @Override
    protected Integer getContentLayout4() {
        return R.layout.fragment_invitation_input;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titlebar.setTitleResource(R.string.invitation_input_title).setBackClickListener(new TitleBar.BackClickListener() {
            @Override
            public void onBackClick() {
                getActivity().finish();
            }
        });
        // RxBinding's textChangeEvents emits the current text on subscribe, so the button and icon
        // state is set at once, not only after the first edit.
        RxTextView.textChangeEvents(edtInvitationCode).subscribe(new Consumer<TextViewTextChangeEvent>() {
            @Override
            public void accept(TextViewTextChangeEvent textChange) throws Exception {
                // Whitespace-only input counts as empty. For example, "  " disables next and hides
                // the clear icon.
                if (TextUtils.isEmpty(textChange.text().toString().trim())) {
                    tvInvitationNext.setEnabled(false);
                    ivInvitationCodeClean.setVisibility(View.GONE);
                } else {
                    tvInvitationNext.setEnabled(true);
                    ivInvitationCodeClean.setVisibility(View.VISIBLE);
                }


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        AppServices.getInstance().getTrackClient().trackPage("017","100003","","","100003",null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }


    @OnClick(R.id.iv_invitation_code_clean)
    public void kwCleanCode(ImageView view) {
        // Setting empty text fires the watcher above, which then disables next and hides this
        // icon.
        edtInvitationCode.setText("");
    }

    @OnClick(R.id.tv_invitation_next)
    public void goConfirm() {
        final String code = edtInvitationCode.getText().toString().trim();
        // Applies the same trimmed-empty rule as the watcher and shows a toast instead of sending
        // a request.
        if (TextUtils.isEmpty(code)) {
            AppServices.getInstance().getToast().show(getContext(), "请填写邀请码");
            return;
        }
        presenter.getInviteCode(code).subscribe(new SuccessObserver<InviteCodeModel>(getContext()) {
            @Override
            public void onSuccess(InviteCodeModel inviteCodeModel) {
                // A response without data produces no navigation and no message.
                if (inviteCodeModel.getData() != null) {
                    // Stores the typed code on the returned data so the confirm page can display
                    // it and later bind it.
                    inviteCodeModel.getData().code = code;
                    Router.getInstance().build("/kids/social/standard").withCharSequence("target", "/kids/social/invitation/confirm").withSerializable("data", inviteCodeModel.getData()).navigate(KwInvitationInputFragment.this.getContext());
                }

            }
        });
        // Tracked right after the request starts, whatever its outcome; the empty-code path
        // returns before reaching here.
        TrackingHelper.trackEventWithValue("100","100005","200001",null,null);
    }

    @OnClick(R.id.tv_have_not_invitation)
    public void getInvitation() {
        TrackingHelper.trackEventWithValue("100","100005","200002",null,null);
        // No data is attached; the default page loads its own content.
        Router.getInstance().build("/kids/social/standard").withCharSequence("target", "/kids/social/invitation/default").navigate(getContext());
    }

    protected void initListener(Bundle savedInstanceState) {
    }

    protected void loadData(Bundle savedInstanceState) {
    }
}
