package com.drarinex.drarinex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.fragments.WebPageFragment;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.ui.DrarinexActivity;
import com.squareup.otto.Subscribe;

/**
 * Shows a web page (ACTION_VIEW with "extra_url", titled "extra_title"). With
 * "extra_always_open_inside" every link stays in the page; otherwise links to other sites open in
 * the browser.
 */
public class WebPageActivity extends DrarinexActivity {

    @Override
    public void inject() {
        ((DrarinexApplication) getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare frame for the fragment, as the base activity hosts its fragments in frame_main.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setId(R.id.frame_main);
        setContentView(frameLayout);

        Intent intent = getIntent();
        String url = intent.getStringExtra("extra_url");
        if (!Intent.ACTION_VIEW.equals(intent.getAction()) || TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        String title = intent.getStringExtra("extra_title");
        setTitle(title);
        if (savedInstanceState == null) {
            setRootFragment(WebPageFragment.newInstance(title != null ? title : "", url,
                    intent.getBooleanExtra("extra_always_open_inside", false)));
        }
    }

    @Subscribe
    public void forceLogout(ForceLogout e) {
        handleForceLogout(e);
    }
}
