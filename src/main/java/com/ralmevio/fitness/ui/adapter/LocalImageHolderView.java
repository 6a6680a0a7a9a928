/*
 * Supplies banner pages from drawable resource ids. createView builds one center-cropped ImageView
 * for the holder, and UpdateUI sets the given resource on it.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralmevio.library.convenientbanner.Holder;

/**
 * 轮播本地图片 (drawable 资源id)
 */
public class LocalImageHolderView implements Holder<Integer> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        // This relies on createView having run first, since imageView is assigned only there.
        imageView.setImageResource(data);
    }
}
