/*
 * Lists bonuses in a RecyclerView and reports taps through a ResultReceiver, using the item's
 * position as the result code. A bonus with id 0 is drawn as a narrow "next" arrow instead of a
 * card, and its tap sends -1, so the receiver can tell it from a real item. Holders are recycled
 * between both looks, so each branch of setupViews sets the image's sizing, scaling and click
 * handler, the two titles, the place click handler and the price label's visibility.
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
import com.allator.data.beans.Bonus;

import java.util.List;

public class BonusesAdapterMain extends RecyclerView.Adapter<BonusesAdapterMain.IconViewHolder> {

    private List<Bonus> list;

    /**
     * Shared by every holder; each tap makes one send call on it.
     */
    protected ResultReceiver receiver;

    public BonusesAdapterMain(List<Bonus> list, ResultReceiver receiver) {
        this.list = list;
        this.receiver = receiver;
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent
                .getContext())
                .inflate(R.layout.item_bonus_main, parent, false);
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

        @BindView(R.id.layout)
        View layout;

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
            // An id of 0 selects the arrow look; any other id gets a full bonus card.
            if (item.getId() != 0) {
                imageViewBonus.setAdjustViewBounds(true);
                imageViewBonus.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The layout params are changed in place and then set back so the new width takes
                // effect. The height stays as the layout defines it.
                ViewGroup.LayoutParams params = imageViewBonus.getLayoutParams();
                params.width = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp300);
                imageViewBonus.setLayoutParams(params);
                // The price label is made visible again because the arrow branch hides it on a
                // recycled holder.
                textViewMark.setVisibility(View.VISIBLE);
                Glide.with(itemView).load(item.getImage()).into(imageViewBonus);
                textViewTitle.setText(item.getTitle());
                textViewPlaceTitle.setText(item.getPlaceTitle());
                // Appending an empty string makes a String of the price, so setText shows its
                // value. A bare int would instead be read as a string resource id.
                textViewMark.setText(item.getPrice() + "");
                imageViewBonus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An image tap sends the position with no extra data.
                        receiver.send(pos, null);
                    }
                });
                textViewPlaceTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A place tap sends the same position plus the place title under the key
                        // "place". The receiver tells the two taps apart by whether a bundle is
                        // present.
                        Bundle bundle = new Bundle();
                        bundle.putString("place", item.getPlaceTitle());
                        receiver.send(pos, bundle);
                    }
                });
            } else {
                //An item with id 0 shows only the next image, without titles, and sends -1 on click
                imageViewBonus.setAdjustViewBounds(false);
                imageViewBonus.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ViewGroup.LayoutParams params = imageViewBonus.getLayoutParams();
                // The narrow width fits the arrow icon. CENTER_INSIDE only shrinks an image that
                // is too large and never enlarges it.
                params.width = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp32);
                imageViewBonus.setLayoutParams(params);
                Glide.with(itemView).load(R.drawable.ic_next).into(imageViewBonus);
                textViewTitle.setText("");
                textViewPlaceTitle.setText("");
                // Removes any place listener left from a recycled bonus card, so tapping the empty
                // text sends nothing.
                textViewPlaceTitle.setOnClickListener(null);
                // GONE also frees the price label's space, which INVISIBLE would keep.
                textViewMark.setVisibility(View.GONE);
                imageViewBonus.setOnClickListener(new View.OnClickListener() {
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
