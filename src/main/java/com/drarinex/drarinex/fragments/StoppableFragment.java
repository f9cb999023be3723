/*
 * Adds a stop item to the options menu of every fragment that extends this class. Choosing the
 * item finishes the host activity. If the back stack is not empty and alertBeforeClose() returns
 * true, a confirmation dialog is shown first. Subclasses can turn the dialog off by overriding
 * alertBeforeClose(), and they can reach the inflated item through mCloseMenu.
 */
package com.drarinex.drarinex.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.InjectedFragment;

public abstract class StoppableFragment extends InjectedFragment {
    /**
     * Set on each onCreateOptionsMenu call and null until the menu has been created.
     */
    protected MenuItem mCloseMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, the framework never calls onCreateOptionsMenu, so the stop item would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_stoppable, menu);
        mCloseMenu = menu.findItem(R.id.action_stop);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_stop) {
            if (getActivity() != null) {
                // With an empty back stack the activity finishes at once with no prompt, the same
                // as when alertBeforeClose() returns false.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() != 0 && alertBeforeClose()) {
                    AlertChoiceDialogFragment dialogFragment = AlertChoiceDialogFragment.newInstance(0,
                            getString(R.string.CAMERA_ADD_CANCEL_TITLE),
                            getString(R.string.CAMERA_ADD_CANCEL_DESC),
                            getString(R.string.CAMERA_ADD_CANCEL_ACTION_POSITIVE),
                            getString(R.string.CAMERA_ADD_CANCEL_ACTION_NEGATIVE));
                    dialogFragment.setClickListener((di, which) -> {
                        // Only the positive button finishes the activity; any other button leaves
                        // it running.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            getActivity().finish();
                        }
                    });
                    dialogFragment.showSafely(getChildFragmentManager(), "close", mStateWillLoss);
                } else {
                    getActivity().finish();
                }
            } else {
                return false;
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected boolean alertBeforeClose(){
        return true;
    }
}
