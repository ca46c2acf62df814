/*
 * Shows a single layout resource as a page. newInstance stores the layout id in the fragment
 * arguments, onCreate copies it into a field, and onCreateView inflates it.
 */
package pl.talratia.jpolski;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class LayoutPageFragment extends Fragment {

    /**
     * Stays 0 when the fragment was created without the "layoutResId" argument.
     */
    private int layoutResId;

    /**
     * Create instances through this method. The id is stored under "layoutResId", which onCreate
     * reads back.
     */
    public static LayoutPageFragment newInstance(int layoutResId) {
        LayoutPageFragment layoutPageFragment = new LayoutPageFragment();
        Bundle args = new Bundle();
        args.putInt("layoutResId", layoutResId);
        layoutPageFragment.setArguments(args);
        return layoutPageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checking for both null arguments and a missing key keeps onCreate from throwing when the
        // fragment is created without newInstance.
        if (getArguments() != null && getArguments().containsKey("layoutResId")) {
            layoutResId = getArguments().getInt("layoutResId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The container is passed only for layout parameters. The fragment manager attaches the
        // returned view itself, so attaching here would add it twice.
        return inflater.inflate(layoutResId, container, false /* attachToRoot */);
    }
}
