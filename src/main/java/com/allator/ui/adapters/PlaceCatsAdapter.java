/*
 * Lists place categories with one title per row, taken from a list the adapter holds by reference.
 * Tapping a row's text sends that row's position as the result code, with no bundle, to the
 * caller's ResultReceiver.
 */
package com.allator.ui.adapters;

import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allator.R;
import com.allator.data.beans.PlaceCategory;

import java.util.List;

/**
 * Place categories by title; a tap sends its position through the ResultReceiver.
 */
public class PlaceCatsAdapter extends RecyclerView.Adapter<PlaceCatsAdapter.CatViewHolder> {

    private List<PlaceCategory> list;

    private ResultReceiver receiver;

    public PlaceCatsAdapter(List<PlaceCategory> list, ResultReceiver receiver) {
        this.list = list;
        this.receiver = receiver;
    }

    @Override
    public CatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root view of item_contact itself serves as the row's TextView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        return new CatViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CatViewHolder holder, int position) {
        holder.textView.setText(list.get(position).getTitle());
        // The position sent is the one captured when the row was bound.
        holder.textView.setOnClickListener(v -> receiver.send(position, null));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class CatViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public CatViewHolder(View itemView) {
            super(itemView);
            // Throws ClassCastException unless the inflated root is a TextView.
            textView = (TextView) itemView;
        }
    }
}
