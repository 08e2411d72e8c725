package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.config.ConfigManager;
import com.pritania.core.main.MainActivity;
import com.pritania.core.user.FindBackAccountActivity;
import com.pritania.core.user.UserInfoActivity;
import com.pritania.core.user.dialog.BindingDialog;
import com.pritania.core.user.dialog.BindingReplaceDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.fragment.MineFragment;
import com.pritania.util.DeviceUtils;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.enums.LoginPlatform;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/** Jobs 53 (bind QQ/WeChat, recover an account) and 54 (phone binding reward); their screens have no starter. */
public class AccountJobTest extends AppTest {

    @Test
    public void aTouristBindsQqAndKeepsTheAccount() {
        startApp();
        String uid = SpUser.getUserInfo().getUid();
        UserInfoActivity info = launch(UserInfoActivity.class);
        assertEquals("未绑定", ((TextView) info.findViewById(R.id.tv_binding_status)).getText().toString());

        click(info.findViewById(R.id.cl_binding_qq));
        BindingDialog binding = dialog(info, BindingDialog.class);
        assertTrue(texts(binding), texts(binding).contains("绑定QQ后，可用QQ登录找回当前账号的数据"));
        click(binding.getDialog().findViewById(R.id.tv_binding_auth));
        waitFor("the binding", () -> "绑定成功".equals(toast()));
        assertEquals(LoginPlatform.QQ, SpUser.getUserInfo().getLoginPlatform());
        assertEquals(uid, SpUser.getUserInfo().getUid());
        assertEquals("QQ", ((TextView) info.findViewById(R.id.tv_binding_status)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.tv_find_back_account).getVisibility());
    }

    @Test
    public void aQqAccountWithDataAsksWhichDataToKeepAndNeedsTheAgreement() {
        // this phone's QQ identity already has an account with coins
        qqIdentity("qq-old");
        String qqToken = login("2", ConfigManager.getInstance().getAD_ID() + "qq-old", "").get("token").getAsString();
        serverCall("app/takeIntegral", qqToken, json("integral", "500", "integralActivityId", "99995", "type", "1"));
        startApp();
        String uid = SpUser.getUserInfo().getUid();
        UserInfoActivity first = launch(UserInfoActivity.class);
        click(first.findViewById(R.id.cl_binding_qq));
        // the phone turned: the question keeps its platform
        UserInfoActivity turned = recreate(first);
        BindingDialog question = dialog(turned, BindingDialog.class);
        assertTrue(texts(question), texts(question).contains("绑定QQ后，可用QQ登录找回当前账号的数据"));
        click(question.getDialog().findViewById(R.id.tv_binding_cancel));
        click(turned.findViewById(R.id.cl_binding_qq));
        click(dialog(turned, BindingDialog.class).getDialog().findViewById(R.id.tv_binding_auth));
        waitFor("the choice", () -> dialog(turned, BindingReplaceDialog.class) != null);
        // turned again: the choice, whose accounts are not kept, closes
        UserInfoActivity info = recreate(turned);
        assertNull(dialog(info, BindingReplaceDialog.class));
        click(info.findViewById(R.id.cl_binding_qq));
        click(dialog(info, BindingDialog.class).getDialog().findViewById(R.id.tv_binding_auth));
        waitFor("the choice", () -> dialog(info, BindingReplaceDialog.class) != null);
        BindingReplaceDialog replace = dialog(info, BindingReplaceDialog.class);
        assertEquals("500", ((TextView) replace.getDialog().findViewById(R.id.tv_third_coin)).getText().toString());
        assertTrue(texts(replace), texts(replace).contains("检测到您的QQ账户有使用数据"));

        click(replace.getDialog().findViewById(R.id.cl_now_account));
        TextView confirm = replace.getDialog().findViewById(R.id.tv_confirm);
        assertEquals("绑定并覆盖", confirm.getText().toString());
        click(confirm);
        assertEquals("请先阅读并同意《用户协议》《隐私政策》", toast());
        ((CheckBox) replace.getDialog().findViewById(R.id.cb_agree_binding)).setChecked(true);
        idle(1000);
        click(confirm);
        waitFor("the binding", () -> "绑定成功".equals(toast()));
        assertEquals(uid, SpUser.getUserInfo().getUid());
        assertEquals(LoginPlatform.QQ, SpUser.getUserInfo().getLoginPlatform());
        assertEquals("QQ", ((TextView) info.findViewById(R.id.tv_binding_status)).getText().toString());
        assertEquals("token失效", serverAnswer("app/getAccountInfo", qqToken, json()).get("resultMsg").getAsString());
    }

