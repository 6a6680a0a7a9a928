/*
 * Lists tribes held in the ArrayAdapter's own storage. Each row shows the title, member and
 * discussion totals, a join button and a cover image. The first call for a row inflates the layout
 * and tags it with a ViewHolder that later calls reuse. The cover loads with Glide from a fixed
 * attachment base URL plus the tribe's picture name.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Tribe;

/**
 * 部落列表适配器
 */
public class TribeListAda extends ArrayAdapter<Tribe> {
    private Context mContext;

    public TribeListAda(Context context) {
        super(context, R.layout.item_tribe_view);
        this.mContext = context;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Tribe itemData = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tribe_view, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.itemTribePerson.setText(itemData.getMemberTotal());
        viewHolder.itemUserName.setText(itemData.getTitle());
        viewHolder.itemTribeThread.setText(itemData.getDiscussTotal());
        // Only the exact string "yes" hides the join button; any other value, such as "no", shows
        // it. Visibility is set on every call, so a recycled row does not keep its old state.
        if (itemData.getJoined().equals("yes")) {
            viewHolder.itemTribeAdd.setVisibility(View.GONE);
        } else {
            viewHolder.itemTribeAdd.setVisibility(View.VISIBLE);
        }
        L.d("tribelistpic", "http://forum.app.example/app/data/attachment/common/" + itemData.getPicture());
        // The placeholder fills the image view until the load finishes, covering a recycled row's
        // old cover in the meantime.
        Glide.with(mContext)
                .load("http://forum.app.example/app/data/attachment/common/" + itemData.getPicture())
                .fitCenter()
                .placeholder(R.drawable.common_list_divider)
                .centerCrop()
                .into(viewHolder.itemActionImg);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.item_action_img) ImageView itemActionImg;
        @Bind(R.id.item_user_name) TextView itemUserName;
        @Bind(R.id.item_tribe_person) TextView itemTribePerson;
        @Bind(R.id.item_tribe_thread) TextView itemTribeThread;
        @Bind(R.id.item_vip_view_util) LinearLayout itemVipViewUtil;
        @Bind(R.id.item_tribe_add) Button itemTribeAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
