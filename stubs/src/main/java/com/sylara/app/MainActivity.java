package com.sylara.app;
public class MainActivity extends androidx.appcompat.app.AppCompatActivity {
  public boolean isCurrentFragment(androidx.fragment.app.Fragment f) { return false; }
  public void closeFragment() {}
  public androidx.fragment.app.Fragment getCurrentFragment() { return null; }
  public boolean isInForeground() { return true; }
}
