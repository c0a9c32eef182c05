/*
 * Course keyword screen that decides where a submitted word leads: to the default suggestion's
 * link, to a matching hot word's link, or to the course result screen. Every path records the word
 * through saveSearchKey first. Hot words, history, suggestions and history writing are all
 * switched on.
 */
package com.example.kwmodulesearch.activity.key;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.kwmodulesearch.activity.result.KwCourseSearchResultActivity;
import com.example.kwmodulesearch.model.CMSHotDefaultKeyBean;
import com.example.kwmodulesearch.util.SearchUtils;
import com.quarinex.component.util.StatisticsUtils;

public class KwSearchKeyCourseActivity extends KwSearchKeyMainActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getMEdtSearch() != null) {
            getMEdtSearch().setHint("问题、专家、服务、课程");
        }
        if (getMRlSearchPort() != null) {
            getMRlSearchPort().setVisibility(View.GONE);
        }
    }

    @Override
    protected void goSearch(String text, boolean isCom) {
        // Only an http-prefixed link on the default bean counts, and only this branch also sends a
        // tracking event with the word.
        if (getDefaultBean() != null && TextUtils.equals(getDefaultBean().getName(), text)
                && !TextUtils.isEmpty(getDefaultBean().getLink()) && getDefaultBean().getLink().startsWith("http")) {
            //该词有链接，跳转到链接
            saveSearchKey(text, getDefaultBean().getLink());
            SearchUtils.openUrl(this, getDefaultBean().getLink());
            StatisticsUtils.trackEvent("160301", "001", "10001", null, "200183", text);
            return;
        }
        //在热词列表中查找该词的链接
        CMSHotDefaultKeyBean.HotKeyBean hotKeyBean = new CMSHotDefaultKeyBean.HotKeyBean(text);
        if (getHotKeyList() != null && getHotKeyList().contains(hotKeyBean)) {
            int indexOf = getHotKeyList().indexOf(hotKeyBean);
            CMSHotDefaultKeyBean.HotKeyBean hotKeyBean1 = getHotKeyList().get(indexOf);
            if (hotKeyBean1 != null) {
                String link = hotKeyBean1.getLink();
                if (!TextUtils.isEmpty(link) && link.startsWith("http")) {
                    //如果该词有链接，跳转到链接
                    saveSearchKey(text, link);
                    SearchUtils.openUrl(this, link);
                    return;
                }
            }
        }
        //跳转到搜索结果页
        saveSearchKey(text, "");
        Bundle bundle = new Bundle();
        bundle.putString("key", text);
        bundle.putInt("event_id", provideId());
        KwCourseSearchResultActivity.start(this, bundle);
    }

    @Override
    protected boolean needHot() {
        return true;
    }

    @Override
    protected boolean needHistory() {
        return true;
    }

    @Override
    protected boolean needAssociationalWords() {
        return true;
    }

    @Override
    protected boolean needWriteHistory() {
        return true;
    }

    @Override
    public String pageSign() {
        return "SEARCH_COURSE";
    }
}
