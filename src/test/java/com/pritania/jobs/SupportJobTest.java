/*
 * Tests the customer service and feedback screens opened from the fifth tab's MineFragment. The
 * service test watches a video, posts a categorized question and a reply, and reads them back from
 * the screen's two lists. The validation test launches the service screen directly after startApp
 * and checks that a question needs both a category and non-blank text. The feedback test sends
 * feedback, sees the screen close, then checks that the records page loads a URL ending in the
 * user's uid.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.AppTest;
import com.pritania.R;
import com.pritania.activity.FeedbackActivity;
import com.pritania.activity.H5Activity;
import com.pritania.cache.user.SpUser;
import com.pritania.config.Constant;
import com.pritania.core.customer.CustomerServiceActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.SimpleAlertDialog;
import com.pritania.fragment.MineFragment;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/** Jobs 51 (customer service) and 52 (feedback). */
public class SupportJobTest extends AppTest {

    @Test
    public void customerServiceOpensAfterAVideoAndListsTheQuestionAndTheUsersReply() {
        MainActivity main = startApp();
        // Tab index 4 holds MineFragment.
        tab(main, 4);
        click(fragment(main, MineFragment.class).getView().findViewById(R.id.iv_call_service));
        SimpleAlertDialog alert = dialog(main, SimpleAlertDialog.class);
        assertNotNull(alert);
        assertTrue(texts(alert), texts(alert).contains("观看广告进入客服中心"));
        click(alert.getDialog().findViewById(R.id.tv_confirm));
        // After the video the next screen started is the one that follow takes as the service
        // screen.
        waitFor("the video", () -> shadowOf(main).peekNextStartedActivity() != null);
        CustomerServiceActivity service = follow(main);

        RadioButton coin = service.findViewById(R.id.rb_customer_type_coin);
        reachable(coin);
        coin.performClick();
        ((EditText) service.findViewById(R.id.et_customer_content)).setText("金币没有到账");
        click(service.findViewById(R.id.tv_customer_commit));
        // The question reaches the list only after the server answers, so the toast is checked
        // after the wait.
        waitFor("the question in the list", () -> texts(service).contains("金币没有到账"));
        assertEquals("提交成功", toast());
        String shown = texts(service.findViewById(R.id.rv_customer_message));
        // The row shows the chosen category and the submitted state.
        assertTrue(shown, shown.contains("金币") && shown.contains("已提交"));

        ((EditText) service.findViewById(R.id.et_customer_reply)).setText("订单号 n-1");
        click(service.findViewById(R.id.tv_customer_reply));
        RecyclerView replies = service.findViewById(R.id.rv_customer_reply);
        waitFor("the reply", () -> texts(replies).contains("订单号 n-1"));
    }

    @Test
    public void aQuestionNeedsACategoryAndText() {
        startApp();
        CustomerServiceActivity service = launch(CustomerServiceActivity.class);
        View commit = service.findViewById(R.id.tv_customer_commit);
        ((EditText) service.findViewById(R.id.et_customer_content)).setText("金币没有到账");
        click(commit);
        // Text alone is refused until a category is chosen.
        assertEquals("请选择问题类型", toast());
        RadioButton order = service.findViewById(R.id.rb_customer_type_order);
        reachable(order);
        order.performClick();
        ((EditText) service.findViewById(R.id.et_customer_content)).setText("  ");
        idle(1000);
        click(commit);
        assertEquals("请输入问题描述", toast());
        RecyclerView messages = service.findViewById(R.id.rv_customer_message);
        // Neither refused question was added to the message list.
        assertTrue(texts(messages), !texts(messages).contains("关于订单"));
    }

    @Test
    public void feedbackIsSentAndClosesTheScreenButNotWhenEmpty() {
        MainActivity main = startApp();
        tab(main, 4);
        click(fragment(main, MineFragment.class).getView().findViewById(R.id.iv_feedback));
        FeedbackActivity feedback = follow(main);
        View send = feedback.findViewById(R.id.tv_confirm);
        click(send);
        // Sending empty feedback shows the toast and keeps the screen open.
        assertEquals("请输入反馈内容", toast());
        assertTrue(!feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望多加一些皮肤");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("qq 12345");
        idle(1000);
        click(send);
        // The screen closes once the feedback is accepted, so the wait ends on isFinishing.
        waitFor("the answer", feedback::isFinishing);
        assertEquals("感谢您的反馈", toast());

        // 反馈记录: the replies page for this user
        FeedbackActivity again = launch(FeedbackActivity.class);
        click(again.findViewById(R.id.tv_title_right));
        H5Activity records = follow(again);
        // The records page URL is the fixed record address plus the user's uid, read from the
        // shadow of the platform WebView inside the page's web view.
        assertEquals(Constant.URL_FEEDBACK_RECORD + SpUser.getUserInfo().getUid(),
                shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) records.findViewById(R.id.web_view)).getView())
                        .getLastLoadedUrl());
    }

    /**
     * Unlike a null return, a missing fragment here fails the test at once with its class name.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
