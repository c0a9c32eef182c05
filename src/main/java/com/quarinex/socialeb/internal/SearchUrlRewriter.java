/*
 * Rewrites search deep links whose cmd is kwb2csearch into a more specific search command. A
 * non-empty keyType takes precedence: it is copied into type, mixsearch=1 is added, and the cmd is
 * chosen from keyType. Otherwise the existing type parameter picks the cmd. URLs with any other
 * cmd pass through unchanged.
 */
package com.quarinex.socialeb.internal;

import android.content.Context;
import android.text.TextUtils;

import com.quarinex.component.util.UrlUtil;

import urlrewrite.UrlRewriter;

/**
 * 搜索URL改写类
 */
public class SearchUrlRewriter implements UrlRewriter {

    /**
     * Nothing to set up; rewrite keeps no state between calls.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public String rewrite(String tUrl) {
        String cmd = UrlUtil.getUrlParam(tUrl, "cmd");
        if (TextUtils.equals(cmd, "kwb2csearch")) {
            //获取搜索类型
            String keyType = UrlUtil.getUrlParam(tUrl, "keyType");
            // For example, ?cmd=kwb2csearch&keyType=1 gains mixsearch=1 and type=1, and its cmd
            // becomes kwproductkeysearch. keyType values other than 0, 1, 8 and 9 keep cmd
            // kwb2csearch but still gain both parameters.
            if (!TextUtils.isEmpty(keyType)) {
                //携带目标类型参数
                tUrl = UrlUtil.addUrlParam(tUrl, "mixsearch", "1");
                tUrl = UrlUtil.addUrlParam(tUrl, "type", keyType);
                if(TextUtils.equals("0", keyType)){
                    tUrl = UrlUtil.replaceUrlParam(tUrl, "cmd", "kwmixkeysearch");
                } else if(TextUtils.equals("1", keyType)){
                    tUrl = UrlUtil.replaceUrlParam(tUrl, "cmd", "kwproductkeysearch");
                } else if(TextUtils.equals("8", keyType)){
                    tUrl = UrlUtil.replaceUrlParam(tUrl, "cmd", "kwsearchkeydocument");
                } else if(TextUtils.equals("9", keyType)){
                    tUrl = UrlUtil.replaceUrlParam(tUrl, "cmd", "kwlessonkeysearch");
                }
            } else {
                //搜索类型为空，则使用url携带的type
                String type = UrlUtil.getUrlParam(tUrl, "type");
                // No parameter is added here: type 6, 1, 7 or 100 swaps the cmd, and any other
                // type, or none, leaves the URL as it was.
                if(TextUtils.equals("6", type)) {
                    tUrl = UrlUtil.replaceUrlParam(tUrl, "cmd", "kwsearchkeyconsultant");
                } else if(TextUtils.equals("1", type)){
                    tUrl = UrlUtil.replaceUrlParam(tUrl, "cmd", "kwproductkeysearch");
                } else if(TextUtils.equals("7", type)){
                    tUrl = UrlUtil.replaceUrlParam(tUrl, "cmd", "kwstorekeysearch");
                } else if(TextUtils.equals("100", type)){
                    tUrl = UrlUtil.replaceUrlParam(tUrl, "cmd", "kwcoursekeysearch");
                }
            }
        }
        return tUrl;
    }
}
