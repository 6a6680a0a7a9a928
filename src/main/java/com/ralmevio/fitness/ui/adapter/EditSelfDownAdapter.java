/*
 * Shows four fixed profile rows, all reading the same User: age, gender, address and signature,
 * each a label beside a value. getView picks the row by position, so getCount must stay at 4 to
 * match the branches. Every row uses the item_edit_normal layout and caches its two text views in
 * a ViewHolder on the view tag.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class EditSelfDownAdapter extends BaseAdapter {

    private Context context;

    private User mUser;

    public EditSelfDownAdapter(Context context, User user) {
        this.context = context;
        this.mUser = user;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Object getItem(int position) {
        // Every position returns the same User object.
        return mUser;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.item_edit_normal, parent ,false);
        }

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.mType = (TextView) view.findViewById(R.id.item_edit_next_text);
            viewHolder.mValue = (TextView) view.findViewById(R.id.item_edit_text);
            view.setTag(viewHolder);
        }

        if (position == 0) {
            viewHolder.mType.setText("年龄");

            String birth = mUser.getBirthday();
            // The pattern expects text like yyyy-MM-dd. It is built on each bind and uses the
            // default locale.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // A null or malformed birthday throws, and both catch blocks only log it. The value
            // is then left empty.
            viewHolder.mValue.setText("");
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(format.parse(birth));
                // Calendar.MONTH is zero-based, so a birthday of the form yyyy-03-15 gives month 2
                // and day 15; DateUtil.getAge receives those values unchanged.
                viewHolder.mValue.setText("" + DateUtil.getAge(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (position == 1) {
            viewHolder.mType.setText("性别");
            // Only the exact strings "Male" and "Female" map to 男 and 女; any other value,
            // including null, sets no value text.
            if (mUser.getSex() != null && mUser.getSex().equals("Male")) {
                viewHolder.mValue.setText("男");
            } else if (mUser.getSex() != null && mUser.getSex().equals("Female")) {
                viewHolder.mValue.setText("女");
            }

        } else if (position == 2) {
            viewHolder.mType.setText("我的足迹");
            // A null address or signature shows a fixed default text instead.
            if (mUser.getAddress() != null) {
                viewHolder.mValue.setText(mUser.getAddress());
            } else {
                viewHolder.mValue.setText("在未知星球");
            }

        } else if (position == 3) {
            viewHolder.mType.setText("个性签名");
            if (mUser.getSignature() != null) {
                viewHolder.mValue.setText(mUser.getSignature());
            } else {
                viewHolder.mValue.setText("不签也是一种个性");
            }

        }
        return view;
    }

    private static class ViewHolder {
        TextView mType;
        TextView mValue;
    }
}
