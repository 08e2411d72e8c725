/*
 * Reads the clipboard, takes the text between the first and second '&' as an invite code, and
 * looks up who it belongs to. getInviteHelpCode does the parsing and hands the code to
 * getInviteInfo. getInviteInfo first asks InviteModel for the current invite status. Only when
 * that status is not set does it fetch the inviting user and show an invite dialog. The clipboard
 * is cleared as soon as the first lookup answers, on success or on error.
 */
package com.pritania.util

import android.text.TextUtils
import com.silas.toast.ToastUtil
import com.pritania.BaseActivity
import com.pritania.cache.user.SpUser
import com.pritania.entity.InvitedUserBean
import com.pritania.model.InviteModel
import com.pritania.plugs.CommonCallBackErrorMsg
import com.pritania.util.log.KLog

object InviteSchemeHelper {

    /**
     * 获取邀请码，并且显示对话框
     */
    @JvmStatic
    fun getInviteHelpCode(activity: BaseActivity) {
        // Any exception while reading or parsing the clipboard is only printed, so malformed text
        // leaves the screen unchanged.
        try {
            KLog.e("fuck===", "getRankingHelpCode -- ${activity.javaClass.simpleName}")
            val copy = ClipboardUtil.getCopy(activity)
            if (TextUtils.isEmpty(copy)) {
                return
            }

            KLog.e("fuck==", "copy=$copy")
            // Example: for "ab&XYZ&cd" the '&' characters sit at 2 and 6, so index1 is 3 and
            // index2 is 7.
            val index1 = getPosition(copy, 1, '&')
            val index2 = getPosition(copy, 2, '&')
            if (index1 != -1 && index2 != -1) {
                // The end index2 - 1 stops before the second '&', so the example yields "XYZ".
                val inviteCode = copy.substring(index1, index2 - 1)
                if (!TextUtils.isEmpty(inviteCode)) {
                    KLog.e("fuck=", "=id=$inviteCode")
                    getInviteInfo(inviteCode, activity)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getInviteInfo(id: String, activity: BaseActivity) {
        InviteModel.getInstance().getInvitedInfo(object: CommonCallBackErrorMsg<InvitedUserBean> {
            override fun onCallBack(bean: InvitedUserBean?) {
                try {
                    ClipboardUtil.clearClipboard(activity)
                    // A null bean or a true isStatus ends the flow before the user lookup.
                    if (bean == null || bean.isStatus) {
                        return
                    }
                    InviteModel.getInstance().getInvitedUser(id, object : CommonCallBackErrorMsg<InvitedUserBean> {
                        override fun onCallBack(bean1: InvitedUserBean?) {
                            // No dialog is shown when the code resolves to the logged-in user's
                            // own name.
                            if (bean1 == null || bean1.name == SpUser.getUserInfo().name) {
                                return
                            }
                            // This is reached only when isStatus was false, so that is the status
                            // the dialog receives.
                            DialogUtil.showInviteInfoDialog(activity, bean.isStatus, false,
                                    id, bean1.name, bean1.img, null)
                        }

                        override fun onError(errMsg: String) {
                            ToastUtil.show(errMsg)
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(errMsg: String?) {
                try {
                    // This clearing has its own guard, so a failure here still lets the toast
                    // below show.
                    ClipboardUtil.clearClipboard(activity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                ToastUtil.show(errMsg)
            }
        })
    }

    /**
     * 获取指定字符第 ciShu 次出现之后的位置，找不到返回 -1
     */
    fun getPosition(str: String, ciShu: Int, symbol: Char): Int {
        // The count changes only on a symbol, so the first index where it equals ciShu is that
        // symbol, and index + 1 is the position just after it.
        var countNum = 0
        str.toCharArray().forEachIndexed { index, item ->
            if (item == symbol) {
                countNum++
            }
            if (countNum == ciShu) {
                return index + 1
            }
        }
        return -1
    }
}
