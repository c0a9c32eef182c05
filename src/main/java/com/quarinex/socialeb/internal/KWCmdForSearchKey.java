/*
 * Maps each keyword-search command to its keyword search activity and returns null for commands it
 * does not list.
 */
package com.quarinex.socialeb.internal;

import android.app.Activity;

import com.example.kwmodulesearch.activity.key.KwSearchKeyBrivaLorActivity;
import com.example.kwmodulesearch.activity.key.KwSearchKeyConsultantActivity;
import com.example.kwmodulesearch.activity.key.KwSearchKeyCourseActivity;
import com.example.kwmodulesearch.activity.key.KwSearchKeyDocumentActivity;
import com.example.kwmodulesearch.activity.key.KwSearchKeyProductActivity;

import cmd.CmdFinder;

/**
 * The keyword pages that SearchUrlRewriter turns a kwb2csearch link into; the link's query
 * (type, keyword, popid, shopid...) arrives as the page's extras.
 */
public class KWCmdForSearchKey implements CmdFinder {

    @Override
    public Class<? extends Activity> kwFindValueByCmd(String cmd) {
        // A switch on a null String throws NullPointerException, so null is returned before the
        // switch.
        if (cmd == null) {
            return null;
        }
        switch (cmd) {
            case "kwproductkeysearch":
                return KwSearchKeyProductActivity.class;
            case "kwsearchkeydocument":
                return KwSearchKeyDocumentActivity.class;
            case "kwsearchkeyconsultant":
                return KwSearchKeyConsultantActivity.class;
            case "kwstorekeysearch":
                return KwSearchKeyBrivaLorActivity.class;
            // kwlessonkeysearch and kwcoursekeysearch fall through to the same course activity.
            case "kwlessonkeysearch":
            case "kwcoursekeysearch":
                return KwSearchKeyCourseActivity.class;
            // The match is exact and case-sensitive, so for example "KWPRODUCTKEYSEARCH" or any
            // unlisted command ends here.
            default:
                return null;
        }
    }
}
