/*
 * Lists a film's sessions in a RecyclerView. onCreateViewHolder inflates item_seans, and
 * onBindViewHolder writes each item's millis as a time and wires the tap. The list and the
 * ResultReceiver are set once in the constructor and read on every bind. The receiver gets the
 * tapped row's position as its result code, so the caller maps it back to its own list.
 */
package com.allator.ui.adapters;

import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allator.R;
import com.allator.data.beans.CinemaScheduleItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Sessions of a film, one row each with its start time. A tap reports the row's position through
 * the ResultReceiver.
 */
public class SeansAdapter extends RecyclerView.Adapter<SeansAdapter.SeansViewHolder> {

    private List<CinemaScheduleItem> list;

    private ResultReceiver receiver;

    public SeansAdapter(List<CinemaScheduleItem> list, ResultReceiver receiver) {
        this.list = list;
        this.receiver = receiver;
    }

    @Override
    public SeansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_seans, parent, false);
        return new SeansViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SeansViewHolder holder, int position) {
        // Formats in the device's default time zone with a 24-hour clock, so an evening session at
        // five past six shows as 18:05. A new formatter is made on each bind.
        holder.textViewTime.setText(new SimpleDateFormat("HH:mm").format(new Date(list.get(position).getMillis())));
        // Captures the position at bind time. A rebind of the same holder replaces this listener.
        holder.textViewTime.setOnClickListener(view -> receiver.send(position, null));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class SeansViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTime;

        public SeansViewHolder(View itemView) {
            super(itemView);
            textViewTime = itemView.findViewById(R.id.textViewTime);
        }
    }
}
