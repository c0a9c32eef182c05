/*
 * Holds the built-in toolbox entries as three parallel arrays of title string, icon drawable and
 * link. Index i describes the entry whose pageType is i + 1.
 */
package app.toolbox.core;

import com.quarinex.socialeb.R;

import app.constants.ApiUrls;

public class ToolboxConstants {

    /**
     * All three arrays must keep the same length and order, because addDefaultItems walks
     * TITLE_RES_IDS by index and reads the other two arrays at the same index. The first title
     * also marks the entry that shows a message count.
     */
    public static int[] TITLE_RES_IDS = new int[]{
            R.string.toolbox_msg,
            R.string.toolbox_home,
            R.string.toolbox_search,
            R.string.toolbox_favorite,
            R.string.toolbox_record,
            R.string.toolbox_share,
            R.string.toolbox_feedback,
            R.string.consultant,
    };

    public static int[] ICON_RES_IDS = new int[]{
            R.drawable.icon_toolbox_msg,
            R.drawable.icon_toolbox_home,
            R.drawable.icon_toolbox_search,
            R.drawable.icon_toolbox_favorite,
            R.drawable.icon_toolbox_record,
            R.drawable.icon_toolbox_share,
            R.drawable.icon_toolbox_feedback,
            R.drawable.icon_toolbox_consultant,
    };


    public static String[] LINK_URLS = new String[]{
            "https://w.shop.example?cmd=immsgbox",
            "https://w.shop.example?cmd=kwhome",
            "https://w.shop.example?cmd=kwmixkeysearch",
            "https://w.shop.example/bookmarks.html?cmd=kwbookmarks",
            "https://w.shop.example/my-track/index.html?cmd=share&sharetype=0",
            "https://w.shop.example?cmd=kwsharing",
            "https://w.shop.example/feedback/feed-back.html?cmd=share&sharetype=0",
            ApiUrls.WebUrls.personifyIndexUrl
    };

    /**
     * Server entries whose version is greater than this value are skipped when items are filled.
     */
    public static final int MAX_VERSION = 2;

}
