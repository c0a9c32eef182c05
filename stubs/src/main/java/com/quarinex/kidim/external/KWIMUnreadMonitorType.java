// Stand-in for the maker's IM library (IM is not part of this build): where unread counts are watched.
package com.quarinex.kidim.external;

public enum KWIMUnreadMonitorType {
    MONITOR_TYPE_MSGBOX
}
