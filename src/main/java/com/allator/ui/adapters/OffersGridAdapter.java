package com.allator.ui.adapters;

import android.os.Bundle;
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
import com.allator.data.beans.Offer;

import java.util.List;

/**
 * Offer cells for a grid or a list, reporting clicks through a ResultReceiver as OffersAdapter
 * does: the result code is the item position, with no bundle for the offer and a bundle holding
 * "place" for its place title. There is no trailing tile.
 */
public class OffersGridAdapter extends RecyclerView.Adapter<OffersGridAdapter.IconViewHolder> {

    private List<Offer> list;

    private ResultReceiver receiver;

    public OffersGridAdapter(List<Offer> list, ResultReceiver receiver) {
        this.list = list;
        this.receiver = receiver;
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_offer_grid, parent, false);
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

        @BindView(R.id.imageViewOffer)
        ImageView imageViewOffer;

        @BindView(R.id.textViewOfferTitle)
        TextView textViewOfferTitle;

        @BindView(R.id.textViewPlaceTitle)
        TextView textViewPlaceTitle;

        ResultReceiver receiver;

        public IconViewHolder(View itemView, ResultReceiver receiver) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.receiver = receiver;
        }

        public void setupViews(Offer item, int pos) {
            Glide.with(itemView).load(item.getImage()).into(imageViewOffer);
            textViewOfferTitle.setText(item.getTitle());
            // Offer type 1 shows its place title; a film (any other type) its showings today.
            if (item.getOfferTypeId() == 1)
                textViewPlaceTitle.setText(item.getPlaceTitle());
            else
                textViewPlaceTitle.setText(item.getCinemaPlanThisDay());
            itemView.setOnClickListener(view -> receiver.send(pos, null));
            textViewPlaceTitle.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("place", item.getPlaceTitle());
                receiver.send(pos, bundle);
            });
        }
    }
}
