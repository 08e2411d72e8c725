package com.pritania.plugs;

/**
 * 兑换成功弹窗回调：确认 call()，关闭 onClose()
 */
public interface ExchangeSuccessCallBack {
    void call();

    /**
     * Dismissing the dialog reaches only onClose(), never call().
     */
    void onClose();
}
