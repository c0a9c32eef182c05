/*
 * Holds a single-entry map from kwimagepreview to an activity class. loadInto must run before
 * kwFindValueByCmd, and any other command returns null.
 */
package com.quarinex.android.annotation.routes;

import router.RouteRoot;

import java.util.HashMap;
import java.util.Map;

import finder.RouteFinder;

public class KW$$KRoute$$kwmodelvideoandimage implements RouteRoot,RouteFinder {

  private Map<String, Class> routes;

  @Override public void loadInto() {
    if (routes == null) {
      routes = new HashMap<>();
    }
    routes.put("kwimagepreview", com.quarinex.socialeb.ui.product.activity.MMZAnimationImageActivity.class);
  }

  @Override public Class kwFindValueByCmd(String cmd) {
    return routes.get(cmd);
  }
}
