/*
 * Click handler that starts the invite-store sharing flow, using the clicked view's context and
 * the fragment manager supplied at construction.
 */
package app.shop.click;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.share.ShareHelper;

public class OpenSellerListener implements View.OnClickListener {

    FragmentManager fragmentManager;

    public OpenSellerListener(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.shareInviteStore(v.getContext(), fragmentManager);
    }
}
