/*
 * Shows one switch row per camera in a selection map, plus a trailing apply row, and writes each
 * toggle straight back into that map. updateSelection keeps the caller's map in selection and
 * copies its entries into items. Because those entries come from the map's entrySet, setValue on
 * them from onCheckedChanged or setAllChecked changes the map that getSelection returns. Camera
 * names are resolved through the injected cameraRepository at bind time, and a tap on apply is
 * reported through CallBack.onApplyClicked.
 */
package com.drarinex.drarinex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.entities.CameraEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventSearchCameraAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener {

    private CallBack callBack;
    /**
     * Entries of the selection map, in the map's iteration order at the last updateSelection;
     * adapter positions 0 to size-1 index this list.
     */
    private List<Map.Entry<String, Boolean>> items = new ArrayList<>();
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_BUTTON = 1;

    /**
     * Starts as an empty map, so getSelection does not return null before the first
     * updateSelection.
     */
    private HashMap<String, Boolean> selection = new HashMap<>();

    /**
     * Set by EventSearchCameraAdapter_MembersInjector; it has to be injected before the first
     * camera row is bound, because onBindViewHolder calls it without a null check.
     */
    CameraRepository cameraRepository;

    public EventSearchCameraAdapter(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BUTTON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_event_search_camera_apply, parent, false);
            ButtonViewHolder viewHolder = new ButtonViewHolder(view);
            // The apply row carries no data of its own; it only forwards the tap to the callback.
            viewHolder.applyBtn.setOnClickListener(v -> callBack.onApplyClicked());
            return viewHolder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_event_search_camera, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        // The adapter itself is the single listener for every switch and tells rows apart by the
        // position tag set in onBindViewHolder.
        viewHolder.cameraSwitch.setOnCheckedChangeListener(this);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the apply row. With 3 cameras, positions 0 to 2 are switches and
        // position 3 is the button; with an empty map the button alone sits at position 0.
        return items.size() + 1;
    }

    public HashMap<String, Boolean> getSelection() {
        return selection;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == items.size()) return TYPE_BUTTON;
        return TYPE_ITEM;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // the switch carries the position of its entry as a tag
        int position = (int) buttonView.getTag(R.id.position_key);
        // Writes through the HashMap entry, so the new state lands in the map held in selection
        // with no notify needed, since the switch already shows it.
        items.get(position).setValue(isChecked);
    }

    /**
     * The map is kept by reference, not copied, so later toggles modify the caller's own map.
     */
    public void updateSelection(HashMap<String, Boolean> selection) {
        items.clear();
        items.addAll(selection.entrySet());
        this.selection = selection;
        notifyDataSetChanged();
    }

    public void setAllChecked(boolean all) {
        for (Map.Entry<String, Boolean> entry : items) {
            // Like a single toggle, this changes the selection map's values through its entries;
            // the full refresh then redraws every switch.
            entry.setValue(all);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            Map.Entry<String, Boolean> e = items.get(position);
            // The camera is looked up by the entry key on every bind, and the result is used
            // without a null check.
            CameraEntity camera = cameraRepository.getCamera(e.getKey());

            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.cameraNameText.setText(camera.getName());
            // The tag is set before setChecked so that, if setChecked fires the listener on a
            // recycled switch, onCheckedChanged writes to this row's entry rather than the
            // previous row's.
            viewHolder.cameraSwitch.setTag(R.id.position_key, position);
            viewHolder.cameraSwitch.setChecked(e.getValue());
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.camera_name_text)
        TextView cameraNameText;
        @BindView(R.id.camera_switch)
        SwitchCompat cameraSwitch;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.apply_btn)
        AppCompatButton applyBtn;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CallBack {
        void onApplyClicked();
    }
}
