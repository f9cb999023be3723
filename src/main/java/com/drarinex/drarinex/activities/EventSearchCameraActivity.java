package com.drarinex.drarinex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarinex.drarinex.adapter.EventSearchCameraAdapter;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.ui.DrarinexActivity;
import com.drarinex.data.db.model.Camera;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the cameras an event search covers: one switch per camera, started with the cameras
 * chosen so far and giving back the chosen ones when applied.
 */
public class EventSearchCameraActivity extends DrarinexActivity implements EventSearchCameraAdapter.CallBack {
    public static final String EXTRA_SEARCH_CAMERAS = "EventSearchCameraActivity.EXTRA_SEARCH_CAMERAS";
    public static final String RESULT_SEARCH_CAMERAS = "EventSearchCameraActivity.RESULT_SEARCH_CAMERAS";

    private EventSearchCameraAdapter adapter;

    @Override
    public void inject() {
        ((DrarinexApplication) getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);

        adapter = new EventSearchCameraAdapter(this);
        ((DrarinexApplication) getApplication()).getDrarinexComponent().inject(adapter);
        recyclerView.setAdapter(adapter);

        List<String> chosen = (List<String>) getIntent().getSerializableExtra(EXTRA_SEARCH_CAMERAS);
        // With nothing chosen yet the search covers every camera.
        boolean all = chosen == null || chosen.isEmpty();
        HashMap<String, Boolean> selection = new HashMap<>();
        for (Camera camera : mDBAdapter.getAccessibleCameras()) {
            selection.put(camera.getId(), all || chosen.contains(camera.getId()));
        }
        adapter.updateSelection(selection);
    }

    @Override
    public void onApplyClicked() {
        ArrayList<String> chosen = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : adapter.getSelection().entrySet()) {
            if (Boolean.TRUE.equals(entry.getValue())) {
                chosen.add(entry.getKey());
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(RESULT_SEARCH_CAMERAS, chosen));
        finish();
    }

    @Subscribe
    public void forceLogout(ForceLogout e) {
        handleForceLogout(e);
    }
}
