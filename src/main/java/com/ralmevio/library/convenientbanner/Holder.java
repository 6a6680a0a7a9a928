package com.ralmevio.library.convenientbanner;

import android.content.Context;
import android.view.View;

/**
 * One page of a ConvenientBanner: createView builds the page's view once, UpdateUI fills it with
 * the data item at position.
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
