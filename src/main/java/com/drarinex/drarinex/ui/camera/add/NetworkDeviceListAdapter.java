/*
 * Shows discovered NetworkDevice items as a sectioned list: a hint row, then one header for each
 * manufacturer followed by that manufacturer's devices. addDevice and mergeAndRefresh change items
 * and call updateSections, which regroups everything into the sorted devicesBySection map and the
 * parallel sectionTitles array before notifyDataSetChanged redraws. Every position method, from
 * getItemViewType and getDeviceAt to getPositionForId, walks devicesBySection in the same sort
 * order, so each is correct only while that map matches items. When binding, a device row can take
 * its name from a camera stored in CameraRepository, matched by MAC or by P2P uid.
 */
package com.drarinex.drarinex.ui.camera.add;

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
import com.drarinex.drarinex.adapter.SectionBaseRecyclerViewAdapter;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.domain.entities.CameraEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Rows are a hint row at position 0, then for each manufacturer a header row followed by its
 * devices. With sections Drarinex [a, b] and X [c], positions are 0 hint, 1 Drarinex, 2 a, 3 b, 4 X, 5
 * c.
 */
public class NetworkDeviceListAdapter extends SectionBaseRecyclerViewAdapter<String, NetworkDevice, RecyclerView.ViewHolder> implements SectionIndexer {

    /**
     * Header row holder, which receives this adapter through the SectionViewHolder constructor.
     */
    public static class HeaderViewHolder extends SectionViewHolder {
        @BindView(R.id.titleText)
        TextView titleText;

        public HeaderViewHolder(View itemView, SectionBaseRecyclerViewAdapter sectionAdapter) {
            super(itemView, sectionAdapter);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the hint row at position 0; it binds no views, and onBindViewHolder leaves it
     * untouched.
     */
    public static class HintViewHolder extends RecyclerView.ViewHolder {
        public HintViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.deviceName)
        TextView deviceName;
        @BindView(R.id.deviceMac)
        TextView deviceMac;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Starts at 1 for the hint row and adds a header plus the devices of each section; the
        // documented example gives 1 + 3 + 2 = 6. With no sections the list still has its hint
        // row.
        int total = 1;
        for (List<NetworkDevice> devices : devicesBySection.values()) {
            total += devices.size() + 1;
        }
        return total;
    }

    /**
     * Keys are manufacturer names and must be non-null, since compare calls equals on the first. A
     * "Drarinex" section, matched ignoring case, sorts first; others sort by case-sensitive
     * compareTo.
     */
    private SortedMap<String, List<NetworkDevice>> devicesBySection = new TreeMap<>(new Comparator<String>() {
        @Override
        public int compare(String s1, String s2) {
            if (s1.equals(s2))
                return 0;

            if (s1.toUpperCase().equals("Drarinex".toUpperCase()) && !s2.toUpperCase().equals("Drarinex".toUpperCase()))
                return -1;

            if (s2.toUpperCase().equals("Drarinex".toUpperCase()) && !s1.toUpperCase().equals("Drarinex".toUpperCase()))
                return 1;

            // Two spellings such as "Drarinex" and "drarinex" pass neither check above and are
            // ordered here as separate sections, both still ahead of every other manufacturer;
            // "Drarinex" comes first because uppercase letters compare lower.
            return s1.compareTo(s2);
        }
    });
    /**
     * Section titles in devicesBySection order, so index i names the i-th header. The array is
     * null until the first rebuild with non-null items and empty after reset.
     */
    private String[] sectionTitles;
    /**
     * Optional; when it is null, onBindViewHolder skips the stored-camera name lookup.
     */
    private CameraRepository cameraRepository;

    public NetworkDeviceListAdapter(Context context) {
        super(context);
    }

