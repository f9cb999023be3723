/*
 * Lists NvrDevice entries as one flat RecyclerView sequence: a hint row, then, for each section, a
 * header followed by its devices. devicesBySection holds the sections, and every position method
 * walks it in the same HashMap order, so counts, view types, device lookups and header titles stay
 * aligned. sectionTitles is taken from the key set in the constructor to match that order.
 * addDevice appends to the base class's items and finds the new row through the section lists to
 * send a precise insert notification. Binding uses the injected dbAdapter to replace a device's
 * name with the stored Nvr name.
 */
package com.drarinex.drarinex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.nvr.Nvr;
import com.drarinex.domain.DrarinexPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NvrDeviceListAdapter extends SectionBaseRecyclerViewAdapter<String, NvrDeviceListAdapter.NvrDevice, RecyclerView.ViewHolder> implements SectionIndexer {
    public static final String TAG2 = NvrDeviceListAdapter.class.getSimpleName();
    // position 0 is the hint, then each section is a header followed by its devices
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_HINT = 2;
    /**
     * Section titles in the map's key order at construction; indexed by the section numbers that
     * getSectionForPosition returns.
     */
    private String[] sectionTitles;
    /**
     * Maps a section title to its device list. The constructor registers one section, titled by a
     * string resource, whose list is the one returned by getItems().
     */
    private HashMap<String, List<NvrDevice>> devicesBySection = new HashMap<>();

    DrarinexPreferences preferences;

    /**
     * Injected. onBindViewHolder tolerates it being null and then keeps the device's own name.
     */
    DBAdapter dbAdapter;

    public NvrDeviceListAdapter(Context context) {
        super(context);
        devicesBySection.put(context.getResources().getString(R.string.HUB_SETUP_HUB_LIST_HEADER), getItems());
        // Taken once after the map is filled. The key array follows the same HashMap iteration as
        // values() and entrySet() as long as no section is added later.
        sectionTitles = devicesBySection.keySet().toArray(new String[devicesBySection.size()]);
    }

    @Override
    public Map<?, ?> getStickyHeaderMap() {
        // Hands out the live section map, not a copy.
        return devicesBySection;
    }

    @Override
    public String getItemKey(NvrDevice device) {
        return device.mac;
    }

    public void mergeDevice(NvrDevice dstDevice, NvrDevice srcDevice) {
        // Copies the label only when the destination still shows its original name and the source
        // carries a changed one, so a renamed destination is never overwritten. For example, dst
        // display "A" and original "A", with src display "Office" and original "A", makes dst show
        // "Office"; a dst already showing "Lab" keeps "Lab".
        if (android.text.TextUtils.equals(dstDevice.displayName, dstDevice.originalName)
                && !android.text.TextUtils.equals(srcDevice.displayName, srcDevice.originalName)) {
            dstDevice.displayName = srcDevice.displayName;
            dstDevice.name = srcDevice.name;
        }
        // A missing mac on the destination is filled from the source; a present one is kept even
        // if the two differ.
        if (TextUtils.isEmpty(dstDevice.mac)) {
            dstDevice.mac = srcDevice.mac;
        }
        // If dst is in no section, indexOfDevice returns the slot one past the last row.
        int position = indexOfDevice(dstDevice);
        try {
            // Exceptions from the RecyclerView notification are logged and swallowed, so a merge
            // does not fail because of list state.
            notifyItemChanged(position);
        } catch (Exception e) {
            LogUtils.logErrorWithCause(TAG2, "notifyItemChanged trigger inconsistent issue", e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HINT;

        // Subtracts each section's header, then its devices. With one section of 2 devices,
        // position 1 gives itemPosition 0, which is the header. Position 3 gives 2, then 1 after
        // the header is subtracted, and 1 < 2 makes it an item.
        int itemPosition = position - 1;
        for (List<NvrDevice> devices : devicesBySection.values()) {
            if (itemPosition == 0)
                return TYPE_HEADER;
            itemPosition--;
            if (itemPosition < devices.size())
                return TYPE_ITEM;
            itemPosition -= devices.size();
        }
        // Positions past every section fall back to a device row.
        return TYPE_ITEM;
    }

    @Override
    public int getPositionForSection(int section) {
        // Starts at 1 to skip the hint, and each earlier section adds its header plus its devices.
        // With sections of 2 and 3 devices, section 1's header is at 1 + 3 = 4. A section number
        // past the last one returns the total item count.
        int position = 1;
        for (Map.Entry<String, List<NvrDevice>> entry : devicesBySection.entrySet()) {
            if(section == 0)
                break;
            position += (1 + entry.getValue().size());
            section--;
        }
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Subtracts whole sections (header plus devices) until the remainder fits inside one. With
        // sections of 2 and 3, position 4 gives 3, which is not < 3, so 3 is subtracted and the
        // result is section 1. Position 0 (the hint) gives -1 and maps to section 0, and positions
        // past the end map to the number of sections.
        int itemPosition = position - 1;
        int section = 0;
        for (Map.Entry<String, List<NvrDevice>> entry : devicesBySection.entrySet()) {
            if(itemPosition < 1 + entry.getValue().size())
                break;
            itemPosition -= (1 + entry.getValue().size());
            section++;
        }
        return section;
    }

    @Override
    public int getItemCountInSection(int section) {
        // Counts to the section-th list in values() order; an out-of-range section yields 0.
        for (List<NvrDevice> devices : devicesBySection.values()) {
            if (section == 0)
                return devices.size();
            section--;
        }
        return 0;
    }

    public NvrDevice getDeviceAt(int position) {
        // The hint at 0, and any negative position, has no device.
        if (position <= 0)
            return null;

        int itemPosition = position - 1;
        for (Map.Entry<String, List<NvrDevice>> entry : devicesBySection.entrySet()) {
            // An itemPosition of 0 at the start of a section is its header, which has no device.
            // With sections of 2 then 3, position 4 returns null and position 6 returns the second
            // device of section 1.
            if (itemPosition == 0)
                return null;
            itemPosition--;
            List<NvrDevice> sectionDevices = entry.getValue();
            if (itemPosition < sectionDevices.size())
                return sectionDevices.get(itemPosition);
            itemPosition -= sectionDevices.size();
        }
        return null;
    }

    public int indexOfDevice(NvrDevice device) {
        // Starts at 1 for the hint and adds 1 for each header reached, then adds the device's
        // index within its section. Matching uses List.indexOf, and NvrDevice does not override
        // equals, so it compares identity. A device in no section yields one past the last row.
        int index = 1;
        for (Map.Entry<String, List<NvrDevice>> entry : devicesBySection.entrySet()) {
            index++;
            List<NvrDevice> sectionDevices = entry.getValue();
            int positionInSection = sectionDevices.indexOf(device);
            if (positionInSection != -1) {
                index += positionInSection;
                break;
            } else {
                index += sectionDevices.size();
            }
        }
        return index;
    }

    public int getPositionForMac(String mac) {
        // Same walk as indexOfDevice, but it compares the mac field by calling equals on the
        // argument, so mac must not be null while any device is listed. An unknown mac returns one
        // past the last row.
        int position = 1;
        for (Map.Entry<String, List<NvrDevice>> entry : devicesBySection.entrySet()) {
            position++;
            List<NvrDevice> devices = entry.getValue();
            int positionOfDevice = -1;
            for (int i = 0, s = devices.size(); i < s; i++) {
                if (mac.equals(devices.get(i).mac)) {
                    positionOfDevice = i;
                    break;
                }
            }
            if (positionOfDevice != -1)
                return position + positionOfDevice;
            position += devices.size();
        }
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a device's id changes when rows are inserted before it.
        return position;
    }

    @Override
    public int getItemCount() {
        // Counts 1 for the hint plus, per section, one header and its devices. One section with 2
        // devices gives 4; with no devices the count is still 2, because the header stays.
        int count = 1;
        for (List<NvrDevice> devices : devicesBySection.values()) {
            count += (1 + devices.size());
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_section_header, parent, false);
            // Headers receive this adapter through SectionViewHolder.
            return new HeaderViewHolder(view, this);
        } else if (viewType == TYPE_HINT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_section_hint, parent, false);
            return new HintViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_nvr_device, parent, false);
            DeviceViewHolder deviceViewHolder = new DeviceViewHolder(view);
            // Only device rows get the base class listeners via attachListeners; header and hint
            // rows do not.
            attachListeners(deviceViewHolder);
            return deviceViewHolder;
        }
    }

    public void addDevice(NvrDevice device) {
        // Devices without a mac are ignored; an empty mac string is still accepted.
        if (device == null || device.mac == null)
            return;
        // Appended to items, then located through the section lists to notify the matching row. If
        // the device does not appear there, pos is one past the last row.
        items.add(device);
        int pos = indexOfDevice(device);
        try {
            notifyItemInserted(pos);
        } catch (Exception e) {
            LogUtils.logErrorWithCause(TAG2, "notifyItemInserted trigger inconsistent issue", e);
        }
    }

    public void clear() {
        // devicesBySection keeps its section entry, so the hint and header rows remain after a
        // clear.
        items.clear();
        notifyDataSetChanged();
    }

    public NvrDevice findDevice(String udid) {
        // Compares the argument with originalName, not mac, and returns the first match in items
        // order.
        if (udid == null || items == null)
            return null;
        for (NvrDevice device : items) {
            if (udid.equals(device.originalName)) {
                return device;
            }
        }
        return null;
    }

    // position of the header of the section that holds the given position, -1 for the hint
    public int getHeaderPositionForItem(int position) {
        if (position == 0)
            return -1;

        // With sections of 2 and 3 devices, position 6 moves sectionStart to 4, which is not > 6,
        // so the header becomes 4; it then moves to 8, which is > 6, and the loop stops, returning
        // 4. Position 2 stops at once and returns 1.
        int sectionStart = 1;
        int headerPosition = 1;
        for (Map.Entry<String, List<NvrDevice>> entry : devicesBySection.entrySet()) {
            sectionStart += (1 + entry.getValue().size());
            if (sectionStart > position)
                break;
            headerPosition = sectionStart;
        }
        return headerPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's own type rather than recomputing it from position; the hint row
        // needs no binding.
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                NvrDevice device = getDeviceAt(position);
                DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;

                if(dbAdapter != null) {
                    // A stored Nvr with the same mac overwrites name on the device object itself,
                    // so the stored name stays on the device after this bind.
                    Nvr nvr = dbAdapter.getNvrByMac(device.mac);
                    if (nvr != null)
                        device.name = nvr.getName();
                }

                StringBuilder nameSb = new StringBuilder();
                // Name "Hub" with model "X1" gives "Hub (X1)". A null name falls back to the
                // HUB_TITLE string, and an empty model adds nothing.
                nameSb.append(device.name == null ? context.getString(R.string.HUB_TITLE) : device.name);

                if (!TextUtils.isEmpty(device.model)) {
                    nameSb.append(" ").append("(").append(device.model).append(")");
                }

                deviceViewHolder.deviceName.setText(nameSb.toString());
                deviceViewHolder.serialText.setText(context.getString(R.string.HUB_SETUP_HUB_LIST_SERIAL_LABEL, device.serial));
                break;
            case TYPE_HEADER:
                int sectionIndex = getSectionForPosition(position);
                // getSectionForPosition starts at 0 and only counts up, and for a header position
                // it returns the section that header opens, which indexes sectionTitles.
                if (sectionIndex >= 0) {
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    headerViewHolder.titleText.setText(sectionTitles[sectionIndex]);
                }
                break;
        }
    }

    @Override
    public Object[] getSections() {
        // No section objects are offered to SectionIndexer callers; section lookups go through the
        // position methods instead.
        return new Object[0];
    }

    public static class HeaderViewHolder extends SectionViewHolder {
        @BindView(R.id.title_text)
        TextView titleText;

        public HeaderViewHolder(View itemView, SectionBaseRecyclerViewAdapter adapter) {
            super(itemView, adapter);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class HintViewHolder extends RecyclerView.ViewHolder {
        public HintViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.device_name)
        TextView deviceName;
        @BindView(R.id.serial_text)
        TextView serialText;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A mutable record whose fields mergeDevice and onBindViewHolder change in place. Without an
     * equals override, list lookups compare instances by identity.
     */
    public static class NvrDevice {
        public String mac;
        public int deviceType;
        public String serial;
        public String name;
        public String originalName;
        public String displayName;
        public String model;
        public String ip;
        public String ownerId;
    }
}
