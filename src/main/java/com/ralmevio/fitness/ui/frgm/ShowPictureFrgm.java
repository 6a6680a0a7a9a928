/*
 * Shows one picture, loaded with Glide from a path passed to the constructor or restored from the
 * arguments, in an image view that has a PhotoViewAttacher attached.
 */
package com.ralmevio.fitness.ui.frgm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.ui.photoview.PhotoViewAttacher;

/**
 * 单张图片展示
 */
public class ShowPictureFrgm extends Fragment implements View.OnClickListener {

    private View rootView;
    ImageView mPhotoView;
    private String mPicPath;
    PhotoViewAttacher mAttacher;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public ShowPictureFrgm(String path) {
       mPicPath=path;
       // Kept in the arguments too, so a fragment the system recreates gets its picture back.
       Bundle args = new Bundle();
       args.putString("path", path);
       setArguments(args);
    }

    /**
     * The system recreates fragments through this constructor, so the path then comes only from
     * the arguments.
     */
    public ShowPictureFrgm() {
    }

    public void initView(View view) {
        mPhotoView = (ImageView) view.findViewById(R.id.fragment_showpic_pic);
        mPhotoView.setOnClickListener(this);
        mAttacher = new PhotoViewAttacher(mPhotoView);
        // The arguments take precedence over the field, which is the only source that survives
        // recreation.
        if (getArguments() != null) {
            mPicPath = getArguments().getString("path");
        }
        // The image is scaled to fit centred, with the divider drawable shown as the placeholder
        // until loading finishes.
        Glide.with(this).load(mPicPath).fitCenter()
                .placeholder(R.drawable.common_list_divider).into(mPhotoView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_picture_frgm, container, false);
        initView(view);
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId() ) {
            case R.id.fragment_showpic_pic:

                break;
        }
    }
}
