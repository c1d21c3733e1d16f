/*
 * Shows available favorites as logo tiles in a RecyclerView. Each logo is loaded through Glide
 * into a FavTarget that also receives the tile's progress view. Every tile shares one touch
 * listener supplied by the caller, and each tile carries its bound position as its view tag.
 */
package com.allator.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allator.R;
import com.allator.data.beans.AvailableFavorite;
import com.allator.ui.components.FavTarget;
import com.allator.ui.components.GlideApp;

import java.util.List;

public class AvailableFavAdapter extends RecyclerView.Adapter<AvailableFavAdapter.IconViewHolder> {

    private List<AvailableFavorite> list;
    /**
     * Given to every holder when it is created; a null value leaves tiles with no touch handling.
     */
    protected View.OnTouchListener listener;

    public AvailableFavAdapter(List<AvailableFavorite> list, View.OnTouchListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent
                .getContext())
                .inflate(R.layout.item_favorite, parent, false);
        return new IconViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        // The position is passed along because the holder stores it as the item view's tag.
        holder.setupViews(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class IconViewHolder extends RecyclerView.ViewHolder {

        Context context;

        @BindView(R.id.imageViewItem)
        ImageView imageViewItem;

        @BindView(R.id.progressBarLoad)
        View progressBar;

        View.OnTouchListener listener;

        /** The target of this holder's last logo load, cleared on the next bind. */
        FavTarget target;

        public IconViewHolder(View itemView, View.OnTouchListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            context = itemView.getContext();
        }

        public void setupViews(AvailableFavorite item, int pos) {
            // This one dimension is passed to FavTarget as both width and height, so the logo is
            // requested as a square.
            int height = context.getResources().getDimensionPixelSize(R.dimen.favImageSize);
            // A load still running for the item this holder showed before is cancelled first. With
            // a null logo, the placeholder is shown and no Glide load starts.
            GlideApp.with(context).clear(target);
            if (item.getFavLogo() != null) {
                // The new target is kept in the field so that the next bind of this holder can
                // clear it.
                target = new FavTarget(height, height, imageViewItem, progressBar);
                GlideApp
                        .with(context)
                        .asBitmap().load(item.getFavLogo())
                        .into(target);
            } else {
                imageViewItem.setImageResource(R.drawable.placeholder_loading);
            }
            // Re-set on each bind because a recycled holder may be reused for any item.
            itemView.setOnTouchListener(listener);
            // The tag holds the bound position, for example 2 for the third item, for code that
            // reads it from the touched view.
            itemView.setTag(pos);
        }

    }
}
