/*
 * A DialogFragment built from dialog_appmall, with its texts and button titles taken from the
 * arguments in onCreateView. The OK action is held only in a field set by setOkListener, not in
 * the arguments. BonusAppmallDialog builds on the view this method returns.
 */
package com.allator.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.allator.R;

/**
 * The app's message dialog. Arguments: "caption", "description", and optionally "okTitle" and
 * "cancelTitle" (the cancel button shows only with a title). OK runs the listener, then closes.
 */
public class AppmallDialog extends DialogFragment {

    private View.OnClickListener okListener;

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_appmall, container, false);
        // Without arguments every getString returns null, so both texts are set to null and the
        // buttons keep the titles from the layout.
        Bundle args = getArguments() != null ? getArguments() : Bundle.EMPTY;
        ((TextView) view.findViewById(R.id.textViewCaption)).setText(args.getString("caption"));
        ((TextView) view.findViewById(R.id.textViewDescription)).setText(args.getString("description"));
        TextView ok = view.findViewById(R.id.buttonOk);
        // Without okTitle the button keeps its text from the layout.
        if (args.getString("okTitle") != null) ok.setText(args.getString("okTitle"));
        ok.setOnClickListener(v -> {
            if (okListener != null) okListener.onClick(v);
            // Runs after the listener. Allowing state loss means a tap after onSaveInstanceState
            // does not throw.
            dismissAllowingStateLoss();
        });
        TextView cancel = view.findViewById(R.id.buttonCancel);
        // Without cancelTitle the button keeps its visibility from the layout and gets no listener
        // here.
        if (args.getString("cancelTitle") != null) {
            cancel.setText(args.getString("cancelTitle"));
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        }
        return view;
    }
}
