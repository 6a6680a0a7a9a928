/*
 * Feeds a settings ListView from a list of row texts and picks each row's layout only by its
 * position. Rows 2 and 6 use the guide layout, rows 7, 8, 9 and 11 the normal layout, and rows 0,
 * 1, 3, 4, 5 and 10 the next layout. getView hands each row to one bind method per layout. Each
 * bind method reuses the recycled view, caches its child views in a holder stored as the view's
 * tag, and sets the text only when the item is a String. A Setting object is kept for the choose
 * layout, whose checkbox marks the row that matches the stored sync mode.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Setting;

import java.util.List;

public class SettingListAdapter extends BaseAdapter {

    private Context context;
    private List<Object> lists;
    /**
     * Sync preference read by bindChooseView; when it or its sync value is null, no checkbox state
     * is changed.
     */
    private Setting setting;
    private View.OnClickListener onClickListener;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public SettingListAdapter(List<Object> lists, Context context, Setting setting) {
        this.lists = lists;
        this.context = context;
        this.setting = setting;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        int ret = 0;
        if (lists != null) {
            ret = lists.size();
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView sizes its pool of recycled views by this count, so every value getItemViewType
        // returns must lie in 0 to 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 3, 4, 5 and 10 map to type 0, positions 2 and 6 to type 1, and positions 7, 8,
        // 9 and 11 to type 3; any other position, such as 0, 1 or 12, keeps the default 0. Each
        // type therefore pairs with exactly one layout in getView, so a recycled view always
        // carries the holder class its bind method casts to.
        int ret = 0;

        // position > 1 is implied by position > 2, so this branch matches exactly 3 to 5 and 10.
        if (position > 1 && position > 2 && position <= 5 || position == 10) {
            ret = 0;
        } else if (position == 2 || position == 6) {
            ret = 1;
        } else if (position == 7 || position == 8 || position == 9 || position == 11) {
            ret = 3;
        }

        return ret;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = null;
        lists.get(position);
        // The outer test sends 0, 1, 3, 4, 5 and 10 to the else branch and the next layout;
        // position 6, for example, passes it and then takes the guide layout.
        if (position > 1 && position != 3 && position != 4 && position != 5 && position != 10) {
            if (position == 2 || position == 6) {
                ret = bindGuideView(position, convertView, parent);

            } else if (position == 7 || position == 8 || position == 9 || position == 11) {
                ret = bindNormalView(position, convertView, parent);
            }
        } else {
            ret = bindNextView(position, convertView, parent);
        }

        return ret;
    }

    /**
     * Shows the checkbox, ticked, only on the row that matches the stored mode: row 8 for "wifi"
     * and row 7 for "all". Every other row gets it unticked and GONE. Any other mode value leaves
     * the checkbox as the recycled view had it.
     */
    private View bindChooseView(int position, View convertView, ViewGroup parent) {

        View ret;
        if (convertView != null) {
            ret = convertView;
        } else {
            ret = LayoutInflater.from(context).inflate(R.layout.item_setting_choose, parent, false);
        }

        // The holder rides on the view's tag, so findViewById runs only once per inflated row and
        // recycled rows skip the lookup.
        SyncViewHolder holder = (SyncViewHolder) ret.getTag();

        if (holder == null) {
            holder = new SyncViewHolder();
            holder.mSyncText = (TextView) ret.findViewById(R.id.item_setting_choose_text);
            holder.mCheckBox = (CheckBox) ret.findViewById(R.id.item_setting_choose_check);
            ret.setTag(holder);
        }

        Object obj = lists.get(position);
        if (obj instanceof String) {
            String text = (String) obj;
            holder.mSyncText.setText(text);
            L.d("tag", position + ":" + setting.getSyncWifi());
            if (setting != null && setting.getSyncWifi() != null) {
                if (setting.getSyncWifi().equals("wifi")) {
                    if (position == 8) {
                        holder.mCheckBox.setChecked(true);
                        holder.mCheckBox.setVisibility(View.VISIBLE);
                    } else {
                        holder.mCheckBox.setChecked(false);
                        holder.mCheckBox.setVisibility(View.GONE);
                    }
                } else if (setting.getSyncWifi().equals("all")) {
                    if (position == 7) {
                        holder.mCheckBox.setChecked(true);
                        holder.mCheckBox.setVisibility(View.VISIBLE);
                    } else {
                        holder.mCheckBox.setChecked(false);
                        holder.mCheckBox.setVisibility(View.GONE);
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Binds a one-line row; a non-String item leaves the text the recycled view already had.
     */
    private View bindNextView(int position, View convertView, ViewGroup parent) {
        Object obj = lists.get(position);
        View ret;
        if (convertView != null) {
            ret = convertView;
        } else {
            ret = LayoutInflater.from(context).inflate(R.layout.item_setting_next, parent, false);
        }

        NextViewHolder holder = (NextViewHolder) ret.getTag();

        if (holder == null) {
            holder = new NextViewHolder();
            holder.mNext = (TextView) ret.findViewById(R.id.item_setting_next_text);
            ret.setTag(holder);
        }

        if (obj instanceof String) {
            String text = (String) obj;
            holder.mNext.setText(text);
        }
        return ret;
    }

    private View bindGuideView(int position, View convertView, ViewGroup parent) {
        Object obj = lists.get(position);
        View ret;
        if (convertView != null) {
            ret = convertView;
        } else {
            ret = LayoutInflater.from(context).inflate(R.layout.item_setting_guide, parent, false);
        }

        GuideViewHolder holder = (GuideViewHolder) ret.getTag();

        if (holder == null) {
            holder = new GuideViewHolder();
            holder.mTitle = (TextView) ret.findViewById(R.id.item_setting_guide_text);
            ret.setTag(holder);
        }

        if (obj instanceof String) {
            String text = (String) obj;
            holder.mTitle.setText(text);
        }
        return ret;
    }

    private View bindNormalView(int position, View convertView, ViewGroup parent) {
        Object obj = lists.get(position);
        View ret;
        if (convertView != null) {
            ret = convertView;
        } else {
            ret = LayoutInflater.from(context).inflate(R.layout.item_setting_normal, parent, false);
        }

        NormalViewHolder holder = (NormalViewHolder) ret.getTag();

        if (holder == null) {
            holder = new NormalViewHolder();
            holder.mText = (TextView) ret.findViewById(R.id.item_setting_normal_text);
            ret.setTag(holder);
        }

        if (obj instanceof String) {
            String text = (String) obj;
            holder.mText.setText(text);
        }
        return ret;
    }

    /**
     * One holder class per layout, each caching only that layout's child views.
     */
    private static class GuideViewHolder {
        private TextView mTitle;
    }

    private static class NormalViewHolder {
        private TextView mText;
    }

    private static class NextViewHolder {
        private TextView mNext;
    }

    private static class SyncViewHolder {
        private TextView mSyncText;
        private CheckBox mCheckBox;

    }

}
