/*
 * Shows a bottom sheet of string options from a ShowBottomMenuEvent and reports the picked
 * option's original index through a React Native Callback. show() copies the event's fields, moves
 * the cancel option out of the list into a separate button, builds the adapter and shows the
 * sheet. onCreateView later attaches that adapter and lays out the header and the cancel button.
 * Because the cancel entry is removed, the adapter shifts rows at or past cancelIndex up by one,
 * so destructive highlighting and clicks keep using the caller's indexes.
 */
package com.sylara.core.ui.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.Callback;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sylara.core.R;
import com.sylara.core.events.ShowBottomMenuEvent;

import java.util.ArrayList;

public class BottomMenu extends BottomSheetDialogFragment {

  private RecyclerView.Adapter adapter;
  private ArrayList<Object> options;
  private Callback callback;
  private String title;
  private Integer cancelIndex;
  private Integer destructiveIndex;
  private Object cancelOption;

  public static BottomMenu show(FragmentActivity context, ShowBottomMenuEvent event) {
    BottomMenu menu = new BottomMenu();
    menu.title = event.title;
    menu.options = event.options;
    menu.callback = event.callback;
    menu.cancelIndex = event.cancelIndex;
    menu.destructiveIndex = event.destructiveIndex;

    if (menu.cancelIndex != null) {
      // intValue() selects remove(int index) rather than remove(Object); this removes from the
      // event's own list, since options holds the same reference.
      menu.cancelOption = menu.options.remove(menu.cancelIndex.intValue());
    }

    menu.adapter = new RecyclerView.Adapter<TextVH>() {
      @Override
      public TextVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = menu.getLayoutInflater().inflate(R.layout.action_sheet_option, parent, false);
        return new TextVH(view);
      }

      @Override
      public void onBindViewHolder(@NonNull TextVH holder, int position) {
        Object option = menu.options.get(position);
        int index = position;
        // Maps a visible row back to its index in the caller's list: with options A,B,C,D and
        // cancelIndex 1, B is removed, so rows 0,1,2 (A,C,D) report 0,2,3.
        if (menu.cancelIndex != null && menu.cancelIndex <= position) {
          index = position + 1;
        }

        // destructiveIndex uses the caller's indexes, so it is compared against the mapped index,
        // not the row position.
        boolean isDestructive = menu.destructiveIndex != null && index == menu.destructiveIndex.intValue();
        boolean isLast = position == menu.options.size() - 1;
        holder.bind((String) option, isDestructive, isLast);

        final int clickIndex = index;
        // Dismisses the sheet, then reports the mapped index, so the callback gets the caller's
        // index.
        holder.itemView.setOnClickListener((v) -> {
          menu.dismiss();
          menu.callback.invoke(clickIndex);
        });
      }

      @Override
      public int getItemCount() {
        return menu.options.size();
      }
    };

    menu.show(context.getSupportFragmentManager(), menu.getTag());

    return menu;
  }

  @NonNull
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.action_sheet, container, false);
    setupViews(view);
    return view;
  }

  private void setupViews(View rootView) {
    RecyclerView list = rootView.findViewById(R.id.options_list);
    // Manager disables scrolling on both axes, so the RecyclerView does not scroll its rows
    // itself.
    list.setLayoutManager(new Manager(getContext()));
    list.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    TextView title = rootView.findViewById(R.id.title);

    // Hidden header
    if (this.title == null) {
      rootView.findViewById(R.id.header).setVisibility(View.GONE);
      rootView.findViewById(R.id.header_divider).setVisibility(View.GONE);
    }

    if (this.title != null) {
      title.setText(this.title);
    } else {
      title.setVisibility(View.GONE);
    }

    // cancelOption is set only when show() extracted one; the button reports cancelIndex itself,
    // which matches the caller's original list.
    if (this.cancelOption != null) {
      TextView cancelButton = rootView.findViewById(R.id.cancel_button);
      View divider = rootView.findViewById(R.id.divider);
      cancelButton.setText((String) this.cancelOption);
      cancelButton.setOnClickListener(v -> {
        dismiss();
        callback.invoke(cancelIndex);
      });
      divider.setVisibility(View.VISIBLE);
      cancelButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Row holder whose item view is the inflated TextView itself; bind colours destructive rows red
   * and clears the background of the last row.
   */
  private static class TextVH extends RecyclerView.ViewHolder {

    public TextVH(@NonNull View itemView) {
      super(itemView);
    }

    public void bind(String title, boolean isDestructive, boolean isLast) {
      TextView view = (TextView) itemView;
      view.setText(title);
      if (isDestructive) {
        view.setTextColor(Color.RED);
      }
      if (isLast) {
        view.setBackground(null);
      }
    }
  }

  class Manager extends LinearLayoutManager {

    public Manager(Context context) {
      super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
      return false;
    }

    @Override
    public boolean canScrollHorizontally() {
      return false;
    }
  }
}
