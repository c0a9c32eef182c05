/*
 * Shows a web page in an H5 fragment and handles being offline: when the view is created without a
 * network, the error view is shown, and its retry button calls checkNetAvailable. onResume calls
 * the same check again while the error view is still visible. Once a network is found,
 * checkNetAvailable posts a RefreshEvent, hides the error view and reloads the page or loads the
 * URL given to newInstance.
 */
package com.quarinex.kwmodulepopshop.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quarinex.component.eventbus.EventBus
import com.quarinex.component.h5.KidH5Fragment
import com.quarinex.component.util.DeviceUtils
import com.quarinex.component.view.NetworkErrorView
import com.quarinex.component.view.NetworkErrorListener

import services.AppServices
import ext.gone
import ext.visible
import event.RefreshEvent
import com.quarinex.kwmodulepopshop.R

class PsdTabHomeFragment : KidH5Fragment() {
    companion object {

        /**
         * The URL goes into the arguments under "key_web_url", the same key checkNetAvailable
         * reads back when the page is loaded again.
         */
        fun newInstance(url: String): PsdTabHomeFragment {
            val bundle = Bundle()
            bundle.putString("key_web_url", url)
            val f = PsdTabHomeFragment()
            f.arguments = bundle
            return f
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_psd_h5_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!DeviceUtils.isNetworkAvailable(AppServices.getInstance().getAppProxy().getContext())) {

            // This is the only place the error view is made visible, and onResume uses that
            // visibility to decide whether to check again.
            this.view!!.findViewById<NetworkErrorView>(R.id.view_net_error).visible()
        }

        this.view!!.findViewById<NetworkErrorView>(R.id.view_net_error).setListener(object : NetworkErrorListener {
            override fun onRetry() {
                checkNetAvailable()
            }
        })

    }

    private fun checkNetAvailable() {

        // When there is still no network nothing changes, so the error view stays up and a later
        // retry or resume checks again.
        if (DeviceUtils.isNetworkAvailable(AppServices.getInstance().getAppProxy().getContext())) {
            //有网络
            EventBus.post(RefreshEvent())

            view!!.findViewById<NetworkErrorView>(R.id.view_net_error).gone()

            if (webview == null) return

            val originUrl = webview!!.url
            // A current URL starting with "http" (which includes "https") is reloaded in place;
            // any other URL is replaced by the newInstance URL, or by an empty string when no
            // argument was set.
            if (originUrl.startsWith("http")) {
                webview!!.reload()
            } else {
                webview!!.loadUrl(arguments?.getString("key_web_url") ?: "")

            }
        }
    }

    override fun onResume() {
        super.onResume()
        //当前可见了，检查网络
        if (view!!.findViewById<NetworkErrorView>(R.id.view_net_error).visibility == View.VISIBLE) {
            checkNetAvailable()
        }
    }

    override fun showProgressBar(): Boolean {

        return false
    }
}
