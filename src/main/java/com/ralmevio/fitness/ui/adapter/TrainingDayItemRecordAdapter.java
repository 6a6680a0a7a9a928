/*
 * Shows one row per Action of a training day, with the exercise name, the total weight lifted, the
 * maximum weight and the top record. The name comes from ActionDao by exercise id, the two weights
 * from CalculateUtil, and the top record from an asynchronous POST sent on every bind. Because
 * rows are recycled, the top-record TextView's tag holds the exercise id it is waiting for, and a
 * response is written only while that tag still matches.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.BodyPartLength;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.db.ActionDao;
import com.ralmevio.fitness.utils.CalculateUtil;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingDayItemRecordAdapter extends BaseAdapter {

    private Context mContext;
    private List<Action> mActions;
    /**
     * Passed together with the full action list to calculateActionMax to derive each row's max
     * weight.
     */
    private BodyPartLength mPart;

    public TrainingDayItemRecordAdapter(Context mContext, List<Action> mActions, BodyPartLength part) {
        this.mContext = mContext;
        this.mActions = mActions;
        this.mPart = part;
    }

    @Override
    public int getCount() {
        int ret = 0;
        if (mActions != null) {
            ret = mActions.size();
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        return mActions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Action action = mActions.get(position);
        View ret;
        if (convertView != null) {
            ret = convertView;
        } else {
            ret = LayoutInflater.from(mContext).inflate(R.layout.item_trainingdayitem_record, parent, false);
        }

        ViewHolder holder = (ViewHolder) ret.getTag();
        if (holder == null) {
            holder = new ViewHolder(ret);
            ret.setTag(holder);
        }

        // The exercise is looked up on every bind; appending "" turns the name into text, so a
        // null name appears as "null".
        Action thisAction = ActionDao.queryActionForID(action.getExerciseID());

        holder.actionName.setText(thisAction.getName() + "");
        List<WorkoutItem> items = action.getWorkoutItem();

        // With no workout items, all three weight fields are left blank.
        holder.actionMaxWeight.setText("");
        holder.actionTotalWeight.setText("");
        holder.actionTopRecord.setText("");
        // Clearing the tag means a late response for the exercise this recycled row showed before
        // no longer matches and is ignored.
        holder.actionTopRecord.setTag(null);
        if (items != null) {
            double totalweight = 0;
            int total = 0;
            // If the calculation throws, total stays 0 and the row shows "0 KG"; the int cast
            // drops the fraction, so 152.5 becomes 152.
            try {
                totalweight = CalculateUtil.calculateActionWeight(action).getTotalWeight();
                total = (int) totalweight;
                L.d("adaptertotal", total + "");

            } catch (Exception e) {
                e.printStackTrace();
            }
            int max = CalculateUtil.calculateActionMax(action, mActions, mPart);

            holder.actionMaxWeight.setText(max + " KG");
            holder.actionTotalWeight.setText(total + " KG");
            // Sent on every bind, so scrolling back to a row issues a fresh request.
            getActionTopRecord(String.valueOf(action.getExerciseID()), holder.actionTopRecord);
        }


        return ret;
    }

    private void getActionTopRecord(final String exerciseID, final TextView actionTopRecord) {
        // Set before the request so the callback can check that the view still belongs to this
        // exercise.
        actionTopRecord.setTag(exerciseID);
        HashMap map = new HashMap();
        map.put("ExerciseID", exerciseID);
        HttpUtils.post("http://img.appserver.example:3116/FTServer/service/history/get_exercise_history_top_list", map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Logger.json(new String(responseBody));
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(new String(responseBody));
                    // Code 0 is the success condition checked here, and the tag comparison skips
                    // results for a view that has since been bound to another exercise.
                    if (jsonObject.getInt("Code") == 0 && exerciseID.equals(actionTopRecord.getTag())) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        // Only the first Data entry is used, and optInt gives 0 when Weight is
                        // absent. An empty array makes getJSONObject throw a JSONException, which
                        // is caught below and leaves the field blank. A negative weight such as -5
                        // is replaced by "0 KG".
                        actionTopRecord.setText(jsonArray.getJSONObject(0).optInt("Weight") + " KG");

                        if (jsonArray.getJSONObject(0).optInt("Weight") < 0)
                            actionTopRecord.setText("0 KG");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request may carry no body
                if (responseBody != null) {
                    Logger.json(new String(responseBody));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    public static class ViewHolder {
        @Bind(R.id.item_dayitemrecord_name)
        TextView actionName;
        @Bind(R.id.item_dayitemrecord_total)
        TextView actionTotalWeight;
        @Bind(R.id.item_dayitemrecord_maxweight)
        TextView actionMaxWeight;
        @Bind(R.id.item_dayitemrecord_toprecord)
        TextView actionTopRecord;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
