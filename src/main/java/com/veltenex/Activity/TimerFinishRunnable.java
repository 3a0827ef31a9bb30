package com.veltenex.Activity;

/**
 * Timer callback that closes the listening screen.
 */
class TimerFinishRunnable implements Runnable {
    final TimerStartClickListener owner;

    TimerFinishRunnable(TimerStartClickListener timerStartClickListener) {
        this.owner = timerStartClickListener;
    }

    @Override
    public void run() {
        this.owner.activity.finish();
    }
}
