/*
 * Shows Place results in a RecyclerView. onCreateViewHolder inflates item_search and hands each
 * holder the adapter's ResultReceiver. onBindViewHolder passes the item and its position to the
 * holder's setupViews, which loads the logo with Glide, sets the title and installs the tap
 * listener. ButterKnife fills the holder's view fields through the binding class.
 */
package com.allator.ui.adapters;

import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.allator.R;
import com.allator.data.beans.Place;

import java.util.List;

/**
 * Rows of places found, each with its logo and title. A tap sends the row's position through the
 * ResultReceiver, with no data.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.IconViewHolder> {

    private List<Place> list;

    private ResultReceiver receiver;

    /**
     * @param query the text the places were found by; the rows show the titles as they are
     */
    public SearchAdapter(List<Place> list, String query, ResultReceiver receiver) {
        this.list = list;
        this.receiver = receiver;
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        // The receiver is kept in each holder so setupViews can reach it without the adapter.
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

        @BindView(R.id.imageViewLogo)
        ImageView imageViewLogo;

        @BindView(R.id.textViewTitle)
        TextView textViewTitle;

        ResultReceiver receiver;

        public IconViewHolder(View itemView, ResultReceiver receiver) {
            super(itemView);
            // Must run before setupViews, because imageViewLogo and textViewTitle are null until
            // they are bound.
            ButterKnife.bind(this, itemView);
            this.receiver = receiver;
        }

        public void setupViews(Place item, int pos) {
            // Glide.with(itemView) ties the request to the view's lifecycle. Loading into a
            // recycled ImageView replaces that view's earlier request, so a fast scroll does not
            // leave an older logo behind.
            Glide.with(itemView).load(item.getLogo()).into(imageViewLogo);
            textViewTitle.setText(item.getTitle());
            // The position is the one given at bind time. Each rebind replaces the listener.
            itemView.setOnClickListener(view -> receiver.send(pos, null));
        }
    }
}
