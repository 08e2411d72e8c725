// Stand-in for the countdowntimer library (in.xiandan.countdowntimer), which is not served: a countdown
// with pause and resume, driven by a main-looper Handler.
package in.xiandan.countdowntimer;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts millisInFuture down in steps of countDownInterval. start() ticks at once with the full
 * time, then once per interval; when no time is left the timer is reset and onFinish is called.
 * pause() keeps the time last ticked, resume() goes on from there. After stop() or the finish, the
 * next start() begins again from millisInFuture. All callbacks run on the main thread.
 */
public class CountDownTimerSupport {

    private enum State { START, PAUSE, FINISH }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mMillisInFuture;
    private final long mCountDownInterval;
    private long mMillisUntilFinished;
    /** Length of the step now waiting in the handler. */
    private long mStep;
    private State mState = State.FINISH;
    private OnCountDownTimerListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mMillisUntilFinished -= mStep;
            mStep = 0;
            if (mMillisUntilFinished <= 0) {
                mState = State.FINISH;
                mMillisUntilFinished = mMillisInFuture;
                if (mListener != null) {
                    mListener.onFinish();
                }
                return;
            }
            if (mListener != null) {
                mListener.onTick(mMillisUntilFinished);
            }
            mStep = Math.min(mCountDownInterval, mMillisUntilFinished);
            mHandler.postDelayed(this, mStep);
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
        mMillisUntilFinished = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        mListener = listener;
    }

    public void start() {
        if (mState == State.START) {
            return;
        }
        mState = State.START;
        mStep = 0;
        mHandler.post(mTick);
    }

    public void pause() {
        if (mState == State.START) {
            mHandler.removeCallbacks(mTick);
            mStep = 0;
            mState = State.PAUSE;
        }
    }

    public void resume() {
        if (mState == State.PAUSE) {
            start();
        }
    }

    public void stop() {
        if (mState == State.FINISH) {
            return;
        }
        mHandler.removeCallbacks(mTick);
        mMillisUntilFinished = mMillisInFuture;
        mState = State.FINISH;
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    public boolean isStart() {
        return mState == State.START;
    }
}
