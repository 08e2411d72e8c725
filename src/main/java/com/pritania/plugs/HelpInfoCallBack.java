/*
 * Delivers a parsed HelpInfoBean, or an error message string otherwise.
 */
package com.pritania.plugs;

import com.pritania.entity.HelpInfoBean;

/**
 * 助力信息回调
 */
public interface HelpInfoCallBack {
    void OnHelpInfo(HelpInfoBean helpInfoBean);

    void onError(String errorMsg);
}
