/*
 * Base dialog fragment whose trackReportPoint asks the app-wide track client for a report point
 * keyed by the runtime class name; it returns null when AppServices or its track client is
 * unavailable.
 */
package com.quarinex.socialeb.ui.base;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.function.statistic.ReportPoint;

import services.AppServices;

public class BaseV4DialogFragment extends KidDialogFragment {

    protected ReportPoint trackReportPoint() {
        if(AppServices.getInstance()!=null && AppServices.getInstance().getTrackClient()!=null){
            return AppServices.getInstance().getTrackClient().getReportPoint(getClass().getName());
        }else{
            return null;
        }
    }
}
