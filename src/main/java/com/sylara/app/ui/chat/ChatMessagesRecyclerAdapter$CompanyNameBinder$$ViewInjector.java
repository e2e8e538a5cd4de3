/*
 * Looks up the company name TextView in a CompanyNameBinder row and assigns it to companyNameTxt;
 * reset clears the reference.
 */
package com.sylara.app.ui.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class ChatMessagesRecyclerAdapter$CompanyNameBinder$$ViewInjector<T extends ChatMessagesRecyclerAdapter.CompanyNameBinder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Throws with this description if the layout has no R.id.company_name_txt, so any layout
        // given to CompanyNameBinder must contain it.
        view = finder.findRequiredView(source, R.id.company_name_txt, "field 'companyNameTxt'");
        target.companyNameTxt = finder.castView(view, R.id.company_name_txt, "field 'companyNameTxt'");
    }

    @Override public void reset(T target) {
        target.companyNameTxt = null;
    }
}
