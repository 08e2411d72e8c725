package com.pritania.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.silas.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfo;
import com.pritania.event.EventBusHelper;
import com.pritania.event.PassOneLineDataEvent;
import com.pritania.listener.OnFastClickListener;

/**
 * One-line levels, opened by OneLineActivity once the user has energy. No puzzle is played here:
 * choosing a level and confirming it spends the 1 energy a level costs, counts the level as
 * passed (PassOneLineDataEvent, on which OneLineActivity offers the welfare choice) and closes.
 */
public class SelectLevelActivity extends BaseActivity {
    private static final int LEVEL_COUNT = 9;

    private RadioGroup rgLevel;

    @Override
    protected int getLayout() {
        return R.layout.activity_select_level;
    }

    @Override
    protected void initLayout() {
        initToolBar("选择关卡", "", null);
        rgLevel = findViewById(R.id.rg_level);
        for (int i = 1; i <= LEVEL_COUNT; i++) {
            RadioButton rbLevel = new RadioButton(this);
            rbLevel.setId(i);
            rbLevel.setText(String.format("第%d关", i));
            rbLevel.setTextColor(ContextCompat.getColor(this, R.color.gold_FFE9BB));
            rgLevel.addView(rbLevel);
        }
        findViewById(R.id.tv_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                if (rgLevel.getCheckedRadioButtonId() == -1) {
                    ToastUtil.show("请选择关卡");
                    return;
                }
                String uid = SpUser.getUserInfo().getUid();
                if (UserInfo.getGameEnergy(uid) < 1) {
                    ToastUtil.show("体力不足");
                    return;
                }
                UserInfo.addGameEnergy(uid, -1);
                EventBusHelper.post(new PassOneLineDataEvent());
                finish();
            }
        });
    }
}
