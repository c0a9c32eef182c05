/*
 * Builds toolbox items from a JSON list cached in AppPreferences, or from the built-in entries in
 * ToolboxConstants when nothing parses, and handles clicks on those items. fillItems runs from the
 * base constructor. Each cached entry may supply its own title, image URL and link; any of these
 * it leaves empty is taken from the constant arrays by its pageType. onItemClick then chooses
 * between posting a share event, the consultant handler, the app router and opening the link as an
 * H5 page.
 */
package app.toolbox.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.toolbox.model.ToolboxItem;
import com.quarinex.socialeb.ui.toolbox.model.ToolboxModelResp;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.util.AppPreferences;

import app.toolbox.base.ToolboxProvider;
import interceptor.UrlInterceptor;
import services.AppServices;
import com.quarinex.socialeb.util.StringUtils;
import web.UrlOpener;

import static app.toolbox.core.ToolboxConstants.ICON_RES_IDS;
import static app.toolbox.core.ToolboxConstants.LINK_URLS;
import static app.toolbox.core.ToolboxConstants.MAX_VERSION;
import static app.toolbox.core.ToolboxConstants.TITLE_RES_IDS;

public class DefaultToolboxProvider extends ToolboxProvider {
    public DefaultToolboxProvider(Context context) {
        super(context);
    }

    public DefaultToolboxProvider(Context context,int msgCount) {
        super(context,msgCount);
    }

    @Override
    public void fillItems(Context context) {
        if (context == null) {
            return;
        }
        ToolboxModelResp.ToolboxModel model = null;
        String toolboxJson = AppPreferences.getMoreToolList();
        // A cached string that fails to parse is cleared so the next fill does not try it again.
        // model stays null, so this fill uses the defaults instead.
        if (!StringUtils.isEmpty(toolboxJson)) {
            try {
                model = JSON.parseObject(toolboxJson, ToolboxModelResp.ToolboxModel.class);
            } catch (Exception e) {
                AppPreferences.clearMoreToolList();
            }
        }
        // A parsed model with an empty list adds no items and does not fall back to the defaults.
        if (null != model) {
            for (ToolboxModelResp.Toolbox toolbox : model.getData()) {
                ToolboxItem item = new ToolboxItem();
                if (toolbox.getVersion() > MAX_VERSION) {
                    continue;
                }
                if (!StringUtils.isEmpty(toolbox.getTitle())) {
                    item.setTitle(toolbox.getTitle());
                } else if (toolbox.getPageType() > 0 && toolbox.getPageType() <= TITLE_RES_IDS.length) {
                    item.setTitle(context.getString(TITLE_RES_IDS[toolbox.getPageType() - 1]));
                }
                // The badge goes only on the entry whose resolved title equals the first constant
                // title, and only when the count passed to the constructor is positive.
                if(context.getString(TITLE_RES_IDS[0]).equals(item.getTitle()) && msgCount>0){
                    item.setMsgCount(msgCount);
                }

                if (!StringUtils.isEmpty(toolbox.getImg())) {
                    item.setIconUrl(toolbox.getImg());
                } else if (toolbox.getPageType() > 0 && toolbox.getPageType() <= ICON_RES_IDS.length) {
                    item.setIcon(ICON_RES_IDS[toolbox.getPageType() - 1]);
                }

                if (!StringUtils.isEmpty(toolbox.getLink())) {
                    item.setLink(toolbox.getLink());
                } else if (toolbox.getPageType() > 0 && toolbox.getPageType() <= LINK_URLS.length) {
                    item.setLink(LINK_URLS[toolbox.getPageType() - 1]);
                }
                // The item is added even if its title, icon and link all stayed unset.
                addItem(item);
            }
        } else {
            addDefaultItems(context);
        }
    }

    /**
     * Used when no cached model parsed. It adds one item per constant index, so with the eight
     * entries defined in ToolboxConstants it adds eight items.
     */
    private void addDefaultItems(Context context) {
        for (int i = 0; i < TITLE_RES_IDS.length; i++) {
            ToolboxItem item = new ToolboxItem();
            item.setTitle(context.getString(TITLE_RES_IDS[i]));
            item.setIcon(ICON_RES_IDS[i]);
            item.setLink(LINK_URLS[i]);
            addItem(item);
        }
    }

    /**
     * The checks run in a fixed order. A link containing kwsharing posts a ShareEvent and never
     * reaches the router. Otherwise, a title equal to the consultant string goes to
     * openConsultant. Otherwise the app router gets the link, and only if it reports false is an
     * http or https link opened as an H5 page. Items with an empty link do nothing.
     */
    @Override
    public void onItemClick(ToolboxItem item) {
        super.onItemClick(item);
        if (item != null && context != null) {
            String link = item.getLink();
            if (!StringUtils.isEmpty(link)) {
                if (link.contains("kwsharing")) {
                    EventBus.post(new ShareEvent());
                } else {
                    if (!StringUtils.isEmpty(item.getTitle()) && item.getTitle().equals(context.getString(R.string.consultant))) {
                        openConsultant();
                   } else if(!AppServices.getInstance().getRouter().route(context, link)) {
                        if (link.startsWith("https") || link.startsWith("http")) {
                            RouteNavigator.openH5(context, link);
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires context to be a KidBaseActivity, because it is cast without a check. The
     * interceptor opens every link as an H5 page and returns true.
     */
    private void openUrl(String url){
        if (StringUtils.isEmpty(url)){
            return;
        }
        UrlOpener.open((KidBaseActivity) context,url,new UrlInterceptor() {
            @Override
            public boolean intercept(UrlInterceptor.ActivityAware activityAware, String link, String extra, UrlInterceptor interceptor) {
                RouteNavigator.openH5(activityAware.provideContext(),link);
                return true;
            }
        });
    }

    private void openConsultant() {
    }

}
