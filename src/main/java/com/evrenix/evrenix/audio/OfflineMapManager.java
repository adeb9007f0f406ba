/*
 * Starts an offline map download for one city through MKOfflineMap and can pause it later.
 * download records the city, then creates and initializes a fresh MKOfflineMap whose listener
 * reads progress back through this object's offlineMap field. It starts the download only when the
 * city is absent from the local update list and the network is available.
 */
package com.evrenix.evrenix.audio;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.evrenix.evrenix.App;

import java.util.ArrayList;

public class OfflineMapManager {
    /**
     * Zero means no city; both pause and download treat it as nothing to do.
     */
    private int cityId;
    /**
     * Package-visible so that OfflineMapStateListener can look up progress through it.
     */
    MKOfflineMap offlineMap;

    /**
     * Does nothing until download has been called with a non-zero city.
     */
    public void pause() {
        if (cityId != 0 && offlineMap != null) {
            offlineMap.pause(cityId);
        }
    }

    public void download(int cityId) {
        this.cityId = cityId;
        offlineMap = new MKOfflineMap();
        offlineMap.init(new OfflineMapStateListener(this));
        try {
            if (cityId != 0) {
                ArrayList<MKOLUpdateElement> allUpdate = offlineMap.getAllUpdateInfo();
                boolean needDownload = true;
                if (allUpdate != null) {
                    // A city that already appears in the update list is skipped, so repeated calls
                    // do not start it again.
                    for (MKOLUpdateElement sub : allUpdate) {
                        if (sub.cityID == cityId) {
                            needDownload = false;
                            break;
                        }
                    }

                }

                if (needDownload && NetworkUtils.isAvailable(App.instance)) {
                    offlineMap.start(cityId);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