    /**
     * Rebuilds devicesBySection from items, refreshes sectionTitles and returns whether the number
     * of sections changed. Devices keep their items order inside each section. When items is null
     * nothing is rebuilt and the result is false.
     */
    private boolean updateSections() {
        int sectionCount = 0;
        if (sectionTitles != null) {
            sectionCount = sectionTitles.length;
        }

        if (items != null) {
            // Cleared first because every call regroups all items; without this step devices would
            // be counted twice.
            devicesBySection.clear();
            if (items.size() > 0) {
                for (NetworkDevice thisDevice : items) {
                    String sectionTitle = thisDevice.getManufacturer();
                    List<NetworkDevice> manufacturerDevices = null;
                    if (devicesBySection.containsKey(sectionTitle)) {
                        manufacturerDevices = devicesBySection.get(sectionTitle);
                    } else {
                        manufacturerDevices = new ArrayList<>();
                        devicesBySection.put(sectionTitle, manufacturerDevices);
                    }

                    manufacturerDevices.add(thisDevice);
                }
            }

            // Taken after grouping, so the titles line up with the iteration order the position
            // methods use.
            sectionTitles = devicesBySection.keySet().toArray(new String[devicesBySection.size()]);
        }

        int newSectionCount = 0;
        if (sectionTitles != null) {
            newSectionCount = sectionTitles.length;
        }

        if (sectionCount != newSectionCount) {
            return true;
        } else {
            return false;
        }
    }

    public void setCameraRepository(CameraRepository repository) {
        cameraRepository = repository;
    }

    /**
     * Empties items and sections together and sets an empty title array, so getSections stays
     * non-null.
     */
    public void reset() {
        items.clear();
        devicesBySection.clear();
        sectionTitles = new String[]{};
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // View types: 2 is the hint row, 1 a header and 0 a device, the same numbers
        // onCreateViewHolder and onBindViewHolder switch on.
        if (position == 0)
            return 2;

        int computedPosition = position - 1;

        // Walks the sections in sort order, subtracting a header and then that section's devices.
        // For position 4 in the example, computedPosition starts at 3, becomes 2 after the
        // Drarinex header and 0 after its two devices, so the X check returns 1.
        for (List<NetworkDevice> devices : devicesBySection.values()) {
            if (computedPosition == 0) {
                return 1;
            }

            computedPosition --;
            if (computedPosition < devices.size()) {
                return 0;
            } else {
                computedPosition -= devices.size();
            }
        }

        // Positions past the last row fall through to the device type.
        return 0;
    }

    @Override
    public int getPositionForSection(int idx) {
        // Finds the header position of section idx by adding each earlier section's size plus its
        // header to the hint row's 1; idx 1 gives 1 + 3 = 4. An idx at or past the section count
        // gives the position just after the last row, 6 in the example.
        int offset = 1;
        int remaining = idx;

        for (Map.Entry<String, List<NetworkDevice>> sectionEntry : devicesBySection.entrySet()) {
            if (remaining == 0) {
                break;
            }

            offset += sectionEntry.getValue().size() + 1;
            remaining --;
        }

        return offset;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Maps a row to the index of the section it sits in, header included: in the example
        // positions 1 to 3 give 0 and positions 4 to 5 give 1. Position 0 also gives 0, because -1
        // is below the first section's size.
        int computedPosition = position - 1;
        int sectionPosition = 0;
        for (Map.Entry<String, List<NetworkDevice>> sectionEntry : devicesBySection.entrySet()) {
            if (computedPosition < (sectionEntry.getValue().size() + 1)) {
                break;
            }

            computedPosition -= (sectionEntry.getValue().size() + 1);
            sectionPosition ++;
        }

        return sectionPosition;
    }

    @Override
    public Object[] getSections() {
        return sectionTitles;
    }

