package com.pritania.core.select_skin;

import com.pritania.config.Constant;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines for the auto-scrolling exchange list of the select-skin screen: "恭喜用户12****78成功兑换 X",
 * built like the marquees of the other screens.
 */
public class PrizeHelper {

    public static List<String> getPrize() {
        String[] names = new String[]{"浪漫波比", "阿斯顿马丁-金", "孙悟空-全息碎影", "迷你币1000个", "特斯拉-珍珠白", "武则天-倪克斯神谕"};
        // The skin names are the default; builds with IS_SKIN false show the gadget names instead.
        if (!Constant.IS_SKIN) {
            names = new String[]{"iPhone13 Pro", "iPad Pro", "米家空气净化器", "京东购物卡 ¥2000", "Apple Watch Series 7", "HUAWEI 50 Pro"};
        }
        List<String> list = new ArrayList<>();
        for (String name : names) {
            // genUid is called once per line and masked by getShowName, giving the "12****78"
            // form.
            list.add(String.format("恭喜用户%s成功兑换 %s", DesensitizationUtils.getShowName(CommonUtil.genUid()), name));
        }
        return list;
    }
}
