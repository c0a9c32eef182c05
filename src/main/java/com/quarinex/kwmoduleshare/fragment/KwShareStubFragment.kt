/*
 * Hosts a share panel: a child fragment supplied in a KwShareParamBox is placed into this
 * fragment's container, and its click events choose a share channel. getInstance must store the
 * param box before the fragment is attached, because onCreate builds the key-to-channel map from
 * it, kwOnViewCreated adds the child, and onActivityCreated subscribes to the child's clicks.
 * kwQueryShareKey asks the child for a share key and falls back to the parent's query, caching the
 * result in mShareKey. A click then runs the matching channel's share with that cached key.
 */
package com.quarinex.kwmoduleshare.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.google.gson.GsonBuilder
import com.quarinex.component.share.IKwShare.IKwShareStubFragment
import com.quarinex.component.share.IKwShare.IKwShareStubFragment2
import com.quarinex.kwmoduleshare.IKWShareCallback
import com.quarinex.kwmoduleshare.IKWShareChannel
import com.quarinex.kwmoduleshare.R
import com.quarinex.kwmoduleshare.impl.ShareBbsImpl
import com.quarinex.kwmoduleshare.impl.ShareCopyImpl
import com.quarinex.kwmoduleshare.impl.ShareImImpl
import com.quarinex.kwmoduleshare.impl.ShareInvitationImpl
import com.quarinex.kwmoduleshare.impl.ShareLongBitmapImpl
import com.quarinex.kwmoduleshare.impl.SharePosterImpl
import com.quarinex.kwmoduleshare.impl.ShareQqImpl
import com.quarinex.kwmoduleshare.impl.ShareSaveImpl
import com.quarinex.kwmoduleshare.impl.ShareSaveVideoImpl
import com.quarinex.kwmoduleshare.impl.ShareSinaImpl
import com.quarinex.kwmoduleshare.impl.ShareWeChatCircleImpl
import com.quarinex.kwmoduleshare.impl.ShareWeChatImpl
import com.quarinex.kwmoduleshare.model.KwShareParamBox
import com.quarinex.kwmoduleshare.model.ShareEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.HashMap

/**
 * 承载对外分享框架的Fragment
 */
internal class KwShareStubFragment : KwShareFragment() {

    companion object {
        private const val TAG_FRAGMENT_REAL = "tag_fragment_real"

        //保存KwShareParamBox实例
        fun getInstance(paramBox: KwShareParamBox): KwShareStubFragment {
            // The param box is set before any lifecycle callback runs, so onCreate can already
            // read the channel list.
            return KwShareStubFragment().apply {
                setShareParamBox(paramBox)
            }
        }
    }

    //内部保存ShareEntity，shareChannels，fragmentSelf的变量
    private var shareEntity: ShareEntity? = null
    private var shareChannels: List<IKWShareChannel>? = null
    private var mFragmentReal: Fragment? = null
    private var mShareKey: String? = null
    private var mShareParamBox: KwShareParamBox? = null
    //保存所用的支持的通道
    private val mChannelMap: MutableMap<String, IKWShareChannel> by lazy {
        mutableMapOf<String, IKWShareChannel>()
    }

    //为shareEntity，shareChannels，fragmentSelf的变量赋值
    override fun setShareParamBox(paramBox: KwShareParamBox) {
        // The parent class receives the box as well, so its own fields stay in step with the ones
        // cached here.
        super.setShareParamBox(paramBox)
        mShareParamBox = paramBox
        shareEntity = paramBox.shareEntity
        shareChannels = paramBox.channels
        mFragmentReal = paramBox.fragmentSelf
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //将支持的通道存到map中
        kwBuildChannelMap()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutView = inflater.inflate(R.layout.share_fragment_stub, container, false)
        val outMetrics = resources.displayMetrics
        // Setting the minimum width to the display width makes the stub at least as wide as the
        // screen, whatever the container measures.
        layoutView.minimumWidth = outMetrics.widthPixels
        return layoutView
    }

    override fun kwOnViewCreated(view: View) {
        //将分享的fragment替换到当前fragment中
        kwBindFragment(mFragmentReal, R.id.share_fl_container)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //注册点击分享的监听
        kwWaitClickEvent()
    }

    //通过shareChannels将创建的分享通道存入mChannelMap
    private fun kwBuildChannelMap() {
        // A null channel list returns at once and leaves the map empty, so every later click is
        // filtered out. If two channels have the same type, the later one replaces the earlier
        // under the same key.
        for (next in mShareChannels ?: return) {
            if (next is ShareBbsImpl) {
                mChannelMap["1"] = next
            } else if (next is ShareCopyImpl) {
                mChannelMap["8"] = next
            } else if (next is ShareImImpl) {
                mChannelMap["12"] = next
            } else if (next is ShareLongBitmapImpl) {
                mChannelMap["10"] = next
            } else if (next is SharePosterImpl) {
                mChannelMap["2"] = next
            } else if (next is ShareQqImpl) {
                mChannelMap["3"] = next
            } else if (next is ShareWeChatCircleImpl) {
                mChannelMap["6"] = next
            } else if (next is ShareWeChatImpl) {
                mChannelMap["5"] = next
            } else if (next is ShareSaveImpl) {
                mChannelMap["9"] = next
            } else if (next is ShareSinaImpl) {
                mChannelMap["7"] = next
            } else if (next is ShareInvitationImpl) {
                mChannelMap["11"] = next
            } else if (next is ShareSaveVideoImpl) {
                mChannelMap["13"] = next
            }
        }
    }