    /**
     * Returns null for the hint and header rows. Position 2 gives the first Drarinex device, position
     * 4 the X header and so null.
     */
    public NetworkDevice getDeviceAt(int position) {
        if (position <= 0) {
            return null;
        }

        int computedPosition = position - 1;

        for (Map.Entry<String, List<NetworkDevice>> sectionEntry : devicesBySection.entrySet()) {
            if (computedPosition <= 0) {
                return null;
            }
            computedPosition --;

            List<NetworkDevice> sectionDevices = sectionEntry.getValue();
            if (computedPosition < sectionDevices.size()) {
                return sectionDevices.get(computedPosition);
            } else {
                computedPosition -= sectionDevices.size();
            }
        }

        // Positions past the last device also return null.
        return null;
    }

    @Override
    public Map<?, ?> getStickyHeaderMap() {
        // Returns the live map rather than a copy, so any change made through it alters the
        // adapter's rows.
        return devicesBySection;
    }

    /**
     * Folds what other reports about the device into target, changing target in place instead of
     * creating a new device.
     */
    private void mergeDevice(NetworkDevice target, NetworkDevice other) {
        switch (target.getType()) {
            case HIKVISION:
                break;
        }

        // When target's hostname is only its IP and other has a real hostname, target takes
        // other's hostname and name.
        if (TextUtils.equals(target.getHostname(), target.getIp()) &&
                !TextUtils.equals(other.getHostname(), other.getIp())) {
            target.setHostname(other.getHostname());
            target.setName(other.getName());
        }

        // If target has no MAC it takes other's; otherwise a differing MAC is handled below.
        if (TextUtils.isEmpty(target.getMacAddress())) {
            target.setMacAddress(other.getMacAddress());
        } else if (!TextUtils.equals(target.getMacAddress(), other.getMacAddress())) {
            // The MACs differ: an IP-type other lends only its model, while any other type makes
            // target keep its old MAC as the model and adopt other's MAC. A target with MAC m1
            // merged with a non-IP other holding m2 ends with model m1 and MAC m2.
            if (other.getType() == NetworkDevice.Type.IP) {
                target.setModel(other.getModel());
            } else {
                target.setModel(target.getMacAddress());
                target.setMacAddress(other.getMacAddress());
            }
        }

        // IP-type others change only the hostname, name, MAC and model above; other types also go
        // through the copy and P2P steps below.
        if (other.getType() != NetworkDevice.Type.IP) {
            String p2pUid = target.getP2pUid();
            // DRARINEX and HIKVISION targets are never overwritten by copyFrom.
            if (target.getType() != NetworkDevice.Type.DRARINEX
                    && target.getType() != NetworkDevice.Type.HIKVISION) {
                target.copyFrom(other);
            }

            // A P2P uid already on target is never replaced, not by copyFrom either.
            if (TextUtils.isEmpty(p2pUid) && !TextUtils.isEmpty(other.getP2pUid())) {
                p2pUid = other.getP2pUid();
            }
            target.setP2pUid(p2pUid);
        }
    }

    public void mergeAndRefresh(NetworkDevice target, NetworkDevice other) {
        // Merges first, then regroups items, so if target is among them and its manufacturer
        // changed it moves to its new section before all rows redraw.
        mergeDevice(target, other);
        updateSections();
        notifyDataSetChanged();
    }

    public void addDevice(NetworkDevice device) {
        // A null MAC is refused because the MAC is the row key in getItemKey and getPositionForId.
        // An empty MAC is still accepted, and nothing stops the same device being added twice.
        if (device == null || device.getMacAddress() == null) {
            return;
        }

        // Each add rebuilds every section and redraws the whole list, so adding n devices one at a
        // time costs n full regroupings.
        items.add(device);
        updateSections();
        notifyDataSetChanged();
    }

    public NetworkDevice findDevice(String ip) {
        if (ip != null && items != null) {
            // Returns the first device whose IP matches; a null ip, null items or no match all
            // give null.
            for (NetworkDevice device : items) {
                if (ip.equals(device.getIp()))
                    return device;
            }
        }

        return null;
    }

