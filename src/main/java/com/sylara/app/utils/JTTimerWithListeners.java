package com.sylara.app.utils;

import android.os.CountDownTimer;
import androidx.annotation.NonNull;

/**
 * Timer class that makes it possible to add multiple finish and tick listeners.
 * Overriding {@link #onFinish()} or {@link #onTick(long)} stops the listeners from being notified.
 */

public class JTTimerWithListeners extends CountDownTimer {

    public interface TickListener {
        void onTick();
    }

    public interface FinishListener {
        void onFinish();
    }

    /**
     * Listeners run in the order they were added and can never be removed.
     */
    FunList<TickListener> tickListeners = new FunList<>();
    FunList<FinishListener> finishListeners = new FunList<>();

    public JTTimerWithListeners(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The cast picks FunList.forEach over Iterable.forEach, which would otherwise be ambiguous
        // for a lambda.
        tickListeners.forEach((FunList.Consumer<TickListener>) tickListener -> tickListener.onTick());
    }

    @Override
    public void onFinish() {
        finishListeners.forEach((FunList.Consumer<FinishListener>) finishListener -> finishListener.onFinish());
    }

    public void addTickListener(@NonNull TickListener tickListener) {
        tickListeners.add(tickListener);
    }

    public void addFinishListener(@NonNull FinishListener finishListener) {
        finishListeners.add(finishListener);
    }

}
