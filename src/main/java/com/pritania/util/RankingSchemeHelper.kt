/*
 * Reads the clipboard, takes the text between the first and second '*' as a numeric user id, and
 * opens a help dialog for that user. getRankingHelpCode does the parsing and calls getHelpInfo.
 * getHelpInfo asks RankingModel for the user's info and picks the dialog to show. The clipboard is
 * cleared once that lookup answers, on success or on error.
 */
package com.pritania.util

import android.text.TextUtils
import com.silas.toast.ToastUtil
import com.pritania.BaseActivity
import com.pritania.cache.user.SpUser
import com.pritania.entity.HelpInfoBean
import com.pritania.model.RankingModel
import com.pritania.plugs.HelpInfoCallBack
import com.pritania.util.log.KLog

object RankingSchemeHelper {

    /**
     * 获取ID，帮助他助力
     */
    @JvmStatic
    fun getRankingHelpCode(activity: BaseActivity) {
        // A failure here is only printed and no dialog is shown.
        try {
            KLog.e("fuck===", "getRankingHelpCode -- ${activity.javaClass.simpleName}")
            val copy = ClipboardUtil.getCopy(activity)
            if (TextUtils.isEmpty(copy)) {
                return
            }

            KLog.e("fuck==", "copy=$copy")
            // Example: in "x*42*y" the '*' characters sit at 1 and 4, so index1 is 2 and index2 is
            // 5.
            val index1 = getPosition(copy, 1, '*')
            val index2 = getPosition(copy, 2, '*')
            if (index1 != -1 && index2 != -1) {
                // The end index2 - 1 excludes the second '*', so the example yields "42".
                val name = copy.substring(index1, index2 - 1)
                if (!TextUtils.isEmpty(name)) {
                    KLog.e("fuck=", "=id=$name")
                    getHelpInfo(name, activity)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getHelpInfo(id: String, activity: BaseActivity) {
        // Non-numeric text makes id.toInt() throw before the request starts, and the caller's try
        // block catches it.
        RankingModel.getInstance().getHelpInfo(activity, id.toInt(), object : HelpInfoCallBack {
            override fun OnHelpInfo(helpInfoBean: HelpInfoBean) {
                try {
                    ClipboardUtil.clearClipboard(activity)

                    // 自己给自己助力的情况
                    if (helpInfoBean.name == SpUser.getUserInfo().name) {
                        DialogUtil.showRankingHelpResultDialog(activity, id.toInt(), helpInfoBean.imgUrl,
                                helpInfoBean.name, "不可以自己给自己助力哦", "我也要拿福利")
                    } else {
                        DialogUtil.showRankingHelpDialog(activity, id.toInt(), helpInfoBean.imgUrl,
                                helpInfoBean.name, "看视频为他助力",
                                HelpNormalCallBack(activity, id, helpInfoBean))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(errorMsg: String) {
                ClipboardUtil.clearClipboard(activity)
                // Logged-in users see the error inside a result dialog with their own icon and
                // name, and everyone else gets a toast.
                if (SpUser.checkLogin()) {
                    DialogUtil.showRankingHelpResultDialog(activity, id.toInt(),
                            SpUser.getUserInfo().iconUrl, SpUser.getUserInfo().name,
                            errorMsg, "我也要拿福利")
                } else {
                    ToastUtil.show(errorMsg)
                }
            }
        })
    }

    /**
     * 获取指定字符第 ciShu 次出现之后的位置，找不到返回 -1
     */
    fun getPosition(str: String, ciShu: Int, symbol: Char): Int {
        // This matches InviteSchemeHelper.getPosition and returns the position just after the
        // ciShu-th symbol, or -1 if there are fewer than ciShu of them.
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
