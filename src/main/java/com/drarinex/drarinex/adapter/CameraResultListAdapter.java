/*
 * Lists camera results, each with a pair switch, and appends one hint row about the pairing limit
 * only when at least one result is present. To bind a result row, the adapter looks up the Camera
 * record and its NVR pairings through dbAdapter. Those lookups decide whether the switch is shown,
 * whether it can be toggled under locked and pairedOnly, and which reason text appears. Each
 * switch carries its CameraResult as a tag, so the single shared checkedListener can tell which
 * row changed. dbAdapter must be set through the members injector before any result row is bound.
 */
package com.drarinex.drarinex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.common.dto.ScannedCamera;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.model.Camera;
import com.drarinex.data.db.nvr.Nvr;
import com.drarinex.data.db.nvr.NvrCamera;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CameraResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = LogUtils.getClassTag(CameraResultListAdapter.class);

    /**
     * Must be non-null before a result row is bound, since those rows read the database through it
     * with no check.
     */
    @Inject
    DBAdapter dbAdapter;

    private List<CameraResult> results = new ArrayList<>();
    private Context context;
    /**
     * When true, only rows that are already paired keep an enabled switch.
     */
    private boolean pairedOnly;
    /**
     * Cached by the first hint bind that finds a record, so later hint binds skip the database
     * lookup.
     */
    private Nvr nvr;
    /**
     * Shared by every row's switch; the switch it receives holds the row's CameraResult in its tag
     * under position_key.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener;
    private String nvrId;
    /**
     * Disables every switch, taking precedence over pairedOnly.
     */
    private boolean locked;

    public CameraResultListAdapter(Context context, CompoundButton.OnCheckedChangeListener checkedListener, String nvrId) {
        this.context = context;
        this.checkedListener = checkedListener;
        this.nvrId = nvrId;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        notifyDataSetChanged();
    }

    public void setPairedOnly(boolean pairedOnly) {
        this.pairedOnly = pairedOnly;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the hint row. Example: 3 results give a count of 4, so position 3
        // has type 1.
        if (getItemCount() == position + 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_list_item_hint, parent, false);
            return new HintViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_list_item_camera_result, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (results != null) {
            itemCount = results.size();
        }

        // The hint row is added only when there is at least one result. Example: 2 results give 3
        // rows, and 0 results give 0 rows, so no hint shows.
        return itemCount != 0 ? itemCount + 1 : itemCount;
    }

    public void addResults(List<CameraResult> results) {
        this.results.addAll(results);
        notifyDataSetChanged();
    }

    public void clearResults() {
        this.results.clear();
        notifyDataSetChanged();
    }

    /**
     * The position maps straight to the index because the hint row comes last; passing the hint's
     * position would run past the list.
     */
    public CameraResult getResult(int position) {
        return results.get(position);
    }

    /**
     * Matches by cameraId rather than equals. Null entries and entries with a null id are skipped,
     * and -1 means no match.
     */
    public int indexOfResult(CameraResult result) {
        int size = results.size();
        for (int i = 0; i < size; i++) {
            CameraResult r = results.get(i);
            if (r == null) {
                continue;
            }
            if (r.cameraId != null && r.cameraId.equals(result.cameraId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == 0) {
            // Type 0 guarantees position is below results.size(), so getResult stays in range.
            CameraResult result = getResult(position);
            Camera camera = dbAdapter.getCamera(result.cameraId);

            ItemViewHolder viewHolder = (ItemViewHolder)holder;
            viewHolder.nameText.setText(result.name);
            // The tag under position_key holds the CameraResult itself, which the shared listener
            // reads back from the switch.
            viewHolder.pairSwitch.setTag(R.id.position_key, result);
            // The listener is detached before setChecked, so restoring a recycled row's state does
            // not reach checkedListener as if the user had toggled the switch.
            viewHolder.pairSwitch.setOnCheckedChangeListener(null);
            viewHolder.pairSwitch.setChecked(result.paired);
            viewHolder.pairSwitch.setOnCheckedChangeListener(checkedListener);

            // locked wins over everything; otherwise pairedOnly disables only rows that are not
            // yet paired.
            if (locked) {
                viewHolder.pairSwitch.setEnabled(false);
            } else if (pairedOnly && !result.paired) {
                viewHolder.pairSwitch.setEnabled(false);
            } else {
                viewHolder.pairSwitch.setEnabled(true);
            }

            // nvrCamera is this NVR's link to the camera, or null; pairedNvrCameras lists the
            // camera's links to any NVR.
            NvrCamera nvrCamera = dbAdapter.getNvrCamera(nvrId, result.cameraId);
            List<NvrCamera> pairedNvrCameras = dbAdapter.getNvrCameras(result.cameraId);
            // With no local Camera record, the switch stays visible only for a paired result, and
            // the reason text asks for a network connection.
            if (camera == null) {
                if (result.paired) {
                    viewHolder.pairSwitch.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.pairSwitch.setVisibility(View.GONE);
                }
                viewHolder.unavailableReason.setVisibility(View.VISIBLE);
                viewHolder.unavailableReason.setText(R.string.text_connect_to_network_to_view_event);
            } else if (!camera.isOwner()) {
                viewHolder.pairSwitch.setVisibility(View.GONE);
                viewHolder.unavailableReason.setVisibility(View.VISIBLE);
                viewHolder.unavailableReason.setText(R.string.text_camera_has_been_shared_to_others);
            } else {
                // Linked to some NVR but not to this one: the switch is hidden, and the reason
                // shows the first linked NVR's name, or empty text when getNvr returns null.
                if (nvrCamera == null && pairedNvrCameras.size() > 0) {
                    viewHolder.pairSwitch.setVisibility(View.GONE);
                    viewHolder.unavailableReason.setVisibility(View.VISIBLE);
                    Nvr pairedNvr = pairedNvrCameras.get(0).getNvr();
                    viewHolder.unavailableReason.setText(pairedNvr != null ? pairedNvr.getName() : null);
                } else {
                    // Not linked anywhere, or already linked to this NVR, so the switch is shown
                    // and no reason appears.
                    viewHolder.pairSwitch.setVisibility(View.VISIBLE);
                    viewHolder.unavailableReason.setVisibility(View.GONE);
                }
            }
        } else {
            // The null check on dbAdapter lets the hint row bind before injection, using the
            // fallback limit.
            if (nvr == null && dbAdapter != null) {
                nvr = dbAdapter.getNvr(nvrId);
            }
            // Falls back to 4 when no Nvr record is found. Example: an Nvr whose getMaxCameras
            // returns 8 gives the hint argument "8".
            int maxCameras = nvr != null ? nvr.getMaxCameras() : 4;
            HintViewHolder actualHolder = (HintViewHolder)holder;
            actualHolder.hintText.setText(context.getString(R.string.format_pairing_limit_hint, String.valueOf(maxCameras)));
        }
    }

    /**
     * One row's data, built either from a scan (unpaired) or from an existing NvrCamera link
     * (paired).
     */
    public static class CameraResult {
        public String cameraId;
        public String name;
        public String ipAddress;
        public String macAddress;
        public String model;
        public String firmwareVersion;

        public boolean paired;

        public CameraResult(ScannedCamera cameraData) {
            cameraId = cameraData.cameraId;
            name = cameraData.name;
            ipAddress = cameraData.ipAddress;
            macAddress = cameraData.macAddress;
            model = cameraData.model;
            firmwareVersion = cameraData.firmwareVersion;
            paired = false;
        }

        /**
         * Only the id and name come from the link; address, MAC, model and firmware stay null
         * until updateFrom copies them from a scanned result.
         */
        public CameraResult(NvrCamera camera) {
            cameraId = camera.getCameraId();
            name = camera.getName();
            camera.shouldRecord();
            paired = true;
        }

        /**
         * Copies only the network and device details, keeping this result's cameraId, name and
         * paired flag.
         */
        public void updateFrom(CameraResult other) {
            ipAddress = other.ipAddress;
            macAddress = other.macAddress;
            model = other.model;
            firmwareVersion = other.firmwareVersion;
        }

        /**
         * Two results are equal when their cameraIds match; this result's cameraId must be
         * non-null, or the call throws.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof CameraResult) {
                return cameraId.equals(((CameraResult)o).cameraId);
            }
            return false;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.switch_paired)
        SwitchCompat pairSwitch;
        @BindView(R.id.text_name)
        TextView nameText;
        @BindView(R.id.text_unavailable_reason)
        TextView unavailableReason;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public class HintViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_hint)
        TextView hintText;

        public HintViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
