/*
 * Lists the user's cameras between fixed rows for choosing which cameras take a seat. Positions 0
 * and 1 are a seat count message and a header, the last position is a reminder, and the cameras
 * sit in between. getItemViewType maps each position to a row kind, onCreateViewHolder inflates
 * the matching layout and onBindViewHolder fills it. Camera rows whose owner email matches the
 * stored email get a switch wired to the listener passed in, and availableSeats decides both the
 * top message and whether an unchecked switch can be turned on.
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
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.domain.entities.CameraEntity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SeatAllocateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on when creating and binding
     * holders; MSG and MGS2 share MsgViewHolder but inflate different layouts.
     */
    private static final int OWNED_CAMERA = 0;
    private static final int CAMERA = 1;
    private static final int MSG = 2;
    private static final int MGS2 = 3;
    private static final int TITLE = 4;
    private List<CameraEntity> cameras = new ArrayList<>();
    /**
     * Set only through setAvailableSeats; read when binding the top message and unchecked
     * owned-camera switches.
     */
    private int availableSeats = 0;

    /**
     * Shared by every owned-camera switch; it finds the camera through the R.id.tagPosition tag
     * set in onBindViewHolder.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private Context context;
    /**
     * Filled by SeatAllocateAdapter_MembersInjector, not the constructor; it must be injected
     * before any camera row's type is computed, since isOwnedCamera reads it.
     */
    @Inject
    DrarinexPreferences preferences;

    public SeatAllocateAdapter(CompoundButton.OnCheckedChangeListener checkedListener, Context context) {
        this.checkedListener = checkedListener;
        this.context = context;
    }

    /**
     * Appends to the current list rather than replacing it, then redraws every row.
     */
    public void addCameras(List<CameraEntity> cameras) {
        this.cameras.addAll(cameras);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case OWNED_CAMERA:
                View owned = LayoutInflater.from(parent.getContext()).inflate(R.layout.seat_owner_camera_item, parent, false);
                vh = new OwnedCameraViewHolder(owned);
                break;
            case CAMERA:
                View camera = LayoutInflater.from(parent.getContext()).inflate(R.layout.seat_camera_item, parent, false);
                vh = new CameraViewHolder(camera);
                break;
            case MSG:
                View msg = LayoutInflater.from(parent.getContext()).inflate(R.layout.reorder_hint_item, parent, false);
                vh = new MsgViewHolder(msg);
                break;
            case MGS2:
                View reminder = LayoutInflater.from(parent.getContext()).inflate(R.layout.seat_allocate_reminder_item, parent, false);
                vh = new MsgViewHolder(reminder);
                break;
            case TITLE:
                View title = LayoutInflater.from(parent.getContext()).inflate(R.layout.preference_header_item, parent, false);
                vh = new TitleViewHolder(title);
                break;
            // Only reached for a type code outside the five constants; it falls back to the hint
            // layout.
            default:
                View hint = LayoutInflater.from(parent.getContext()).inflate(R.layout.reorder_hint_item, parent, false);
                vh = new MsgViewHolder(hint);
                break;
        }
        return vh;
    }

    @Override
    public int getItemCount() {
        // Three fixed rows are always present, so an empty camera list still yields 3 rows:
        // message, header, and reminder at position 2.
        int size = cameras.size();
        // add seat message, title and reminder rows
        return size + 3;
    }

    public void clearCameras() {
        cameras.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return MSG;
        }
        if (position == 1) {
            return TITLE;
        }
        // Checked after positions 0 and 1, so with no cameras, position 2 becomes the reminder,
        // not a camera.
        if (position == getItemCount() - 1) {
            return MGS2;
        }
        // Shifts past the two leading rows; position 2 maps to camera 0, and with 4 cameras,
        // positions 2 to 5 map to cameras 0 to 3 while position 6 is the reminder.
        int p = position - 3 + 1;
        CameraEntity camera = getCamera(p);
        return isOwnedCamera(camera) ? OWNED_CAMERA : CAMERA;
    }

    /**
     * Only the available count is kept, and no notify is issued here, so the caller must refresh
     * the rows to show the new value.
     */
    public void setAvailableSeats(int total, int available) {
        availableSeats = available;
    }

    /**
     * Returns null for any index outside the list; onBindViewHolder relies on this for the fixed
     * rows, whose computed index is negative or equals the list size.
     */
    public CameraEntity getCamera(int position) {
        if (position >= 0 && position < cameras.size()) {
            return cameras.get(position);
        }
        return null;
    }

    /**
     * A camera with no owner email is never treated as owned.
     */
    private boolean isOwnedCamera(CameraEntity camera) {
        return camera.getOwnerEmail() != null && camera.getOwnerEmail().equals(preferences.getEmail());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        // Same position-to-camera shift as getItemViewType; for the message, header and reminder
        // rows, camera is null and left unused.
        int position = index - 3 + 1;
        CameraEntity camera = getCamera(position);
        switch (getItemViewType(index)) {
            case OWNED_CAMERA: {
                OwnedCameraViewHolder camHolder = (OwnedCameraViewHolder) holder;
                camHolder.cameraNameText.setText(camera.getName());

                // Holders are recycled, so every switch property is reset here rather than
                // trusting the state left by a previous row.
                camHolder.seatSwitch.setEnabled(false);
                // important: please do not move the below line
                camHolder.seatSwitch.setOnCheckedChangeListener(null);
                // Lets the shared listener read which camera index this switch belongs to.
                camHolder.seatSwitch.setTag(R.id.tagPosition, position);
                // A subscribed camera's switch is always enabled so its seat can be given up,
                // whatever the seat count.
                if (camera.getSubscription()) {
                    camHolder.seatSwitch.setChecked(true);
                    camHolder.seatSwitch.setEnabled(true);
                    camHolder.seatSwitch.setOnCheckedChangeListener(checkedListener);
                } else {
                    camHolder.seatSwitch.setChecked(false);
                    camHolder.seatSwitch.setOnCheckedChangeListener(checkedListener);
                    // Turning on an unsubscribed camera needs a free seat, so the switch stays
                    // disabled at zero available seats.
                    if (availableSeats > 0) {
                        camHolder.seatSwitch.setEnabled(true);
                    } else {
                        camHolder.seatSwitch.setEnabled(false);
                    }
                }
                break;
            }
            case CAMERA: {
                CameraViewHolder camHolder = (CameraViewHolder) holder;
                camHolder.cameraNameText.setText(camera.getName());
                break;
            }
            case MSG: {
                String msg = null;
                // One seat uses the singular string; for example, 3 seats passes "3" into
                // seats_left, and zero or a negative count shows no_seats_left.
                if (availableSeats == 1) {
                    msg = context.getString(R.string.seat_left);
                } else if (availableSeats > 1) {
                    msg = context.getString(R.string.seats_left, String.valueOf(availableSeats));
                } else {
                    msg = context.getString(R.string.no_seats_left);
                }
                ((MsgViewHolder) holder).seatDetail.setText(msg);
                break;
            }

            // The TITLE row has no case, so its inflated header layout is shown unchanged.
            case MGS2: {
                String msg = context.getString(R.string.seat_reminder);
                ((MsgViewHolder) holder).seatDetail.setText(msg);
                break;
            }

        }
    }

    /**
     * Base holder for both camera row kinds; its cameraNameText is bound by the matching
     * ViewBinding class through ButterKnife.bind.
     */
    class CameraViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.camera_name)
        TextView cameraNameText;

        CameraViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The super call binds cameraNameText, and the second bind sets up seatSwitch through the
     * subclass binding, which also rebinds the camera name.
     */
    class OwnedCameraViewHolder extends CameraViewHolder {

        @BindView(R.id.seat_switch)
        SwitchCompat seatSwitch;

        OwnedCameraViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    class MsgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.seat_detail)
        TextView seatDetail;


        MsgViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    /**
     * Same as addCameras: appends and redraws everything.
     */
    public void appendCameras(List<CameraEntity> cameraEntities) {
        addCameras(cameraEntities);
    }
}
