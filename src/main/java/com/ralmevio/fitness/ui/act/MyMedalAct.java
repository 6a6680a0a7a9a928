/*
 * Shows a grid of medals fetched from the server, drawing each one lit or unlit depending on
 * whether the user passed in through the intent already holds a medal of the same name. initView
 * fills gotMedals from that user's medal history. initData posts the request, and its success
 * handler stores the parsed reply in resMedal before creating the adapter. The adapter then reads
 * both resMedal and gotMedals, the state shared between the activity and its inner class.
 */
package com.ralmevio.fitness.ui.act;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.ResMedal;
import com.ralmevio.fitness.bean.base.Medal;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMedalAct extends BaseAct {

    /**
     * Both views are assigned by the generated view binder.
     */
    @Bind(R.id.common_title) TextView mTitle;
    @Bind(R.id.medal_grid) GridView mGridView;

    GridMedalAdapter medalAdapter;

    private User currentUser;
    /**
     * Stays empty when the intent carries no user or the user has no medal history, so every medal
     * is then drawn unlit.
     */
    private List<Medal> gotMedals;

    private ResMedal resMedal;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_medal;
    }


    @Override
    public void initView() {
        mTitle.setText("我的勋章");

        // Allocated before the intent check so the adapter's name loop always has a list to walk.
        gotMedals = new ArrayList<>();
        if (getIntent().hasExtra("USER_GOT_MEDAL_INFO")){
            currentUser = (User) getIntent().getSerializableExtra("USER_GOT_MEDAL_INFO");
            if (currentUser.getUserMedalHistory() != null){
                List<Medal> medals = new ArrayList<>();
                medals.addAll(currentUser.getUserMedalHistory());
                gotMedals.addAll(medals);
            }
        }
    }

    @Override
    public void initData() {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.post(URLs.MEDAL_LIST, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Only a 200 status with a non-empty body is parsed; otherwise no adapter is set
                // and the grid stays empty.
                if (i == 200 && bytes.length > 0){
                    String res = new String(bytes);
                    resMedal = GsonUtils.fromJson(res, ResMedal.class);

                    // Created only after resMedal is assigned, so getCount reports the fetched
                    // list size from the start.
                    medalAdapter = new GridMedalAdapter();
                    mGridView.setAdapter(medalAdapter);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    class GridMedalAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Reports zero items while no response has been parsed.
            int ret = 0;
            if (resMedal != null){
                ret = resMedal.getData().size();
            }
            return ret;
        }

        @Override
        public Object getItem(int position) {
            return resMedal.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh item view on every call instead of filling convertView.
            View view = LayoutInflater.from(MyMedalAct.this).inflate(R.layout.item_single_picture, parent, false);

            Medal medal = (Medal) resMedal.getData().get(position);

            ImageView img = (ImageView) view.findViewById(R.id.item_single_picture);
            TextView name = (TextView) view.findViewById(R.id.item_single_medalname);

            // Concatenating with an empty string shows a null name as the text "null" instead of
            // failing in setText.
            name.setText("" + medal.getName());

            // A medal is shown lit when the user already owns one with the same name
            boolean isLighted = false;
            for (int i = 0; i < gotMedals.size(); i++){
                // Matching is exact and case-sensitive: an owned "Runner" lights "Runner" but not
                // "runner".
                if (medal.getName().equals(gotMedals.get(i).getName())){
                    isLighted = true;
                    break;
                }
            }

            // Lit medals load picture3 and unlit ones picture2, each appended to the MEDAL_PICTURE
            // base, with the divider drawable shown until the image arrives.
            if (isLighted){
                Glide.with(MyMedalAct.this)
                        .load(URLs.MEDAL_PICTURE + medal.getPicture3())
                        .fitCenter()
                        .placeholder(R.drawable.common_list_divider).into(img);
            } else {
                Glide.with(MyMedalAct.this)
                        .load(URLs.MEDAL_PICTURE + medal.getPicture2())
                        .fitCenter()
                        .placeholder(R.drawable.common_list_divider).into(img);
            }

            return view;
        }
    }
}
