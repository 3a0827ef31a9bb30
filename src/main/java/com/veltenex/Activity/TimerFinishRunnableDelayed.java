package com.veltenex.Activity;

/**
 * Timer callback that closes the listening screen.
 */
class TimerFinishRunnableDelayed implements Runnable {
    final TimerStartClickListener owner;

    TimerFinishRunnableDelayed(TimerStartClickListener timerStartClickListener) {
        this.owner = timerStartClickListener;
    }

    @Override
    public void run() {
        this.owner.activity.finish();
    }
}
