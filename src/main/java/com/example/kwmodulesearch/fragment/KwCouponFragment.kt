/*
 * Shows one coupon in a dialog whose data lives in the fragment arguments under "coupon".
 * onCreateView draws whatever was passed in. refresh fetches the coupon again by its id and writes
 * the answer back into the arguments before drawing it, so a re-created view shows the latest
 * coupon.
 */
package com.example.kwmodulesearch.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.example.kwmodulesearch.R
import com.example.kwmodulesearch.mvp.CouponModel
import com.quarinex.component.function.net.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import searchapi.CouponApi
import services.AppServices

/**
 * The coupon dialog of a searched keyword: name, amount, condition and valid time of the coupon
 * the search handed out. refresh() asks for it again, e.g. after the user signed in.
 */
class KwCouponFragment : DialogFragment() {

    private var contentView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.kwsearch_fragment_coupon, container, false)
        contentView = view
        // The OK button only closes the dialog. State loss is allowed, so a dismissal after the
        // state was saved does not throw.
        view.findViewById<View>(R.id.tv_coupon_ok)?.setOnClickListener { dismissAllowingStateLoss() }
        show(arguments?.getSerializable("coupon") as? CouponModel)
        return view
    }

    private fun show(couponModel: CouponModel?) {
        // Before onCreateView there is no view, so nothing is drawn. A refreshed coupon still
        // reaches the arguments and is drawn once the view is created.
        val view = contentView ?: return
        val coupon = couponModel?.data
        view.findViewById<TextView>(R.id.tv_coupon_name)?.text = coupon?.name ?: ""
        // The currency sign is added only to a non-empty amount: "10" shows as ¥10, and a null or
        // empty amount shows nothing.
        view.findViewById<TextView>(R.id.tv_coupon_amount)?.text = if (coupon?.amount.isNullOrEmpty()) "" else "¥" + coupon?.amount
        view.findViewById<TextView>(R.id.tv_coupon_condition)?.text = coupon?.condition ?: ""
        view.findViewById<TextView>(R.id.tv_coupon_time)?.text = coupon?.validTime ?: ""
    }

    fun refresh() {
        val map = HashMap<String, String>()
        map["cid"] = arguments?.getString("couponId") ?: ""
        val uid = AppServices.getInstance()?.authAccount?.uid
        // The uid is sent only for a signed-in account with a non-empty id.
        if (!uid.isNullOrEmpty()) map["uid"] = uid
        ApiClient.create(CouponApi::class.java).getCoupon(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only code "0" updates the dialog; other codes and request errors leave the
                // current contents in place.
                if (it.code == "0") {
                    arguments?.putSerializable("coupon", it)
                    show(it)
                }
            }, {})
    }

    companion object {
        fun newInstance(couponId: String?, couponModel: CouponModel?): KwCouponFragment {
            val fragment = KwCouponFragment()
            val args = Bundle()
            args.putString("couponId", couponId)
            args.putSerializable("coupon", couponModel)
            fragment.arguments = args
            return fragment
        }
    }
}
