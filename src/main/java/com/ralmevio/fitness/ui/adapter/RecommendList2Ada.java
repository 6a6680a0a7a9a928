/*
 * Adapter that shows Program items in item_recommend_view rows, sharing that layout with the
 * workout adapters. getView recycles rows through a ButterKnife-bound ViewHolder kept as the
 * view's tag. It fills text fields with empty-string fallbacks and loads the picture with Glide.
 * The picture comes from the zip cache folder when FileUtil reports the unpacked file present, and
 * from a remote service otherwise.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.library.utils.FileUtil;
import com.ralmevio.library.utils.StringUtils;

public class RecommendList2Ada extends ArrayAdapter<Program> {
    /**
     * Kept for the inflater and Glide in getView.
     */
    private Context mContext;

    public RecommendList2Ada(Context context) {
        super(context, R.layout.item_recommend_view);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem may return null, and this case is handled below.
        final Program data = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // A null root means the layout's root parameters are not applied; the holder goes into
            // the tag for reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For a null item nothing is set, so a recycled row keeps the text and image it last
        // showed.
        if (data != null) {
            // Wherever StringUtils.isEmpty reports a value empty, "" is shown instead, so no stale
            // text from a recycled row remains.
            holder.mName.setText(StringUtils.isEmpty(data.getName()) ? "" : data.getName());
            holder.mDifficulty.setText(StringUtils.isEmpty(data.getTrainDifficulty()) ? "" : data.getTrainDifficulty());
            holder.mType.setText(StringUtils.isEmpty(data.getTrainingType()) ? "" : data.getTrainingType());
            // In this adapter the action field shows the training target, not a move count.
            holder.mAction.setText(StringUtils.isEmpty(data.getTrainingTarget()) ? "" : data.getTrainingTarget());
            // The copy count is printed as is, e.g. 12 gives "12人 使用", and 0 gives "0人 使用".
            holder.mUse.setText(data.getCopyTimes() + "人 使用");
            // The duration counts the entries of getProgramDay(), so a list of 28 days gives
            // "历时28天". A null list clears the field.
            if (data.getProgramDay() != null)
                holder.mTime.setText("历时" + data.getProgramDay().size() + "天");
            else
                holder.mTime.setText("");
            L.d("pictureprogram", data.getPicture());
            // The existence check uses a fixed relative path, while the load goes through
            // Constants.ZIP_CACHE_PATH. Both end in Program<ID>/Picture/<picture>.
            if (FileUtil.checkFileExists("/gp2p/upzip/Program" + data.getProgramID() + "/Picture/" + data.getPicture())) {
                Glide.with(mContext)
                        .load(Constants.ZIP_CACHE_PATH + "/Program" + data.getProgramID() + "/Picture/" + data.getPicture())
                        .fitCenter()
                        .placeholder(R.drawable.common_list_divider)
                        .centerCrop()
                        .into(holder.mImg);
            } else {
                // The fallback is a remote program_image address under System with the picture
                // name appended. Glide shows common_list_divider until it arrives.
                Glide.with(mContext)
                        .load("http://img.service-host.example:3116/FTServer/service/training/program_image/System/"
                                + data.getPicture())
                        .fitCenter()
                        .centerCrop()
                        .placeholder(R.drawable.common_list_divider)
                        .into(holder.mImg);
            }
        }
        return convertView;
    }

    /**
     * Package-visible fields let the ButterKnife binder assign them directly.
     */
    static class ViewHolder {

        @Bind(R.id.item_recommend_img)
        ImageView mImg;
        @Bind(R.id.item_recommend_name)
        TextView mName;
        @Bind(R.id.item_recommend_difficulty)
        TextView mDifficulty;
        @Bind(R.id.item_recommend_type)
        TextView mType;
        @Bind(R.id.item_recommend_time)
        TextView mTime;
        @Bind(R.id.item_recommend_action)
        TextView mAction;
        @Bind(R.id.item_recommend_use)
        TextView mUse;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
