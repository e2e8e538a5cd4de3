/*
 * Shows a dialog unless its key repeats the last key shown through this class or a fragment with
 * its tag is already attached.
 */
package com.sylara.app.ui.common;

import androidx.fragment.app.FragmentManager;

import com.sylara.app.rocky.controls.RockyFragmentDialog;

public abstract class RockyDialogManager {

  /**
   * Shared by all callers and never reset, so the same dialog cannot be shown again until a
   * different key has been shown.
   */
  private static int lastMessageHash = -1;

  public static void show(FragmentManager fragmentManager, RockyFragmentDialog rockyFragmentDialog){
    if (lastMessageHash != rockyFragmentDialog.getKey() && fragmentManager.findFragmentByTag(rockyFragmentDialog.getStringKey()) == null) {
      lastMessageHash = rockyFragmentDialog.getKey();
      rockyFragmentDialog.showDialog(fragmentManager, rockyFragmentDialog.getStringKey());
    }
  }
}
