/*
 * Handles the result of an Install Referrer connection: it reads the referrer details when setup
 * succeeds, closes the client, and stores the referrer in ConfigStore the first time one is seen.
 * Later results are compared with the stored referrer and tagged as the same or different, and a
 * difference is logged only once. A bundle is reported to EventReporter when a difference is first
 * found, and also for the first two callbacks overall.
 */
package app.core;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class InstallReferrerReceiver implements InstallReferrerStateListener {
   public InstallReferrerClient client;

   public void onInstallReferrerServiceDisconnected() {
   }

   public void onInstallReferrerSetupFinished(int responseCode) {
      ReferrerDetails response = null;
      // Response code 0 is the referrer API's OK code. Any other code leaves response null, so the
      // defaults below are reported.
      if (responseCode == 0) {
         try {
            response = this.client.getInstallReferrer();
         } catch (RemoteException e) {
         }
      }
      // The connection is ended whether or not details were read.
      this.client.endConnection();

      long refClickTs = 0L;
      long installBeginTs = 0L;
      String referrer = "RF_NA";
      boolean shouldLog = false;
      String text = "RF_NA";
      if (response != null) {
         String responseReferrer = response.getInstallReferrer();
         refClickTs = response.getReferrerClickTimestampSeconds();
         installBeginTs = response.getInstallBeginTimestampSeconds();
         if (!ConfigStore.hasReferrerData()) {
            long chanceCount = ConfigStore.getLongValue("sp_key_chl_c_cge_c", 0L);
            ConfigStore.putLongValue("sp_key_chl_c_cge_c", chanceCount + 1L);
            ConfigStore.setReferrerData(responseReferrer, refClickTs, installBeginTs);
            StatsManager.log("referrer_api_bn", "");
            text = "same_nw";
         } else {
            String storedReferrer = ConfigStore.getReferrerData().data;
            if (storedReferrer.equals(responseReferrer)) {
               text = "same_rl";
            } else if (ConfigStore.getLongValue("sp_key_referrer_api_diff_log", 0L) == 0L) {
               text = "diff_rf&" + storedReferrer;
               ConfigStore.putLongValue("sp_key_referrer_api_diff_log", 1L);
               shouldLog = true;
            }
         }

         referrer = responseReferrer;
      }

      long referrerCountStatsLimit = ConfigStore.getLongValue("sp_key_intall_referrer_count", 0L);
      // Forces reporting for the first two callbacks whatever their outcome: stored counts 0 and 1
      // pass, and 2 stops it.
      if (referrerCountStatsLimit < 2L) {
         ConfigStore.putLongValue("sp_key_intall_referrer_count", referrerCountStatsLimit + 1L);
         shouldLog = true;
      }

      if (shouldLog) {
         Bundle b = new Bundle();
         b.putString("result_code_s", "" + responseCode);
         b.putString("referrer_data_s", referrer);
         b.putString("text_s", text);
         b.putLong("referrer_click_ts_l", refClickTs);
         b.putLong("install_begin_ts_l", installBeginTs);
         EventReporter.report("neptune", 67285621, b);
      }

   }
}