    @Test
    public void recoveryListsTheOtherAccountUsedOnThisPhoneAndLogsIntoIt() {
        startApp();
        UserInfoActivity info = launch(UserInfoActivity.class);
        click(info.findViewById(R.id.tv_find_back_account));
        FindBackAccountActivity findBack = follow(info);
        // nothing else was used here
        click(findBack.findViewById(R.id.tv_start_find_back));
        waitFor("the search", () -> findBack.findViewById(R.id.cl_find_fail).getVisibility() == View.VISIBLE);

        // a QQ account used on this phone before
        String device = DeviceUtils.getDeviceId(RuntimeEnvironment.getApplication());
        String oldUid = login("2", "qq-before", device).get("uid").getAsString();
        FindBackAccountActivity again = launch(FindBackAccountActivity.class);
        click(again.findViewById(R.id.tv_start_find_back));
        waitFor("the list", () -> again.findViewById(R.id.cl_find_back_list).getVisibility() == View.VISIBLE);
        RecyclerView list = again.findViewById(R.id.rv_find_back);
        assertTrue(texts(list), texts(list).contains("旧账号"));
        click(again.findViewById(R.id.tv_confirm_find_back));
        assertEquals("请选择一个找回", toast());
        click(list.findViewHolderForAdapterPosition(0).itemView);
        click(again.findViewById(R.id.tv_confirm_find_back));
        waitFor("the recovery", () -> "找回成功".equals(toast()));
        assertEquals(oldUid, SpUser.getUserInfo().getUid());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aBoundPhoneAnswersWith500CoinsOnceItsScreenReportsSuccess() {
        MainActivity main = startApp();
        // on 我的, away from the 视频 tab whose playing feed earns coins by itself
        tab(main, 4);
        idle(1000);
        MineFragment mine = fragment(main, MineFragment.class);
        mine.onActivityResult(33, 0, null);
        idle(1000);
        assertNull(dialog(main, ScoreChangeTipDialog.class));
        double before = serverCall("app/getAccountInfo", SpToken.getToken(), json()).getAsJsonObject("resultBody").get("integral").getAsDouble();

        mine.onActivityResult(33, 33, null);
        waitFor("the reward", () -> dialog(main, ScoreChangeTipDialog.class) != null);
        assertEquals(before + 500, SpScore.getScore(), 0.001);
        assertEquals(before + 500, serverCall("app/getAccountInfo", SpToken.getToken(), json()).getAsJsonObject("resultBody").get("integral").getAsDouble(), 0.001);
        assertTrue(texts(dialog(main, ScoreChangeTipDialog.class)), texts(dialog(main, ScoreChangeTipDialog.class)).contains("继续获得"));
    }

    /** The identity the QQ sign-in stand-in gives on this phone. */
    private static void qqIdentity(String id) {
        RuntimeEnvironment.getApplication().getSharedPreferences("umeng_login_standin", Context.MODE_PRIVATE)
                .edit().putString("id_QQ", id).commit();
    }

    /** A login (type 2: QQ) of an account named 旧账号; androidId, when given, is the phone it came from. */
    private static JsonObject login(String type, String wxId, String androidId) {
        return serverCall("app/appLogin", null, json("wxId", wxId, "type", type, "name", "旧账号", "androidId", androidId))
                .getAsJsonObject("resultBody");
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

}
