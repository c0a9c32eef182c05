// Stand-in for the maker's IM library (IM is not part of this build): the user data the host gives the IM library.
package com.quarinex.kidim.external;

import com.quarinex.kidim.model.ConsultantInfo;

public interface IMUserInfoCallback {
    ConsultantInfo getConsultantInfo();

    String getUserId();

    String getSkey();

    String getDeviceId();

    String getSiteUserId();

    String getSiteToken();

    String getDirect();

    int getType();

    boolean isEnabled();

    IMKfParamCallback getKfParamCallBack();

    IMMonitorConfig getMonitorConfig();
}
