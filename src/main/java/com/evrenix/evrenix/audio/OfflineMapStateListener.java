/*
 * Logs MKOfflineMap events. For download updates it looks up the city by the event's state value
 * and logs the city's name and percentage. For new offline packages it logs the count carried in
 * state.
 */
package com.evrenix.evrenix.audio;

import android.util.Log;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;

class OfflineMapStateListener implements MKOfflineMapListener {

    final OfflineMapManager owner;

    OfflineMapStateListener(OfflineMapManager owner) {
        this.owner = owner;
    }

    @Override
    public void onGetOfflineMapState(int type, int state) {
        switch (type) {
            case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
                // For this event type, the state argument is used as the city id and is looked up
                // through the owner's current offlineMap.
                MKOLUpdateElement update = this.owner.offlineMap.getUpdateInfo(state);
                // Produces lines such as "name : 42%".
                if (update != null)
                    Log.d("Offline", String.format("%s : %d%%", update.cityName, update.ratio));

            }
            break;
            case MKOfflineMap.TYPE_NEW_OFFLINE:

                Log.d("Offline", String.format("add offlinemap num:%d", state));
                break;
        }
    }
}
