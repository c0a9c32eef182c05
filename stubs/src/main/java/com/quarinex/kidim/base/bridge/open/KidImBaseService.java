// Stand-in for the maker's IM library (IM is not part of this build): the IM background service; it does nothing here.
package com.quarinex.kidim.base.bridge.open;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class KidImBaseService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
