/*
 * Maps two search commands to activity classes in a lazily created HashMap. loadInto fills the map
 * and kwFindValueByCmd reads it, throwing NullPointerException if called first.
 */
package com.quarinex.android.annotation.routes;

import router.RouteRoot;

import java.util.HashMap;
import java.util.Map;

import finder.RouteFinder;

public class KW$$KRoute$$kwmodulesearch implements RouteRoot,RouteFinder {

  private Map<String, Class> routes;

  @Override public void loadInto() {
    if (routes == null) {
      routes = new HashMap<>();
    }
    routes.put("kwmixkeysearch", com.example.kwmodulesearch.activity.key.KwSearchKeyMainActivity.class);
    routes.put("kwproductsearchresult", com.example.kwmodulesearch.activity.result.KwProductSearchResultActivity.class);
  }

  /**
   * Lookup is by exact match, so "kwmixkeysearch" resolves but the partial "kwmixkey" yields null.
   */
  @Override public Class kwFindValueByCmd(String cmd) {
    return routes.get(cmd);
  }
}
