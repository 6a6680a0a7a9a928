/*
 * Provides a logging screen for one exercise: the user enters repetitions, time, weight and a
 * note, saves each entry as a numbered set, and can start a timed workout. onCreateView inflates
 * the layout once and reuses it on later calls. initData builds a header inside the list, loads
 * the stored notes for the exercise id through NoteDao and adds one SET button per note. addSet
 * appends a new Note to the in-memory list, the header and NoteDao, while goTraing hands the
 * entered time and the action's media paths to CountdownAct. The action comes from the constructor
 * or from the arguments Bundle.
 */
package com.ralmevio.fitness.ui.frgm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Note;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.db.NoteDao;
import com.ralmevio.fitness.ui.act.CountdownAct;
import com.ralmevio.fitness.ui.adapter.ActionListAda;
import com.ralmevio.library.base.BaseFrgm;
import com.ralmevio.library.utils.StringUtils;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ActionNoteFrgm extends BaseFrgm {
    @Bind(R.id.frgemnt_notitle_num)
    EditText mNotitleNum;
    @Bind(R.id.frgment_notitle_time)
    EditText mNotitleTime;
    @Bind(R.id.frgemnt_notitle_weight)
    EditText mWeight;
    @Bind(R.id.frgment_notitle_go)
    Button mNotitleGo;
    @Bind(R.id.frgment_notitle_note)
    EditText mNotitleNote;
    @Bind(R.id.frgment_notitle_add)
    Button mNotitleAdd;
    @Bind(R.id.frgemnt_notitle_unit)
    CheckBox mCheck;
    @Bind(R.id.frgm_workoutlist_view)
    ListView mListView;
    /**
     * These header views are filled in initData and show the note and counts of whichever set was
     * shown or tapped last.
     */
    private TextView numText;
    private TextView timeText;
    private TextView noteText;
    /**
     * This holds the row of SET buttons. Buttons are only ever appended, so their order matches
     * the order of notes.
     */
    private LinearLayout mHScrollView;
    private View rootView;
    private View timeLayout;

    private Action action;
    private List<Action> mActions;
    private ActionListAda madaptet;
    /**
     * Holds the notes for the current action in display order. SET numbers are list positions plus
     * one, so with 3 loaded notes the next addSet gets SET4.
     */
    private List<Note> notes;
    private View headView;

    public ActionNoteFrgm(Action action) {
        this.action = action;
        // Kept in the arguments too, so a fragment the system recreates gets its action back.
        Bundle args = new Bundle();
        args.putSerializable("action", action);
        setArguments(args);

    }

    /**
     * The framework uses this constructor to recreate the fragment. The action then comes only
     * from the arguments read in initData.
     */
    public ActionNoteFrgm() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActions = new ArrayList<>();
        // Reuses the view built on an earlier call. It must leave its old parent first, because a
        // view can have only one parent. initData is skipped so the header and SET buttons are not
        // added a second time.
        if (rootView != null) {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        } else {
            // The layout is inflated without a parent so it can be detached and returned again on
            // later calls.
            rootView = inflater.inflate(R.layout.frgm_action_note, null);
            initView(rootView);
            ButterKnife.bind(this, rootView);
            initData();
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void initData() {
        super.initData();
        notes = new ArrayList<>();
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_note_view, null);
        // The header stays hidden until at least one set exists, either loaded or added.
        headView.setVisibility(View.GONE);
        // The header is added before setAdapter, because older Android versions accept
        // addHeaderView only before an adapter is set.
        mListView.addHeaderView(headView);
        noteText = (TextView) headView.findViewById(R.id.item_note_view_note);
        numText = (TextView) headView.findViewById(R.id.item_note_view_num);
        timeText = (TextView) headView.findViewById(R.id.item_note_time);
        timeLayout = headView.findViewById(R.id.item_note_time_layout);
        madaptet = new ActionListAda(getActivity(), mActions);
        mListView.setAdapter(madaptet);
        mHScrollView = (LinearLayout) headView.findViewById(R.id.item_note_set);
        timeLayout.setVisibility(View.GONE);
        // Switching the unit converts the entered weight with a rough factor of 2
        mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCheck.setText("kg/"+"lb");
                    if (mWeight.getText() != null && mWeight.getText().length() > 0) {
                        mWeight.setText("" + Integer.parseInt(mWeight.getText().toString()) * 2);
                    }
                } else {
                    mCheck.setText("lb/"+"kg");
                    if (mWeight.getText() != null && mWeight.getText().length() > 0) {
                        mWeight.setText("" + Integer.parseInt(mWeight.getText().toString()) / 2);
                    }
                }
            }
        });

        // The arguments take priority over the constructor field, so a recreated fragment and a
        // new one read the action the same way.
        if (getArguments() != null) {
            action = (Action) getArguments().getSerializable("action");
        }
        // Without an action no notes are loaded and the header stays hidden.
        if (action == null) {
            return;
        }
        // Notes are looked up by the exercise id as a string, the same form addSet stores through
        // setExerciseID.
        notes = NoteDao.queryAll("" + action.getExerciseID());

        if (notes != null && notes.size() > 0) {
            headView.setVisibility(View.VISIBLE);
            // Each pass overwrites the header texts, so after the loop the header shows the last
            // note. Each button captures its own note, so tapping SETn shows note n again. For
            // example, times 12 and duration 30 read as "12次数 30s".
            for (int i = 0; i < notes.size(); i++) {

                final Note note = notes.get(i);
                noteText.setText(note.getNote());
                numText.setText(note.getTimes() + "次数 " + note.getDuration() + "s");
                headView.setVisibility(View.VISIBLE);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.note_button_view, null);
                TextView textView = (TextView) view.findViewById(R.id.note_single_btn);
                textView.setText("SET" + (i + 1));

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noteText.setText(note.getNote());
                        numText.setText(note.getTimes() + "次数 " + note.getDuration() + "s");
                    }
                });
                mHScrollView.addView(view);


            }


        }


    }

    /**
     * A repetition count is required here. Time and weight are optional: time defaults to 0 and
     * weight is left unset when its field is empty. The note is stored under the action's exercise
     * id, added to notes, shown in the header, given a button and then inserted through NoteDao.
     */
    @OnClick(R.id.frgment_notitle_add)
    void addSet() {
        if (StringUtils.isEmpty(mNotitleNum.getText().toString())) {
            ToastUtil.showToast(getActivity(), "请输入次数");
        } else {
            final Note note = new Note();
            note.setExerciseID("" + action.getExerciseID());
            note.setNote(mNotitleNote.getText().toString());
            note.setTimes(Integer.parseInt(mNotitleNum.getText().toString()));
            if (mNotitleTime.getText().toString() != null && mNotitleTime.getText().toString().length() > 0) {
                note.setDuration(Integer.parseInt(mNotitleTime.getText().toString()));
            } else {
                note.setDuration(0);
            }
            if (mWeight.getText().toString().length() > 0) {
                note.setWeight(Integer.parseInt(mWeight.getText().toString()));
            }
            note.setSaveDate("" + StringUtils.getToday());
            notes.add(note);
            noteText.setText(notes.get(notes.size() - 1).getNote());
            numText.setText(notes.get(notes.size() - 1).getTimes() + "次数 " + notes.get(notes.size() - 1).getDuration() + "s");
            headView.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.note_button_view, null);
            TextView textView = (TextView) view.findViewById(R.id.note_single_btn);
            // The label uses the list size after the add, so the fourth note gets SET4.
            textView.setText("SET" + notes.size());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noteText.setText(note.getNote());
                    // These buttons leave out the seconds when duration is 0, unlike the buttons
                    // from initData. For example, times 10 and duration 0 shows "10次".
                    if (note.getDuration() != 0) {
                        numText.setText(note.getTimes() + "次 " + note.getDuration() + "s");
                    } else {
                        numText.setText(note.getTimes() + "次");
                    }
                }
            });
            mHScrollView.addView(view);
            NoteDao.insert(note);
        }


    }

    /**
     * A training time is required here. It is passed as "time" along with the picture, the action
     * itself and the path of the exercise's gif inside the unpacked cache folder.
     */
    @OnClick(R.id.frgment_notitle_go)
    void goTraing() {
        if (StringUtils.isEmpty(mNotitleTime.getText().toString())) {
            ToastUtil.showToast(getActivity(), "请输入训练时间");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("time", Integer.parseInt(mNotitleTime.getText().toString()));
            bundle.putString("img", action.getPicture());
            bundle.putSerializable("action", action);
            // The last four characters of the zip name are cut off to get its folder. For example,
            // "squat.zip" becomes the cache path, then /squat/H5/, then the gif name.
            bundle.putString("gif", Constants.ZIP_ACTION_CACHE_PATH + "/" + action.getDescriptionZip().substring(0, action.getDescriptionZip().length() - 4) + "/H5/" + action.getGif());
            readyGo(CountdownAct.class, bundle);
        }

    }


}
