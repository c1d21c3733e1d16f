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
import com.allator.data.beans.Bonus;

import java.util.List;

/**
 * Bonus rows that report clicks through a ResultReceiver as BonusesAdapterMain does: the result
 * code is the item position, with no bundle for the bonus and a bundle holding "place" for its
 * place title. There is no trailing tile.
 */
public class BonusesAdapter extends RecyclerView.Adapter<BonusesAdapter.IconViewHolder> {

    private List<Bonus> list;

    private ResultReceiver receiver;

    public BonusesAdapter(List<Bonus> list, ResultReceiver receiver) {
        this.list = list;
        this.receiver = receiver;
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bonus, parent, false);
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

        @BindView(R.id.imageViewBonus)
        ImageView imageViewBonus;

        @BindView(R.id.textViewTitle)
        TextView textViewTitle;

        @BindView(R.id.textViewPlaceTitle)
        TextView textViewPlaceTitle;

        @BindView(R.id.buttonMark)
        TextView textViewMark;

        ResultReceiver receiver;

        public IconViewHolder(View itemView, ResultReceiver receiver) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.receiver = receiver;
        }

        public void setupViews(Bonus item, int pos) {
            Glide.with(itemView).load(item.getImage()).into(imageViewBonus);
            textViewTitle.setText(item.getTitle());
            textViewPlaceTitle.setText(item.getPlaceTitle());
            // The price in points; an int passed to setText would be read as a string resource id.
            textViewMark.setText(String.valueOf(item.getPrice()));
            itemView.setOnClickListener(view -> receiver.send(pos, null));
            textViewPlaceTitle.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("place", item.getPlaceTitle());
                receiver.send(pos, bundle);
            });
        }
    }
}
