/*
 * Asks the user to confirm leaving, with a cancel button and a reward-claim area. Each of them
 * dismisses the dialog and then notifies the listener set through setListener. When the score held
 * by ScoreManager is above 8500, the reward texts switch to a fixed amount of 50 with different
 * wording. onStart sizes the window to 80% of the display width and 60% of its height, and
 * onResume plays a coin-drop sound the first time the dialog resumes.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.common.ScoreManager;

public class QuitDialog extends DialogFragment {

    /**
     * May stay null if setListener is never called; both click handlers check for that before
     * calling it.
     */
    private Listener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    /**
     * Makes onResume play the sound only once per fragment instance, not each time the dialog
     * comes back to the foreground.
     */
    private boolean isResume;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_quit, container, false);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        RelativeLayout rlGetScore = view.findViewById(R.id.rl_getScore);
        TextView scoreCount = view.findViewById(R.id.score_count);
        TextView scoreType = view.findViewById(R.id.score_type);
        TextView tvTitle = view.findViewById(R.id.tv_title);

        // dismissAllowingStateLoss does not throw if the host has already saved its state. The
        // listener runs after dismissal has been requested.
        tvCancel.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCancel();
            }
        });

        rlGetScore.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onConfirm();
            }
        });

        // The comparison is strict, so a score of exactly 8500 keeps the layout's default texts.
        if(ScoreManager.getInstance().getScore()>8500){
            scoreCount.setText(String.valueOf(50));
            scoreType.setText("个活跃度");
            tvTitle.setText("有活跃度福利未领取");
        }


        return view;
    }


    //外部和dialog 自建回调 业务操作
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //获取屏幕宽、高用
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        //设置昏暗度，0为不昏暗，1为全黑
        lp.dimAmount = 0.8f;

        // On a 1080×2340 display this gives a window of 864 by 1404 pixels.
        lp.width = (int) (dm.widthPixels * 0.8);
        lp.height = (int) (dm.heightPixels * 0.6);
        dialogWindow.setAttributes(lp);

    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isResume){
            // create returns null when the sound cannot be prepared, hence the check. Releasing on
            // completion frees the player without keeping a reference to it.
            MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.base_coin_drop);
            if (mp != null){
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
            isResume = true;
        }

    }

    /**
     * Receives the outcome of the two buttons; both methods are called from click handlers after
     * dismissal is requested.
     */
    public interface Listener {
        void onCancel();

        void onConfirm();
    }

}