    @Override
    public int getItemCountInSection(int position) {
        // Returns the position of the header that opens the section holding position, and -1 for
        // the hint row. In the example positions 1 to 3 give 1 and positions 4 to 5 give 4.
        if (position == 0)
            return -1;

        int itemCount = 1;
        int sectionCount = 1;

        for (Map.Entry<String, List<NetworkDevice>> sectionEntry : devicesBySection.entrySet()) {
            sectionCount += sectionEntry.getValue().size() + 1;

            if (sectionCount > position)
                break;

            itemCount = sectionCount;
        }

        return itemCount;
    }

    @Override
    public String getItemKey(NetworkDevice networkDevice) {
        // Rows are keyed by MAC, the same value getPositionForId searches for.
        return networkDevice.getMacAddress();
    }

    @Override
    public int getPositionForId(String key) {
        // Adds one for each header and each section's size while scanning for the first device
        // whose MAC equals key, which must be non-null. In the example key c gives 2, then 4 after
        // the Drarinex devices, then 5 at X index 0; a missing key returns the row count, 6.
        int offset = 1;

        for (Map.Entry<String, List<NetworkDevice>> sectionEntry : devicesBySection.entrySet()) {
            offset ++;

            List<NetworkDevice> sectionDevices = sectionEntry.getValue();
            int foundIndex = -1;
            for (int i = 0; i < sectionDevices.size(); i ++) {
                if (key.equals(sectionDevices.get(i).getMacAddress())) {
                    foundIndex = i;
                    break;
                }
            }

            if (foundIndex != -1) {
                return offset + foundIndex;
            } else {
                offset += sectionDevices.size();
            }
        }

        return offset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers use the cam_add_footer layout and receive this adapter, and the hint uses
        // cam_add_hint. Any other type is a device row, the only kind passed to attachListeners.
        if (viewType == 1) {
            return new HeaderViewHolder(LayoutInflater.
                    from(parent.getContext())
                    .inflate(R.layout.cam_add_footer, parent, false), this);
        } else if (viewType == 2) {
            return new HintViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.cam_add_hint, parent, false));
        } else {
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.cam_add_device_item, parent, false);

            DeviceViewHolder holder = new DeviceViewHolder(itemView);

            attachListeners(holder);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1: {
                // sectionTitles is indexed by this row's section, so it must have been rebuilt
                // together with devicesBySection for the title to match.
                final int sectionPosition = getSectionForPosition(position);
                if (sectionPosition < 0)
                    break;

                ((HeaderViewHolder)holder).titleText.setText(sectionTitles[sectionPosition]);
                break;
            }
            case 2:
                break;
            case 0:
            default: {
                // Type 0 rows are device rows, so getDeviceAt is expected to return non-null here.
                final NetworkDevice device = getDeviceAt(position);

                CameraEntity camera = null;
                // Looks up a saved camera by MAC first and falls back to the P2P uid only when the
                // MAC finds nothing.
                if (cameraRepository != null) {
                    if (device.getMacAddress() != null) {
                        camera = cameraRepository.getCameraByMac(device.getMacAddress());
                    }
                    if (camera == null && device.getP2pUid() != null) {
                        camera = cameraRepository.getCameraByP2pUid(device.getP2pUid());
                    }
                }

                if (camera != null) {
                    // Overwrites the device's own name with the saved camera's name in upper case;
                    // the change stays on the item after binding.
                    device.setName(camera.getName().toUpperCase());
                }

                final DeviceViewHolder deviceHolder = (DeviceViewHolder)holder;
                // Shows the name, or the hostname when no name is set, and the MAC through the
                // mac_address format string.
                deviceHolder.deviceName.setText(device.getName() != null ? device.getName() : device.getHostname());
                deviceHolder.deviceMac.setText(context.getString(R.string.mac_address, device.getMacAddress()));
                break;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows are added or removed before it.
        return position;
    }
}
