/*
 * Backs a list of editable work-experience cards. getView inflates a fresh row for each position
 * and binds it with an ExperienceBinder, which receives a ValidationErrorsBinder as its inner
 * binder. Text watchers write edits straight into the Experience objects held in experiences. The
 * overridden notifyDataSetChanged keeps at least one entry by appending a blank Experience
 * whenever the list is empty, and then runs dataSetChangedListener.
 */
package com.sylara.app.ui.jobseeker;

import com.google.android.material.textfield.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.R;
import com.sylara.app.data.profile.model.Experience;
import com.sylara.app.rocky.Appearance;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.utils.Strings;

import java.util.ArrayList;
import java.util.List;

public class ProfileExperienceAdapter extends BaseAdapter {
    private int lastPosition = 0;
    private List<Experience> experiences = new ArrayList<>();
    private RockyRetrofitCallerInterface callerInterface;
    /**
     * When true, a bound row flags an empty position or company; it only takes effect on the next
     * getView, so set it before a rebind.
     */
    private boolean shouldValidate;
    /**
     * Runs after every notifyDataSetChanged, and addData also runs it directly, so one addData
     * call runs it twice.
     */
    private Runnable dataSetChangedListener;

    public void setShouldValidate(boolean shouldValidate) {
        this.shouldValidate = shouldValidate;
    }

    public void setDataSetChangedListener(Runnable dataSetChangedListener) {
        this.dataSetChangedListener = dataSetChangedListener;
    }

    public void setCallerInterface(RockyRetrofitCallerInterface callerInterface) {
        this.callerInterface = callerInterface;
    }

    public void setData(List<Experience> experiences) {
        // The caller's list is kept by reference rather than copied, so row edits and the blank
        // placeholder land in it. A null list becomes a new empty list, which then receives one
        // blank entry.
        this.experiences = experiences != null ? experiences : new ArrayList<Experience>();
        notifyDataSetChanged();
    }

    public List<Experience> getData() {
        // Returns the live list, including any blank placeholder, so it reflects typing without a
        // rebind.
        return experiences;
    }

    public void addData(Experience e) {
        if (e != null) {
            experiences.add(e);
            if (dataSetChangedListener != null) {
                dataSetChangedListener.run();
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // always keep at least one (empty) entry to edit
        if (experiences.isEmpty()) {
            experiences.add(new Experience());
        }
        // The placeholder is added before the super call, so the list view never sees a count of
        // zero.
        super.notifyDataSetChanged();
        if (dataSetChangedListener != null) {
            dataSetChangedListener.run();
        }
    }


    @Override
    public int getCount() {
        return experiences.size();
    }

    @Override
    public Object getItem(int position) {
        return experiences.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an entry's id shifts down when an earlier entry is removed.
        return position;
    }

    protected class ExperienceBinder extends JTBinder<Experience> {
        @InjectView(R.id.position_edit)
        EditText positionEdit;
        @InjectView(R.id.company_edit)
        EditText companyEdit;
        @InjectView(R.id.remove_position_btn)
        View removeBtnLayout;
        @InjectView(R.id.card_title)
        TextView cardTitle;

        /**
         * The model last bound, which the watchers and the remove button act on instead of a
         * position index.
         */
        Experience currExperience;

        public ExperienceBinder(View itemView, JTBinder<Experience>... innerBinders) {
            super(itemView, innerBinders);
        }

        public void bindTo(int position, Experience model) {
            // Cards are numbered from one: position 0 shows the job_number text followed by 1.
            cardTitle.setText(String.format("%s %s", Strings.getText(R.string.job_number), position + 1));
            bindTo(model);
        }

        @Override
        public void bindTo(Experience model) {
            super.bindTo(model);
            currExperience = model;
            // setText runs before the watcher is added, so filling the field does not write back
            // into the model.
            positionEdit.setText(model.position);
            positionEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes through to the shared Experience, which is the same object getData
                    // returns.
                    currExperience.position = s.toString();
                    updateRemoveBtnVisibility();
                }
            });
            companyEdit.setText(model.company);
            companyEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    currExperience.company = s.toString();
                    updateRemoveBtnVisibility();
                }
            });
            updateRemoveBtnVisibility();
        }

        /**
         * Hides the button only when the single entry reports itself empty, as with an untouched
         * placeholder. With two entries the button shows even if both are blank. Because it reads
         * the adapter-wide list, typing in the only card reveals the button.
         */
        private void updateRemoveBtnVisibility() {
            if (experiences.size() == 1 && experiences.get(0).isEmpty()) {
                removeBtnLayout.setVisibility(View.GONE);
            } else {
                removeBtnLayout.setVisibility(View.VISIBLE);
            }
        }

        @OnClick(R.id.remove_position_btn)
        protected void removePosition() {
            // List.remove(Object) drops the first element equal to currExperience. If that empties
            // the list, notifyDataSetChanged adds a new blank entry.
            experiences.remove(currExperience);
            notifyDataSetChanged();
        }
    }


    protected class ValidationErrorsBinder extends JTBinder<Experience> {
        @InjectView(R.id.position_edit_layout)
        TextInputLayout positionEditLayout;
        @InjectView(R.id.company_edit_layout)
        TextInputLayout companyEditLayout;
        @InjectView(R.id.position_edit)
        EditText positionEdit;
        @InjectView(R.id.company_edit)
        EditText companyEdit;

        public ValidationErrorsBinder(View itemView, JTBinder<Experience>... innerBinders) {
            super(itemView, innerBinders);
        }

        @Override
        public void bindTo(Experience model) {
            super.bindTo(model);
            // Errors are only set here, never cleared; each getView inflates a new row, so a
            // rebind starts with no error shown.
            if (shouldValidate) {
                if (!Strings.hasValue(model.position)) {
                    positionEditLayout.setError(Strings.getText(R.string.empty_field_position));
                    // Focus is requested 100 ms later through the view's queue. If both fields are
                    // empty, the company request runs second and ends up holding focus.
                    positionEdit.postDelayed(() -> positionEdit.requestFocus(), 100);
                }
                if (!Strings.hasValue(model.company)) {
                    companyEditLayout.setError(Strings.getText(R.string.empty_field_company));
                    companyEdit.postDelayed(() -> companyEdit.requestFocus(), 100);
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored: every call inflates a new row and creates new binders, so no
        // binder state carries over between positions.
        View view = inflate(
                R.layout.profile_experience_row,
                parent);

        ExperienceBinder binder = new ExperienceBinder(view, new ValidationErrorsBinder(view));
        Experience model = experiences.get(position);
        binder.bindTo(position, model);
        // Only the row at position 2 gets a 48 dp bottom margin, converted to pixels; the other
        // rows keep the layout's margin.
        if (position == 2) {

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            int pixelMargin = Appearance.dpToPx(48);
            params.bottomMargin = pixelMargin;
        }
        return view;
    }


    protected View inflate(int layoutId, ViewGroup parent) {
        // Passing the parent gives the row the parent's layout params, and attachToRoot false
        // leaves attaching the row to the list.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
