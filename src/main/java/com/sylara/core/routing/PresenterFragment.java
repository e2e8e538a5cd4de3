/*
 * Hosts a nested navigation layer. onCreate picks a view id, either restored from saved state or
 * newly generated, and registers the child fragment manager with the Router under that id.
 * onCreateView gives the inflated container the same id and tag. onStart opens the screen class
 * named in the arguments once, inside this layer.
 */
package com.sylara.core.routing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sylara.app.R;
import com.sylara.core.events.ServerErrorEvent;
import com.sylara.core.ui.BaseRouterFragment;
import com.sylara.core.utils.ViewIdUtil;

public class PresenterFragment extends BaseRouterFragment {

    /**
     * Argument key holding the fully qualified class name of the screen to open on first start.
     */
    public static final String FRAGMENT_CLASS_KEY = "fragmentClass";
    public static final String SAVED_ID_KEY = "SAVED_ID_KEY";

    /**
     * Id of the container view, kept across recreation so that restored child fragments find the
     * same container.
     */
    private int contentViewId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reusing the saved id keeps the layer under the same key after recreation; a fresh id is
        // drawn only on first creation.
        this.contentViewId = savedInstanceState != null && savedInstanceState.containsKey(SAVED_ID_KEY) ?
                savedInstanceState.getInt(SAVED_ID_KEY) :
                ViewIdUtil.generateId();

        // The id doubles as the layer's tag text; for example, id 42 registers as "42" with
        // container 42.
        Router.get().pushNavigationLayer(getChildFragmentManager(), Integer.toString(contentViewId), contentViewId);
    }

    @Override
    public ViewBinding bindLayout(@NonNull View inflateView) {
        // No view binding is used; the layout is inflated directly in onCreateView.
        return null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.presenter_fragment, container, false);
        // The id and tag must match the values given to pushNavigationLayer in onCreate.
        view.setId(this.contentViewId);
        view.setTag(Integer.toString(contentViewId));
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The view may already be destroyed (a fragment on the back stack); the id it was given is kept.
        outState.putInt(SAVED_ID_KEY, contentViewId);
    }

    @Override
    public void onStart() {
        super.onStart();

        if(getArguments().containsKey(FRAGMENT_CLASS_KEY)){
            Class clazz;
            try {
                String name = getArguments().getString(FRAGMENT_CLASS_KEY);
                // The key is removed so that a later onStart does not open the same screen again.
                getArguments().remove(FRAGMENT_CLASS_KEY);
                clazz = Class.forName(name);
            } catch (ClassNotFoundException e) {
                // An unknown class name fires a server error event and closes this fragment
                // instead of opening anything.
                new ServerErrorEvent().fire();
                closeFragment();
                return;
            }
            // The arguments that remain are handed on to the opened screen.
            RouterTransaction.forScreen(clazz).withArgs(getArguments()).open();
        }
    }
}
