package org.jetbrains.anko;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Stand-in for Anko's text colour helper (Anko is not served): sets a colour resource as text colour. */
public final class b {
    public static void b(TextView view, int colorRes) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
    }
}
