/*
 * Shows a fixed list of hub preparation steps and moves to hub selection on continue. onCreate
 * builds the adapter over an empty list, and onCreateView binds the layout and attaches the
 * adapter. onActivityCreated clears the adapter, then adds a header followed by one numbered step
 * per description string, each paired with an image from a parallel array. Unlike the camera
 * preparation screen, nothing here depends on arguments or stage.
 */
package com.drarinex.drarinex.fragments;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.adapter.DevicePrepareStepsAdapter;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.ui.BaseActivity;
import com.drarinex.drarinex.utils.DimensionUtils;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.ui.widgets.util.ScrollableDecoration;

import java.util.ArrayList;
import java.util.List;

public class PrepareHubFragment extends StoppableFragment {

    public static final String TAG = LogUtils.makeLogTag(PrepareHubFragment.class);

    @BindView(android.R.id.list)
    RecyclerView mListView;

    private LinearLayoutManager layoutManager;
    private DevicePrepareStepsAdapter adapter;
    private List<DevicePrepareStepsAdapter.PrepareStep> prepareSteps;

    /**
     * The arguments bundle stays empty, and nothing in this class reads it.
     */
    public static PrepareHubFragment newInstance() {
        PrepareHubFragment fragment = new PrepareHubFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new DevicePrepareStepsAdapter(getActivity());
        prepareSteps = new ArrayList<>();
        adapter.setItems(prepareSteps);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_prepare_hub, container, false);
        ButterKnife.bind(this, view);

        mListView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(adapter);
        return view;
    }

    /**
     * Injection goes through the application's component, although this class declares no injected
     * fields of its own.
     */
    @Override
    protected void inject() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mListView.addItemDecoration(new ScrollableDecoration(DimensionUtils.dpToPx(1), getActivity().getResources().getColor(R.color.QUIET_LIGHTER)));
        // Clearing first stops a repeated onActivityCreated on the same instance from adding the
        // steps twice. The adapter is created in onCreate and survives view recreation.
        adapter.clear();

        // fill the data for the list

        String[] prepareDescription;
        TypedArray imageResources;

        prepareDescription = getResources().getStringArray(R.array.device_prepare_hub_steps);
        imageResources = getResources().obtainTypedArray(R.array.device_prepare_hub_imgs);
        // The header is added before any step is added.
        adapter.addHeader(R.layout.list_item_device_prepare_step_header);
        for (int i = 0; i < prepareDescription.length; i++) {
            // Numbers start at 1, so step i+1 shows description i. An index past the end of the
            // image array gives resource id 0.
            DevicePrepareStepsAdapter.PrepareStep prepareStep = new DevicePrepareStepsAdapter.PrepareStep(i + 1, prepareDescription[i], imageResources.getResourceId(i, 0));
            adapter.addItem(prepareStep);
        }

        // recycle array unique to Drawable resources
        imageResources.recycle();
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.HUB_SETUP_PREPARE_TITLE);
    }

    /**
     * Continue always builds a new SelectHubFragment and shows it under that class's log tag. The
     * cast requires the host to be a BaseActivity.
     */
    @OnClick(R.id.continue_button)
    void onContinueClicked() {
        SelectHubFragment nextFragment = SelectHubFragment.newInstance();
        ((BaseActivity) getActivity()).showFragment(nextFragment, SelectHubFragment.logTag);
    }
}