    //将分享的fragment替换到当前fragment中
    private fun kwBindFragment(fragment: Fragment?, @IdRes id: Int) {
        if (fragment == null) {
            return
        }

        if (mShareEntity == null) {
            return
        }

        // The tag check means a recreated view does not add a second copy of the child fragment.
        if (childFragmentManager.findFragmentByTag(TAG_FRAGMENT_REAL) != null) {
            //已经添加过一次了，之后不用再添加
            return
        }
        // If the coroutine below throws, for example while serializing the entity or in
        // bindShareEntity, this handler still runs the replace. The child is then shown, just
        // without its data.
        val handler = object : CoroutineExceptionHandler {
            override val key: CoroutineContext.Key<*> = CoroutineExceptionHandler

            override fun handleException(context: CoroutineContext, exception: Throwable) {
                childFragmentManager.beginTransaction().replace(id, fragment, TAG_FRAGMENT_REAL)
                        .commitAllowingStateLoss()
            }
        }
        lifecycleScope.launch(handler) {
           // whenStarted waits until the lifecycle is at least STARTED before committing.
           // commitAllowingStateLoss lets the commit go through even after state has been saved.
           whenStarted {
               childFragmentManager.beginTransaction().replace(id, fragment, TAG_FRAGMENT_REAL)
                       .commitAllowingStateLoss()
               if(fragment is IKwShareStubFragment2){
                   // 切到子线程回传分享数据
                   withContext(Dispatchers.Default){
                      // Only fields marked with Gson's Expose annotation are serialized. The
                      // result is reparsed as a JSONObject and passed with the extras, off the
                      // main thread.
                      fragment.bindShareEntity(JSONObject(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(mShareEntity)),mShareEntity.extras)
                   }
               }
           }
        }

    }

    /**
     * This does nothing unless the child implements IKwShareStubFragment, so a child that only
     * implements IKwShareStubFragment2 never triggers a share here.
     */
    private fun kwWaitClickEvent() {
        if (mFragmentReal !is IKwShareStubFragment) {
            return
        }

        //监听子fragment关于点击分享的事件，并且开启对应的分享
        val subject = BehaviorSubject.create<String>()
        (mFragmentReal as IKwShareStubFragment).bindClickSubject(subject)
        // The child emits channel keys into the subject. The filter drops keys that have no mapped
        // channel, so getValue always finds an entry. share runs on the main thread with the last
        // cached mShareKey, and errors go to an empty consumer.
        subject.filter { mChannelMap[it] != null }
                .map { mChannelMap.getValue(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<IKWShareChannel?> { iKWShareChannel: IKWShareChannel? ->
                    iKWShareChannel?.share(this, mShareParamBox, mShareKey, this as IKWShareCallback)
                }, Consumer {})

    }


    /**
     * The child's key is used first. If the child errors or does not implement either interface,
     * the default key from the parent is used.
     */
    override fun kwQueryShareKey(): Observable<String> {
        //查询通道key的步骤有两个，优先查询Stub端是否有实现，如果有的话采用，如果没有的话，再采用默认行为

        var shareKeyFromStub: Observable<String>? = null

        if (mFragmentReal is IKwShareStubFragment || mFragmentReal is IKwShareStubFragment2) {
            // Only non-empty fields are added. For example, an entity with a title and link but an
            // empty linkId produces exactly share_key_title and share_key_link.
            val params = HashMap<String, String>(16)

            //设置各个参数
            if (!TextUtils.isEmpty(mShareEntity.title)) {
                params["share_key_title"] = mShareEntity.title
            }
            if (!TextUtils.isEmpty(mShareEntity.link)) {
                params["share_key_link"] = mShareEntity.link
            }
            if (!TextUtils.isEmpty(mShareEntity.linkId)) {
                params["share_key_link_id"] = mShareEntity.linkId
            }
            if (!TextUtils.isEmpty(mShareEntity.linkType)) {
                params["share_key_link_type"] = mShareEntity.linkType
            }
            if (!TextUtils.isEmpty(mShareEntity.secondType)) {
                params["share_key_second_type"] = mShareEntity.secondType
            }

            if (mFragmentReal is IKwShareStubFragment)
            //获取想要分享的key
                shareKeyFromStub = (mFragmentReal as IKwShareStubFragment).queryShareKey(params);
            // If the child implements both interfaces, this second assignment overrides the first,
            // so IKwShareStubFragment2's key query wins.
            if (mFragmentReal is IKwShareStubFragment2)
            //获取想要分享的key
                shareKeyFromStub = (mFragmentReal as IKwShareStubFragment2).queryShareKey(params);
        }


        // Whichever source emits, each key is stored in mShareKey as it passes through map, which
        // is how later clicks in kwWaitClickEvent get the key.
        return (shareKeyFromStub?.onErrorResumeNext { throwable: Throwable -> super.kwQueryShareKey() }
                ?: super.kwQueryShareKey()).map { s: String ->
            mShareKey = s
            s
        }

    }

}
