/*
 * Shows the user's own training programs from the local database in a pull-to-refresh list, where
 * a tap opens a program and a long press deletes one. onCreateView inflates the layout once and
 * caches it. initData then attaches an adapter to the shared mObjects list, and getListData
 * refills that list from LocalProgramDao on every resume and pull. A confirmed long press posts a
 * delete request to the server, removes the program's data and record locally, and drops it from
 * the list. initData must run after ButterKnife.bind because it uses mListView.
 */
package com.ralmevio.fitness.ui.frgm;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.ui.act.NewProgramPageAct;
import com.ralmevio.fitness.ui.adapter.NewLocalWorkoutProgramAdapter;
import com.ralmevio.library.app.L;
import com.ralmevio.library.base.BaseFrgm;
import com.ralmevio.library.utils.DialogHelp;
import com.ralmevio.library.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地自建program
 */
public class TrainingProgramListFrgm extends BaseFrgm implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemLongClickListener {

    /**
     * Set by the ViewBinder during ButterKnife.bind and cleared on unbind, so it is only usable
     * between those calls.
     */
    @Bind(R.id.frgm_workoutlist_view)
    PullToRefreshListView mListView;

    /**
     * Kept across onCreateView calls so the list, adapter and listeners are built only once per
     * fragment instance.
     */
    private View rootView;
    /**
     * Backing list handed to mProgramAdapter; getListData and the delete handler change it in
     * place and then call notifyDataSetChanged.
     */
    private List<Object> mObjects;
    private NewLocalWorkoutProgramAdapter mProgramAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view may still be attached to the previous container, and a View can have
        // only one parent, so it is detached first and then rebound so mListView is set again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.frgm_workoutlist, null);
            initView(rootView);
            ButterKnife.bind(this, rootView);
            // Runs only on first creation and after binding, since it reads mListView; the data
            // itself is loaded in onResume.
            initData();
        }
        return rootView;
    }

    @Override
    public void initData() {
        mObjects = new ArrayList<>();
        mProgramAdapter = new NewLocalWorkoutProgramAdapter(mObjects, getActivity());
        mListView.setShowIndicator(false);
        mListView.setAdapter(mProgramAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        ListView refreshableView = mListView.getRefreshableView();
        // Long clicks are registered on the inner ListView, while item clicks and refresh go
        // through the PullToRefreshListView wrapper.
        refreshableView.setOnItemLongClickListener(this);

    }

    //    从数据库取list ；
    void getListData() {
        // Rebuilds mObjects from the stored programs, keeping only those whose author type is
        // "User". For example, three programs with author types "User", something else, "User"
        // leave two entries, in query order. A null or empty query result leaves the list empty.
        mObjects.clear();
        List<Program> mList = LocalProgramDao.queryAll();
        mObjects.clear();
        if (mList != null && mList.size() > 0 && mObjects != null) {
            for (int i = 0; i < mList.size(); i++) {
                L.d("programuuid", mList.get(i).getLocalUUID() + "----");
                // equals is called on getAuthorType(), so it must not be null for any stored
                // program.
                if (mList.get(i).getAuthorType().equals("User")) {
                    mObjects.add(mList.get(i));
                }
            }
        }
        // Also called when nothing was added, so an empty database clears a list that was shown
        // before.
        mProgramAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here makes the list match the database each time the fragment returns to the
        // foreground.
        getListData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the list's header slot, so positions are one past their mObjects index:
        // tapping position 3 opens mObjects.get(2).
        if (position > 0) {

            Bundle bundle = new Bundle();
            bundle.putSerializable("local_program_page", ((Program) mObjects.get(position - 1)));
            bundle.putInt("DATA_TYPE", 2);
//        传个2
            readyGo(NewProgramPageAct.class, bundle);

        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        // Deletion happens only when the dialog's confirm button fires onClick; position is final
        // so the listener can read it later.
        DialogHelp.getConfirmDialog(getActivity(), "确认删除吗?", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Uses the same one-off offset as onItemClick: position 1 removes mObjects.get(0).
                Program item = (Program) mObjects.get(position - 1);
                // The server request runs asynchronously, and its outcome does not affect the
                // local deletion that follows.
                deleteProgramOnline(item);
                //        删除训练计划相关所有
                LocalProgramDao.deleteProgramData(item.getLocalUUID());
//        根据ID删除program表中ID相同的
                LocalProgramDao.deleteProgram(item.getLocalUUID());

                // Removing the object from mObjects updates the screen at once, without a new
                // database query.
                mObjects.remove(item);
                mProgramAdapter.notifyDataSetChanged();

            }
        }).show();
        // Returning true consumes the long press so an item click is not also delivered.
        return true;


    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        // Data loads synchronously from the database, so the refresh can end right away.
        getListData();

        if (mListView != null) {

            // Posting defers onRefreshComplete to a later pass of the current thread's message
            // queue, after onRefresh has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Posts Type "User" and the program's ProgramID to URLs.DELETE_PROGRAM; the reply arrives
     * later on the handler callbacks.
     */
    public void deleteProgramOnline(Program program) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("Type", "User");
        map.put("ProgramID", program.getProgramID());
        HttpUtils.post(URLs.DELETE_PROGRAM, map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    // Decodes the body with the platform default charset; a body that is not a
                    // JSON object throws JSONException, which is caught and printed.
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String code = jsonObject.optString("Code");
                    if (code.equals("0"))
                    {

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
}
