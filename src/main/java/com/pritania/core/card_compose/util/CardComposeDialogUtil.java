package com.pritania.core.card_compose.util;

import com.pritania.BaseActivity;
import com.pritania.util.DialogUtil;

/**
 * Dialogs of the card album (图鉴), shown with the app's common dialogs.
 */
public class CardComposeDialogUtil {

    /**
     * The album's rules, in the rule dialog the other activities use.
     */
    public static void showCardComposeRule(BaseActivity activity) {
        // The rules are one string with \n between the numbered points; the dialog itself is
        // shared with other screens.
        DialogUtil.showRuleDialog(activity.getSupportFragmentManager(),
                "（1）参与方式 图鉴按类别分页展示卡片，用户收集某件奖品所需的全部卡片后即可合成，合成成功即获得该奖品。\n" +
                        "（2）奖品记录 点击【奖品记录】可查看合成中和待领取的奖品，待领取的奖品请及时领取。\n" +
                        "（3）注意事项 活动期间如果发现恶意，不正当的刷奖行为，我方有权取消获奖资格，并封停账号。");
    }
}
