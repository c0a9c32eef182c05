/*
 * Maps numeric string ids to View subclasses: loadInto lazily creates a HashMap and puts nine
 * entries into it, and getModuleView reads from that map, so loadInto must run before any lookup.
 */
package com.quarinex.android.annotation.modules;

import com.quarinex.template.ICmsViewRoot;

import java.util.HashMap;
import java.util.Map;

public class KW$$KTemplate$$app implements ICmsViewRoot {

  /**
   * Stays null until loadInto runs, and holds Class objects rather than View instances.
   */
  private Map<String, Class<? extends android.view.View>> modules;

  @Override public void loadInto() {
    if (modules == null) {
      modules = new HashMap<>();
    }
    modules.put("20013", com.quarinex.socialeb.cms4.cms4view.Cms4View20013.class);
    modules.put("20001", com.quarinex.socialeb.cms4.cms4view.MMZCms4View20001.class);
    modules.put("34004", com.quarinex.socialeb.cms4.cms4view.Cms4View34004.class);
    modules.put("340031", com.quarinex.socialeb.cms4.cms4view.Cms4View340031.class);
    modules.put("34003", com.quarinex.socialeb.cms4.cms4view.Cms4View34003.class);
    modules.put("34002", com.quarinex.socialeb.cms4.cms4view.Cms4View34002.class);
    modules.put("34001", com.quarinex.socialeb.cms4.cms4view.Cms4View34001.class);
    modules.put("34000", com.quarinex.socialeb.cms4.cms4view.Cms4View34000.class);
    modules.put("70009", com.quarinex.socialeb.cms4.cms4view.Cms4View70009.class);
  }

  /**
   * Lookup is by exact string, so "340031" and "34003" are separate keys. An unregistered id
   * yields null, and a call made before loadInto throws NullPointerException on the null map.
   */
  @Override public Class<? extends android.view.View> getModuleView(String id) {
    return modules.get(id);
  }
}
