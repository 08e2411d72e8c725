/*
 * Polls two bidding endpoints in the background and reschedules itself with an exact wakeup alarm
 * aimed at AlarmReceive. Each start posts a main-thread coroutine. When isShowSuccess is set, it
 * fetches winning bids, then always fetches outbid info. It stores each list in LiveData and sends
 * handler message 2 or 1 to open matching dialogs. The flag fields carry state between starts for
 * as long as this service instance lives.
 */
package com.pritania.core.zero_bidding

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import com.pritania.MyApplication
import com.pritania.cache.token.SpToken
import com.pritania.core.zero_bidding.dialog.ZeroBiddingFailureMoreDialog
import com.pritania.core.zero_bidding.entity.OutBiddingInfo
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess
import com.pritania.http.RetrofitUtils
import com.pritania.util.DateUtil
import com.pritania.util.DialogUtil
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyBiddingService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Dispatchers.Main dispatches instead of running inline, so this body runs after
        // onStartCommand returns and reads the isShowSuccess value set below in the same call.
        CoroutineScope(Dispatchers.Main).launch {
            if (isShowSuccess) {
                try {
                    val zeroBiddingService = RetrofitUtils.getService(ZeroBiddingService::class.java)
                    val result = zeroBiddingService.getBiddingSuccess(SpToken.getToken())
                    if (result != null && result.resultCode == 1 && result.resultBody != null) {
                        successBiddingResult.value = (result.resultBody as ZeroBiddingSuccess)?.list
                        val message = Message.obtain()
                        message.what = 2
                        handler.sendMessage(message)
                        // This is set only after the network call, so it affects the interval
                        // chosen by the next start, not this one.
                        isGetSuccess = true
                    } else {
                        successBiddingResult.value = null
                    }
                } catch (e: Exception) {
                }
            }
            try {
                val zeroBiddingService = RetrofitUtils.getService(ZeroBiddingService::class.java)
                val result = zeroBiddingService.getOutBiddingInfo(SpToken.getToken())
                if (result != null && result.resultCode == 1 && result.resultBody != null) {
                    outBiddingInfoResult.value = (result.resultBody as OutBiddingInfo)?.list
                    val message = Message.obtain()
                    message.what = 1
                    handler.sendMessage(message)
                } else {
                    outBiddingInfoResult.value = null
                }
            } catch (e: Exception) {
                outBiddingInfoResult.value = null
            }
        }
        val manager = getSystemService(ALARM_SERVICE) as AlarmManager
        val time = Calendar.getInstance()
        val hours = time.get(Calendar.HOUR_OF_DAY)
        val minute = time.get(Calendar.MINUTE)
        var timeCycle: Int
        // Inside a window with no success fetched yet, poll each minute and fetch successes;
        // otherwise poll every two minutes without them.
        if (checkTime(hours, minute) && !isGetSuccess) {
            timeCycle = 60 * 1000
            isShowSuccess = true
        } else {
            timeCycle = 2 * 60 * 1000
            isShowSuccess = false
            // Once a window's success fetch succeeds it is not repeated; clearing the flag outside
            // the windows lets the next window fetch again.
            if (!checkTime(hours, minute)) {
                isGetSuccess = false
            }
        }
        // This uses the ELAPSED_REALTIME_WAKEUP clock, so a one-minute cycle fires 60,000 ms from
        // now even while the device sleeps.
        val triggerAtTime = SystemClock.elapsedRealtime() + timeCycle
        val intent2 = Intent(this, AlarmReceive::class.java)
        // The same request code and intent return the same PendingIntent, so setExact replaces any
        // earlier pending alarm instead of adding one.
        val pendingIntent = PendingIntent.getBroadcast(this, 0, intent2, 0)
        manager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,triggerAtTime, pendingIntent)
        return super.onStartCommand(intent, flags, startId)
    }

    // True within a few minutes around 8:00, 16:00 and 0:00
    private fun checkTime(hours: Int, minute: Int): Boolean {
        // For example, 7:58 through 8:02 return true, while 7:57 and 8:03 return false.
        return (hours == 7 && minute > 57) || (hours == 8 && minute < 3) || (hours == 15 && minute > 57) || (hours == 16 && minute < 3) || (hours == 23 && minute > 57) || (hours == 0 && minute < 3)
    }

    /**
     * These hold the last fetched lists until the handler reads them; each is null after an
     * unsuccessful response.
     */
    var outBiddingInfoResult = MutableLiveData<List<OutBiddingInfo.OutBiddingInfoBean>?>()
    var successBiddingResult = MutableLiveData<List<ZeroBiddingSuccess.ZeroBiddingSuccessBean>?>()

    var isGetSuccess = false
    var isShowSuccess = false

    /**
     * The handler is created on the service's main thread, so messages are handled there after the
     * LiveData values were set.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // Without a tracked current activity, or when its name lacks the package string, the
            // message is dropped and no dialog is shown.
            val currentActivity = MyApplication.getActivityLifecycleHelper().currentActivity ?: return
            val className = currentActivity.localClassName
            if (!className.contains("com.pritania")) {
                return
            }
            if (msg?.what == 1) {
                val list = outBiddingInfoResult.value
                if (list != null) {
                    // Exactly one entry opens a single-item dialog; any other size, including an
                    // empty list, opens the list dialog.
                    if (list.size == 1) {
                        val availableListData = list[0]
                        DialogUtil.showZeroBiddingFailureDialog(MyApplication.getActivityLifecycleHelper().currentActivity, availableListData)
                    } else {
                        DialogUtil.showZeroBiddingFailureMoreDialog(MyApplication.getActivityLifecycleHelper().currentActivity, list, object : ZeroBiddingFailureMoreDialog.Listener {
                        })
                    }
                }
            } else if (msg?.what == 2) {
                val list = successBiddingResult.value
                if (list != null) {
                    if (list.size == 1) {
                        val zeroBiddingSuccessBean = list[0]
                        // The deadline is the parsed createDate plus 86,400,000 ms (one day), so a
                        // createDate of T ms yields T + 86,400,000; the loop below does the same
                        // for each entry.
                        zeroBiddingSuccessBean.endTime = DateUtil.stringToTimeMillis(zeroBiddingSuccessBean.createDate) + 24 * 60 * 60 * 1000
                        DialogUtil.showZeroBiddingSuccessDialog(MyApplication.getActivityLifecycleHelper().currentActivity, zeroBiddingSuccessBean)
                    } else {
                        for (zeroBiddingSuccessBean in list) {
                            zeroBiddingSuccessBean.endTime = DateUtil.stringToTimeMillis(zeroBiddingSuccessBean.createDate) + 1000 * 60 * 60 * 24
                        }
                        DialogUtil.showZeroBiddingSuccessMoreDialog(MyApplication.getActivityLifecycleHelper().currentActivity, list)
                    }
                }
            }
        }
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
