package com.allator.ui.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.allator.R;
import com.allator.Utils;

/**
 * The search bar: the field editTextSearch inside a layout. Every change of its text goes to
 * afterTextChange; the keyboard's search action hides the keyboard and gives the text to doSearch.
 */
public abstract class SearchComponent {

    private final Context context;
    private final View searchLayout;

    public SearchComponent(Context context, View searchLayout) {
        this.context = context;
        this.searchLayout = searchLayout;
    }

    public abstract void doSearch(String text);

    public abstract void afterTextChange(Editable s);

    /**
     * Wires the field's listeners; nothing is called until its text changes.
     */
    public void init() {
        EditText editText = searchLayout.findViewById(R.id.editTextSearch);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                afterTextChange(s);
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            Utils.hideKeyboardFrom(context, v);
            doSearch(v.getText().toString());
            return true;
        });
    }
}
