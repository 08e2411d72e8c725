// Stand-in for the countdowntimer library (in.xiandan.countdowntimer), which is not served: its listener.
package in.xiandan.countdowntimer;

public interface OnCountDownTimerListener {

    /** Called on the main thread with the time still left, first right after start. */
    void onTick(long millisUntilFinished);

    void onFinish();

    /** Called when a running or paused timer is stopped before it finished. */
    void onCancel();
}
