/*
 * Shows a list of Nvr records, each with a name, an online or offline label and a colored
 * indicator, and reports row taps as a stream. addNvrs appends to the internal list and redraws,
 * and clear empties it. Each ViewHolder pushes the tapped record into a PublishSubject that
 * getClicks exposes. The preferences field is filled by NvrListAdapter_MembersInjector.
 */
package com.drarinex.drarinex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.data.db.nvr.Nvr;
import com.drarinex.domain.DrarinexPreferences;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class NvrListAdapter extends RecyclerView.Adapter<NvrListAdapter.ViewHolder> {

    DrarinexPreferences preferences;

    private List<Nvr> nvrs = new ArrayList<>();
    /**
     * A PublishSubject delivers only the taps that happen after a subscriber subscribes; earlier
     * taps are lost.
     */
    private final PublishSubject<Nvr> selectionSubject = PublishSubject.create();
    private Context context;

    public NvrListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return nvrs != null ? nvrs.size() : 0;
    }

    public void clear() {
        nvrs.clear();
        notifyDataSetChanged();
    }

    public Observable<Nvr> getClicks() {
        return selectionSubject;
    }


    public Nvr getItem(int position) {
        // Throws IndexOutOfBoundsException for positions outside the list.
        return nvrs.get(position);
    }


    public void addNvrs(List<Nvr> nvrs) {
        // Appends rather than replaces, so passing the same list twice shows each record twice; a
        // full refresh follows.
        this.nvrs.addAll(nvrs);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_nvr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Nvr nvr = getItem(position);

        // Online rows use the SUCCESS color and the online text; offline rows use DANGER and the
        // offline text.
        holder.connectionIndicator.setBackgroundColor(nvr.isOnline() ? context.getResources().getColor(R.color.SUCCESS) : context.getResources().getColor(R.color.DANGER));
        holder.connectionTitle.setText(nvr.isOnline() ? context.getResources().getText(R.string.HUB_STATUS_ONLINE) : context.getResources().getText(R.string.HUB_STATUS_OFFLINE));
        // A null name falls back to a fixed literal.
        holder.nameTitle.setText(nvr.getName() != null ? nvr.getName() : "Lumo Station");
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.connection_title)
        TextView connectionTitle;
        @BindView(R.id.connection_indicator)
        View connectionIndicator;
        @BindView(R.id.name)
        TextView nameTitle;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

           // The holder is an inner class so that the listener can reach the adapter's subject and
           // list.
           itemView.setOnClickListener(click -> {
               int position = getAdapterPosition();
               // NO_POSITION occurs while the row is being removed or has no position yet;
               // skipping it avoids calling getItem(-1).
               if (position != RecyclerView.NO_POSITION) {
                   selectionSubject.onNext(getItem(position));
               }
            });
        }
    }
}
