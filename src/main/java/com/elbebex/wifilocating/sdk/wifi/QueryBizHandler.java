/*
 * Runs the query as a chain of numbered messages on the background thread that WifiQueryManager
 * creates, each step sending the next one or calling finish. Message 0 ends the query when
 * masterKeyManager reports the master key installed, 2 requires a connected mobile network, 1
 * sends the config request whose handler sends 3, and 3 waits for wifi and starts a scan. The
 * scan-results broadcast then sends 4, which goes straight to 6 when no access point is missing
 * from the local store, and otherwise falls into 5 to query the server. Message 6 matches scanned
 * access points against the registry and reports them.
 */
package com.elbebex.wifilocating.sdk.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenrovio.wifikey.wifilocating.DeviceInfo;
import com.fenrovio.wifikey.wifilocating.remote.wifi.OneKeyQuery;
import com.fenrovio.wifikey.wifilocating.remote.wifi.response.OneKeyQueryResponseBean;
import com.fenrovio.wifikey.wifilocating.wifi.ApInfo;
import com.elbebex.wifilocating.config.SdkConfig;
import com.elbebex.wifilocating.sdk.api.QueryApi;
import com.elbebex.wifilocating.sdk.api.model.QueryApJSON;
import com.elbebex.wifilocating.sdk.ap.AccessPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class QueryBizHandler extends Handler {

    final WifiQueryManager owner;

    QueryBizHandler(WifiQueryManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what)
            {
                default:
                    return;
                case 0:
                    if (owner.masterKeyManager.isMasterKeyInstalled())
                    {
                        owner.finish(QueryResultStatus.WiFiMasterKeyInstalled);
                        return;
                    }
                    obtainMessage(2).sendToTarget();
                    return;
                case 1:
                    // Only sends the request; ConfigResponseHandler continues the chain with
                    // message 3 or ends it.
                    QueryApi.queryApPwd(owner.context, owner.connectionHelper, SdkConfig.getInstance(owner.context), owner.configHandler);
                    return;
                case 2:
                    ConnectivityManager cm = (ConnectivityManager)owner.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    new StringBuilder("isMobileNetworkAvailable:").append(ni != null && ni.isConnected());
                    // A null NetworkInfo, returned when the device has no mobile network type,
                    // counts as not connected.
                    if ((ni == null) || (!ni.isConnected())) {
                        owner.finish(QueryResultStatus.NotIsMobileNetwork);
                        return;
                    }

                    obtainMessage(1).sendToTarget();
                    return;
                case 3:
                    if (!owner.wifiManager.isWifiEnabled())
                    {
                        // wait up to about five seconds for wifi to come up
                        int i = 0;
                        // i counts failed checks, and the loop breaks once a check fails with i at
                        // 10, so there are at most 11 checks and 10 sleeps of 500 ms; an
                        // interrupted sleep still counts as one attempt.
                        int k = i;
                        do
                        {
                            if (owner.wifiManager.isWifiEnabled()) {
                                k = i;
                                break;
                            }

                            k = i + 1;
                            if (i >= 10) {
                                break;
                            }

                            try
                            {
                                Thread.sleep(500L);
                                i = k;
                            } catch (InterruptedException interruptedException) {
                                i = k;
                                StringBuilder errorMessage = new StringBuilder("Error while waiting for openning wifi:").append(interruptedException.getMessage());
                            }
                        } while (true);
                    }

                    // Checked again because the loop can also end by running out of attempts.
                    if (!owner.wifiManager.isWifiEnabled())
                    {
                        owner.finish(QueryResultStatus.WiFiDisabled);
                        return;
                    }
                    // Set before scanNow so that the scan-results broadcast, handled in
                    // WifiBroadcastTask, turns into message 4 rather than only refreshing the
                    // lists.
                    owner.scanPending = true;
                    owner.wifiStatus.scanNow();
                    return;
                case 4:
                    // An empty unsavedAps means no server query is needed; otherwise there is no
                    // return, and control falls through into case 5.
                    if (owner.unsavedAps.size() <= 0)
                    {
                        obtainMessage(6).sendToTarget();
                        return;
                    }
                case 5:
                    // Case 5 is also reached directly when handleQueryResponse sees an invalid
                    // device key; either way every scanned access point is sent, not just the
                    // unsaved ones.
                    ArrayList<ApInfo> apInfos = new ArrayList();
                    for (Iterator<AccessPoint> iterator = owner.scannedAps.iterator(); iterator.hasNext(); )
                    {
                        AccessPoint accessPoint = iterator.next();
                        apInfos.add(new ApInfo(accessPoint.ssid, accessPoint.bssid));
                    }
                    // This call hands back its response directly, so the request runs on this
                    // background thread and the chain waits for it.
                    OneKeyQueryResponseBean response = OneKeyQuery.queryOneKey(apInfos, DeviceInfo.getInstance(owner.context.getApplicationContext()));
                    if (OneKeyQuery.isSuccess(response))
                    {
                        Map<String,Map<String,String>> aps = response.getAps();
                        if (aps.keySet().size() > 0) {
                            for (String bssid : aps.keySet())
                            {
                                if (!owner.apRegistry.containsBssid(bssid)) {
                                    // BSSIDs that are already registered keep their existing
                                    // entry.
                                    owner.apRegistry.put(bssid, new QueryApJSON.Ap());
                                }
                            }
                        }
                        // Saving after registration records, for each scanned access point,
                        // whether the registry now knows its BSSID.
                        owner.saveAps();
                        owner.refreshScanResults();
                        owner.bizHandler.obtainMessage(6).sendToTarget();
                        return;
                    }
                    owner.finish(QueryResultStatus.SysError);
                    return;
                case 6:
                    int limit = owner.maxResults;
                    // collects the known access points, which finish hands to the callback
                    List<Ap> matchedAps = owner.foundAps;
                    if ((owner.scannedAps.size() != 0) && (owner.apRegistry.size() != 0))
                    {
                        int count = 0;
                        for (Iterator<AccessPoint> iterator = owner.scannedAps.iterator(); iterator.hasNext();)
                        {
                            // A limit of zero or less means no cap. With the default of 3 and five
                            // registered access points scanned, only the first three in scannedAps
                            // order are added.
                            if (count >= ((limit <= 0) ? owner.scannedAps.size() : limit))
                                break;
                            AccessPoint accessPoint = iterator.next();
                            if (owner.apRegistry.contains(accessPoint))
                            {
                                matchedAps.add(new Ap(accessPoint.ssid, accessPoint.bssid));
                                count++;
                            }
                        }
                    }
                    // Without a match there is no result to report: the callback is skipped, and the
                    // app's own timeout tells that nothing was found.
                    owner.finish(matchedAps.isEmpty() ? null : QueryResultStatus.Success);
                    return;
            }
    }
}
