// Stand-in for the maker's IM library (IM is not part of this build): unread-count watching set up by the host.
package com.quarinex.kidim.external;

import java.util.List;

public interface IMMonitorConfig {
    KWIMUnreadMonitorType getMonitorType();

    List<Class> getMonitorActivities();

    Class getLoginActivity();

    Class getTargetActivity();

    boolean isEnabled();
}
