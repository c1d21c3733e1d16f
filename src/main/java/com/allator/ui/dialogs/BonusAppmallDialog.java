package com.allator.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allator.R;
import com.allator.Utils;

/**
 * The message dialog for paying with points: besides AppmallDialog's arguments, "price" in
 * points, shown under the description. The cancel button runs its own listener when one is set.
 */
public class BonusAppmallDialog extends AppmallDialog {

    private View.OnClickListener cancelListener;

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        int price = getArguments() != null ? getArguments().getInt("price") : 0;
        TextView textViewPrice = (TextView) inflater.inflate(R.layout.dialog_bonus_price, view, false);
        textViewPrice.setText(getString(R.string.bonus_pay_price, price, Utils.getBalls(getContext(), price)));
        // After the caption and the description, above the buttons.
        view.addView(textViewPrice, 2);
        if (cancelListener != null)
            view.findViewById(R.id.buttonCancel).setOnClickListener(cancelListener);
        return view;
    }
}
