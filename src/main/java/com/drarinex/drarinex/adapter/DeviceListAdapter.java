/*
 * Shows Device rows taken from the base adapter's items list and tracks selection as a set of
 * device ids in selectedKeys. Binding fills each row's model, platform icon and id, and marks the
 * row selected when its id is in that set. selectDevice, deselectDevice and clearSelection change
 * the id set and then refresh the whole list. removeDevice finds the row's index before removing
 * it, so only that row is announced. The section methods return zero for any input.
 */
package com.drarinex.drarinex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;
import java.util.Set;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.data.db.model.Device;
import com.drarinex.domain.entities.AccountDeviceEntity;

public class DeviceListAdapter extends BaseRecyclerViewAdapter implements SectionIndexer {

    /**
     * Guards removing a device from items and its id from selectedKeys as one step.
     */
    private final Object lock = new Object();

    private String[] sections;

    public DeviceListAdapter(Context context) {
        super(context);
        LayoutInflater.from(getContext());
    }

    public void bindDevice(DeviceViewHolder viewHolder, int position) {
        Device item = getDevice(position);
        if (item != null) {
            viewHolder.modelText.setText(item.getModel());
            // Any platform other than ANDROID gets the iOS icon; getPlatform must return non-null
            // here.
            if (item.getPlatform().equals(AccountDeviceEntity.PLATFORM.ANDROID)) {
                viewHolder.platformView.setImageResource(R.drawable.ic_platform_android);
            } else {
                viewHolder.platformView.setImageResource(R.drawable.ic_platform_ios);
            }
            viewHolder.tokenText.setText(item.getId());

            // Both branches set the flag, so a recycled row does not keep the selection state of
            // its last device.
            if (selectedKeys.contains(item.getId())) {
                viewHolder.itemView.setSelected(true);
            } else {
                viewHolder.itemView.setSelected(false);
            }
        }
    }

    @Override
    public Object getItemKey(Object item) {
        // Keys are device ids, so the base adapter's key lookups resolve through indexOfDeviceId.
        return getDeviceId((Device) item);
    }

    @Override
    public int indexOfKey(Object key) {
        return indexOfDeviceId((String) key);
    }

    @Override
    public void recycleHolder(RecyclerView.ViewHolder holder) {
        // recycleDeviceHolder has an empty body, so recycling a row does nothing extra.
        recycleDeviceHolder((DeviceViewHolder) holder);
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDevice((DeviceViewHolder) holder, position);
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_list_item_device, parent, false);

        DeviceViewHolder viewHolder = new DeviceViewHolder(view);
        attachListeners(viewHolder);

        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void recycleDeviceHolder(DeviceViewHolder holder) {

    }

    public Device getDevice(int pos) {
        // Out-of-range positions give null, which bindDevice skips, leaving the row's old content
        // in place.
        if (pos >= 0 && pos < items.size()) {
            return (Device)items.get(pos);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void removeDevice(Device device) {
        if (device == null) {
            return;
        }

        // The row's position is found before the removal, so the list can be told which row left.
        int index = indexOfDevice(device);

        synchronized (lock) {
            items.remove(device);
            // The size check skips the removal call when nothing is selected.
            if (selectedKeys.size() > 0) {
                selectedKeys.remove(device.getId());
            }
        }

        // When no item has the device's id, nothing is announced, even though items.remove still
        // runs with the list's own equality.
        if (index >= 0) {
            notifyItemRemoved(index);
        }
    }

    /**
     * Matches by id through TextUtils.equals, so two null ids also match; device itself must be
     * non-null.
     */
    public int indexOfDevice(Device device) {
        for (int i = 0; i < items.size(); i++) {
            Device item = (Device)items.get(i);
            if (TextUtils.equals(device.getId(), item.getId())) {
                return i;
            }
        }
        return -1;
    }

    public Device findDevice(String deviceId) {
        for (Object object : items) {
            Device item = (Device)object;
            // Unlike the index lookups, this calls equals on each item's id, so every id must be
            // non-null here.
            if (item.getId().equals(deviceId)) {
                return item;
            }
        }

        return null;
    }

    public int indexOfDeviceId(String deviceId) {
        for (int i = 0; i < items.size(); i++) {
            Device item = (Device)items.get(i);
            if (TextUtils.equals(deviceId, item.getId())) {
                return i;
            }
        }
        return -1;
    }

    public String getDeviceId(Device device) {
        return device.getId();
    }

    /**
     * Toggles the device's selection: selects it, or deselects it when it is already selected.
     */
    public void selectDevice(String deviceId) {
        // remove returns true when the id was present, which ends the toggle; false falls through
        // to add it.
        if (!selectedKeys.remove(deviceId)) {
            selectedKeys.add(deviceId);
        }
        notifyDataSetChanged();
    }

    public void deselectDevice(String deviceId) {
        selectedKeys.remove(deviceId);
        notifyDataSetChanged();
    }

    /**
     * Ids of the selected devices.
     */
    public Set<String> getSelectedItems() {
        // Returns the selection set itself rather than a copy, so changes made by the caller alter
        // the selection directly.
        return selectedKeys;
    }

    public Set<Device> getSelectedDevices() {
        // Keeps the order of items; ids in selectedKeys with no matching item are left out.
        Set<Device> selected = new LinkedHashSet<>();
        for (Object object : items) {
            Device item = (Device) object;
            if (selectedKeys.contains(item.getId())) {
                selected.add(item);
            }
        }
        return selected;
    }

    public void clearSelection() {
        selectedKeys.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getPositionForSection(int section) {
        // Every section maps to position 0, and every position maps to section 0.
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_model)
        TextView modelText;
        @BindView(R.id.image_platform)
        ImageView platformView;
        @BindView(R.id.text_token)
        TextView tokenText;

        private DeviceViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
