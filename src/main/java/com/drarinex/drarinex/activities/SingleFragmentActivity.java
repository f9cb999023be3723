/*
 * Bare activity whose whole content is a full-size FrameLayout with id R.id.container, giving
 * fragments a container to be added to by id.
 */
package com.drarinex.drarinex.activities;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarinex.drarinex.R;

public final class SingleFragmentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setId(R.id.container);
        setContentView(frameLayout);
    }

    /**
     * Only this two-argument overload is silenced; the one-bundle onSaveInstanceState still runs
     * as inherited.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Persistent state is intentionally not saved.
    }


}
