// Stand-in for the countdowntimer library (in.xiandan.countdowntimer), which is not served: a listener with no-op bodies.
package in.xiandan.countdowntimer;

public abstract class SimpleOnCountDownTimerListener implements OnCountDownTimerListener {

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}
