/*
 * Countdown timer that posts a TimeChangedEvent on the app bus at every tick so any subscriber can
 * react to each interval; reaching the end posts nothing.
 */
package com.sylara.app.ui.common;

import android.os.CountDownTimer;

import com.sylara.app.App;
import com.sylara.app.events.TimeChangedEvent;

public class JTTimer extends CountDownTimer {

  public JTTimer(final long millisInFuture, final long countDownInterval) {
    super(millisInFuture, countDownInterval);
  }

  @Override
  public void onTick(final long millisUntilFinished) {
    App.getBus().post(new TimeChangedEvent());
  }

  @Override
  public void onFinish() {

  }
}
