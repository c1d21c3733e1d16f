/*
 * Shows favorites as logo tiles from the item_favorite_blank layout. Each logo is loaded through
 * Glide into a FavTarget that also receives the tile's progress view. All tiles share the caller's
 * touch listener, and each tile's tag is its bound position, so a touched view can be mapped back
 * to its list entry.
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
import com.allator.data.beans.Favorite;
import com.allator.ui.components.FavTarget;
import com.allator.ui.components.GlideApp;

import java.util.List;

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.IconViewHolder> {

    private List<Favorite> list;
    /**
     * Given to each holder when it is created; a null value leaves tiles with no touch handling.
     */
    protected View.OnTouchListener listener;

    public FavAdapter(List<Favorite> list, View.OnTouchListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent
                .getContext())
                .inflate(R.layout.item_favorite_blank, parent, false);
        return new IconViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        // The position is forwarded so the holder can store it as the view tag.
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

        public IconViewHolder(View itemView, View.OnTouchListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            context = itemView.getContext();
        }

        public void setupViews(Favorite item, int pos) {
            // This one dimension is passed as both width and height, so the logo is requested as a
            // square.
            int height = context.getResources().getDimensionPixelSize(R.dimen.favImageSize);
            // A null logo shows the loading placeholder and starts no Glide load.
            if (item.getFavLogo() != null) {
                FavTarget target = new FavTarget(height, height, imageViewItem, progressBar);
                GlideApp
                        .with(context)
                        .asBitmap().load(item.getFavLogo())
                        .into(target);
            } else {
                imageViewItem.setImageResource(R.drawable.placeholder_loading);
            }
            // For example, the first tile gets tag 0 and the fourth gets tag 3.
            itemView.setTag(pos);
            // Set on each bind because recycled holders are reused for other items.
            itemView.setOnTouchListener(listener);
        }

    }
}
