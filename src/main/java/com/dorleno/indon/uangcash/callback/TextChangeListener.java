package com.dorleno.indon.uangcash.callback;

import android.text.Editable;

/** Receives the text of an input after each change (see ETextWithDelete.setTextChangeListener). */
public interface TextChangeListener {
    void afterTextChanged(Editable s);
}
