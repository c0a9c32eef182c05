/*
 * A KidImBaseService subclass whose onCreate only defers to the base class.
 */
package com.quarinex.socialeb.communication.im;

import com.quarinex.kidim.base.bridge.open.KidImBaseService;

public class KWAppIMService extends KidImBaseService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
