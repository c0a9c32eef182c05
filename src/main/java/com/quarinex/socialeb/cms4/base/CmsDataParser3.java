/*
 * Turns CMS page JSON into a CmsData holding an ordered module list, floating buttons, a navigator
 * model, anchor positions and page info. Each content item comes in one of two forms: a wrapped
 * form whose meta.code gives the module id, or a flat form with a top-level moduleId field. The id
 * picks a model class from the registered model roots, and fastjson fills that class from the
 * item's JSON. Errors are caught and printed rather than thrown, and bad items are skipped.
 */
package com.quarinex.socialeb.cms4.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.template.CmsData;
import com.quarinex.template.CmsViewData;
import com.quarinex.template.ICmsModelRoot;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.model.CmsSplit;
import com.quarinex.template.model.style.PageInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CmsDataParser3 {

    /**
     * Defaults to filtering out items whose model reports itself invalid.
     */
    public static CmsData parseCmsData(String json) {
        return parseCmsData(json, true);
    }

    public static CmsData parseCmsData(String json, String pageURL) {
        return parseCmsData(json, true);
    }

    /**
     * Expects root.data.content to be an array. If reading it fails, the freshly created CmsData
     * is returned unfilled.
     */
    public static CmsData parseCmsData(String json, boolean isFilterInvalidItem) {
        CmsData cmsData = new CmsData();
        try {
            JSONObject object = new JSONObject(json);
            JSONArray content = object.getJSONObject("data").getJSONArray("content");
            // Content items get an empty-string URL here, whereas parseCmsArray(content) passes
            // null.
            cmsData = parseCmsArray(content, "", isFilterInvalidItem);
            // Page info is read from the whole response: siteId and pageId come from the root, and
            // title and background come from data.
            parsePageInfo(cmsData, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmsData;
    }

    /**
     * 解析页面信息：siteId、pageId、标题和背景
     *
     * @param cmsData cmsdata
     * @param response response
     */
    private static void parsePageInfo(CmsData cmsData, JSONObject response) {
        try {
            PageInfoEntity pageInfoEntity = new PageInfoEntity();
            PageInfoEntity.BackgroundEntity backgroundEntity = new PageInfoEntity.BackgroundEntity();
            pageInfoEntity.setBackground(backgroundEntity);
            // The entity is attached before any field is read, so a failure partway still leaves
            // page info holding the fields set so far.
            cmsData.setPageInfoEntity(pageInfoEntity);
            // optString returns "" for an absent key, so a missing siteId or pageId becomes an
            // empty string.
            pageInfoEntity.setSiteId(response.optString("siteId"));
            pageInfoEntity.setPageId(response.optString("pageId"));
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                pageInfoEntity.setTitle(data.optString("title"));
                JSONObject background = data.optJSONObject("background");
                backgroundEntity.setRepeat(background.optString("repeat"));
                backgroundEntity.setColor(background.optString("color"));
                backgroundEntity.setImage(background.optString("image"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static CmsData parseCmsArray(JSONArray content) {
        return parseCmsArray(content, null, true);
    }

    public static CmsData parseCmsArray(JSONArray content, String cmsDataURL) {
        return parseCmsArray(content, cmsDataURL, true);
    }

    public static CmsData parseCmsArray(JSONArray content, String cmsDataURL, boolean isFilterInvalidItem) {
        HashMap<String, Integer> anchors = new HashMap<>();
        ArrayList<CmsModel> list = new ArrayList<>();
        ArrayList<CmsModel> floatButton = new ArrayList<>();
        CmsData data = new CmsData();
        // The three collections are attached up front and then filled by reference, so they are
        // returned even if the loop stops early.
        data.setFloatButton(floatButton);
        data.setList(list);
        data.setAnchors(anchors);
        try {
            // A null array is treated as having zero items.
            int size = content != null ? content.length() : 0;
            CmsModel cmsModel;
            JSONObject contentItem;
            // Position counter that starts at 1. It advances only for accepted MMZCmsBaseModel
            // instances, so indexes stay consecutive across skipped items.
            int index = 1;
            for (int i = 0; i < size; i++) {
                try {
                    contentItem = content.getJSONObject(i);
                } catch (Exception e) {
                    continue;//忽略非法JSON元素
                }
                // A wrapped item carries its id in meta.code and its payload in a data object. A
                // flat item carries moduleId at the top level and data of any type.
                boolean isMMZ = isWrappedResponse(contentItem);
                int moduleId = 0;
                Object data1 = null;
                try {
                    if (isMMZ) {
                        moduleId = contentItem.getJSONObject("meta").getInt("code");
                        data1 = contentItem.optJSONObject("data");
                    } else {
                        moduleId = contentItem.getInt("moduleId");
                        data1 = contentItem.opt("data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If the id lookup throws, data1 is cleared so the check below skips the item.
                    // An id of 0 is skipped the same way.
                    data1 = null;
                }
                if (moduleId != 0 && data1 != null) {
                    if (isMMZ) {
                        // A wrapped item is deserialised from its data object and tagged with the
                        // id explicitly. A flat item is deserialised from the whole item.
                        cmsModel = createModel(moduleId, (JSONObject) data1);
                        if (cmsModel instanceof MMZCmsBaseModel) {
                            ((MMZCmsBaseModel) cmsModel).setModuleId(moduleId);
                        }
                    } else {
                        cmsModel = createModel(moduleId, contentItem);
                    }
                    // With filtering off, any non-null model is kept whatever isValid returns.
                    if (cmsModel != null && (!isFilterInvalidItem || cmsModel.isValid())) {
                        if (cmsModel instanceof MMZCmsBaseModel) {
                            //记录组件位置
                            ((MMZCmsBaseModel) cmsModel).setIndex(index++);
                            try {
                                JSONObject meta = contentItem.getJSONObject("meta");
                                // The id is stored twice: once as received, and once with
                                // underscores and hyphens removed, so "a_b-c" becomes "abc". For
                                // flat items without meta, this lookup throws and the error is
                                // only printed.
                                String originId = meta.getString("_id");
                                ((MMZCmsBaseModel) cmsModel).setOriginId(originId);
                                ((MMZCmsBaseModel) cmsModel).set_id(TextUtils.isEmpty(originId) ? originId : originId.replaceAll("_", "").replaceAll("-", ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (isMMZ) {
                            try {
                                String anchor = ((JSONObject) data1).getJSONObject("setting").getString("anchor");
                                if (!TextUtils.isEmpty(anchor)) {
                                    // The anchor maps to list.size() at this moment, which is the
                                    // slot this module's first entry will take. With two modules
                                    // already listed, the anchor points to 2.
                                    anchors.put(anchor, list.size());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A split model is replaced by its sub-models. An empty split is dropped
                        // when filtering is on and kept as itself otherwise.
                        if (cmsModel instanceof CmsSplit) {
                            ArrayList<CmsModel> models = ((CmsSplit) cmsModel).splitList();
                            if (models != null && !models.isEmpty()) {
                                list.addAll(models);
                            } else if (!isFilterInvalidItem) {
                                list.add(cmsModel);
                            }
                        } else {
                            // Type 1 goes to the floating buttons. Type 2 becomes the single
                            // navigator, with a later one replacing an earlier one. Any other type
                            // goes into the main list in content order.
                            if (cmsModel.getType() == 1) {
                                floatButton.add(cmsModel);
                            } else if (cmsModel.getType() == 2) {
                                data.setNavigator(cmsModel);
                            } else {
                                list.add(cmsModel);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private static boolean isWrappedResponse(JSONObject jsonObject) {
        try {
            // True only when a meta object with a code key exists; any exception counts as false.
            return jsonObject != null && jsonObject.has("meta") && jsonObject.getJSONObject("meta") != null && jsonObject.getJSONObject("meta").has("code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static CmsModel createModel(int moduleId, JSONObject data) {
        try {
            // Roots are consulted in registration order, and the first non-null class wins. The
            // method returns null when there are no roots or deserialisation throws.
            ArrayList<ICmsModelRoot> modelRoots = CmsViewData.getInstance().getModelRoots();
            if (modelRoots != null) {
                Class<? extends CmsModel> type = null;
                for (ICmsModelRoot root : modelRoots) {
                    type = root.getParseModel(moduleId + "");
                    if (type != null)
                        break;
                }
                return JSON.parseObject(data.toString(), type);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
