/*
 * Shows the profile's records as rows. onCreateViewHolder inflates item_profile_record and hands
 * each holder the receiver. onBindViewHolder passes the record and its position to setupViews,
 * which fills the title and data and sets the click listener.
 */
package com.allator.ui.adapters;

import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allator.R;
import com.allator.data.ProfileRecord;

import java.util.List;

/**
 * The profile's menu: a row per record with its title and data. A tap sends the row's position
 * through the ResultReceiver.
 */
public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.IconViewHolder> {

    /**
     * Held by reference, not copied, so the rows change only when the caller's list changes and a
     * notify call follows.
     */
    private List<ProfileRecord> list;

    private ResultReceiver receiver;

    public ProfileAdapter(List<ProfileRecord> list, ResultReceiver receiver) {
        this.list = list;
        this.receiver = receiver;
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_profile_record, parent, false);
        // Every holder shares the one receiver given to the adapter.
        return new IconViewHolder(itemView, receiver);
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        holder.setupViews(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class IconViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textViewRecordTitle)
        TextView textViewRecordTitle;

        @BindView(R.id.textViewRecordData)
        TextView textViewRecordData;

        ResultReceiver receiver;

        public IconViewHolder(View itemView, ResultReceiver receiver) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.receiver = receiver;
        }

        public void setupViews(ProfileRecord item, int pos) {
            // The record gets the row's context to build its title.
            textViewRecordTitle.setText(item.getTitle(itemView.getContext()));
            // Records without data (favourites, settings, feedback) show an empty field.
            textViewRecordData.setText(item.getData());
            // The listener is set on every bind and replaces the one left from the holder's
            // previous record. It sends the bound position as the result code, with no bundle.
            itemView.setOnClickListener(view -> receiver.send(pos, null));
        }
    }
}
