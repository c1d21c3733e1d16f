/*
 * Lists offers in a RecyclerView and reports taps through a ResultReceiver, using the item's
 * position as the result code. The place line shows the place title for offers of type 1 and the
 * day's cinema plan for other types, while a tap on it sends the place title. An offer with id 0
 * becomes a narrow "next" arrow whose tap sends -1. Because holders are recycled between both
 * looks, each branch sets the image sizing, the texts and the listeners.
 */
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

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.IconViewHolder> {

    private List<Offer> list;

    /**
     * Shared by every holder; each tap makes one send call on it.
     */
    private ResultReceiver receiver;

    public OffersAdapter(List<Offer> list, ResultReceiver receiver) {
        this.list = list;
        this.receiver = receiver;
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent
                .getContext())
                .inflate(R.layout.item_offer, parent, false);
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

        @BindView(R.id.layout)
        View layout;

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
            // An id of 0 selects the arrow look; any other id gets a full offer card.
            if (item.getId() != 0) {
                imageViewOffer.setAdjustViewBounds(true);
                // CENTER draws the image at its own size, without scaling, inside the box whose
                // width is set next.
                imageViewOffer.setScaleType(ImageView.ScaleType.CENTER);
                // The params are changed in place and then set back so the new width applies. The
                // height stays as the layout defines it.
                ViewGroup.LayoutParams params = imageViewOffer.getLayoutParams();
                params.width = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp150);
                imageViewOffer.setLayoutParams(params);
                Glide.with(itemView).load(item.getImage()).into(imageViewOffer);
                // Type 1 shows the place title; any other type, for example 2, shows the cinema
                // plan for the day instead.
                if (item.getOfferTypeId() == 1)
                    textViewPlaceTitle.setText(item.getPlaceTitle());
                else
                    textViewPlaceTitle.setText(item.getCinemaPlanThisDay());
                textViewOfferTitle.setText(item.getTitle());
                imageViewOffer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An image tap sends the position with no extra data.
                        receiver.send(pos, null);
                    }
                });
                textViewPlaceTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bundle carries the place title under "place" even when the line
                        // shows the cinema plan. The bundle's presence tells the receiver this was
                        // a place tap.
                        Bundle bundle = new Bundle();
                        bundle.putString("place", item.getPlaceTitle());
                        receiver.send(pos, bundle);
                    }
                });
            } else {
                //An item with id 0 shows only the next image, without titles, and sends -1 on click
                imageViewOffer.setAdjustViewBounds(false);
                imageViewOffer.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ViewGroup.LayoutParams params = imageViewOffer.getLayoutParams();
                // The narrow width fits the arrow icon. CENTER_INSIDE shrinks only an image that
                // is too large and never enlarges it.
                params.width = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp32);
                imageViewOffer.setLayoutParams(params);
                Glide.with(itemView).load(R.drawable.ic_next).into(imageViewOffer);
                textViewOfferTitle.setText("");
                textViewPlaceTitle.setText("");
                // Removes a place listener left from a recycled offer card, so tapping the empty
                // text sends nothing.
                textViewPlaceTitle.setOnClickListener(null);
                imageViewOffer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // -1 cannot be a list position, which marks this tap as the arrow's.
                        receiver.send(-1, null);
                    }
                });
            }
        }

    }
}
