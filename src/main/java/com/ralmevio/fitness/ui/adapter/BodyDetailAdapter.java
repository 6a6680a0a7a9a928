/*
 * Builds a fixed sixteen-row body measurement form for a list from two string arrays: infoList
 * supplies row labels and info supplies four tip texts. Each position maps to one of five row
 * layouts, and getItemViewType and getView use the same position ranges, so a recycled view always
 * arrives with the layout its position needs. Each bind method inflates or reuses a row and caches
 * its child views in a holder stored as the view tag. It then fills in the labels and units chosen
 * by position.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.User;

public class BodyDetailAdapter extends BaseAdapter {

	/**
	 * Used only to get a LayoutInflater when a row must be inflated.
	 */
	private Context context;
	
	private User userInfo;
	/**
	 * Row labels read by fixed index: indexes 0 to 7 for the measurement rows and 8 to 10 for the
	 * English-style rows, so binding needs at least 11 entries.
	 */
	private String[] infoList;
	/**
	 * Tip texts for positions 8, 10, 12 and 14, read as indexes 0 to 3, so at least four entries
	 * are needed.
	 */
	private String[] info;
	
	public BodyDetailAdapter(Context context, User userinfo, String[] infolist, String[] info) {
		this.context = context;
		this.userInfo = userinfo;
		this.infoList = infolist;
		this.info = info;
	}
	
	@Override
	public int getCount() {
		// The row count is fixed and does not follow the array lengths; positions 0 to 15 are each
		// handled by the ranges in getItemViewType and getView.
		return 16;
	}

	@Override
	public Object getItem(int position) {
		// Indexes infoList directly by position, unlike the bind methods, which remap positions 9,
		// 11 and 13 to indexes 8 to 10.
		return infoList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Every position from 0 to 15 falls into exactly one branch, and the default 0 only
		// applies outside that range. These ranges must match getView, since the list hands a
		// convertView only to a position of the same type.
		int ret = 0;
		if (position <= 2 || (position > 3 && position < 8)) {
			//普通样式 0
			ret = 0;
			
		} else if (position == 3) {
			//血压 1
			ret = 1;
			
		} else if (position == 8 || position == 10 || position == 12 || position == 14) {
			//提示  2
			ret = 2;
			
		} else if (position == 15) {
			//背景图  3
			ret = 3;
			
		} else if (position == 9 || position == 11 || position == 13) {
			//英文 样式  4
			ret = 4;
		}
		return ret;
	}

	@Override
	public int getViewTypeCount() {
		// The list requires every type returned by getItemViewType to be below this count, so
		// types 0 to 4 fit exactly; adding a row style means raising it.
		return 5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret = null;
		// Same position ranges as getItemViewType; if the two diverge, a recycled view of one
		// layout would be cast to another layout's holder.
		if (position <= 2 || (position > 3 && position < 8)) {
			//正常样式
			ret = bindNormalView(position, convertView, parent);
			
		} else if (position == 3) {
			//血压样式
			ret = bindBloodView(position, convertView, parent);
			
		} else if (position == 8 || position == 10 || position == 12 || position == 14) {
			//提示
			ret = bindInfoView(position, convertView, parent);
			
		} else if (position == 15) {
			//背景图
			ret = bindImageView(position, convertView, parent);
			
		} else if (position == 9 || position == 11 || position == 13) {
			//英文样式
			ret = bindEngView(position, convertView, parent);
			
		}
		return ret;
	}
	
	//人体图 布局
	private View bindImageView(int position, View convertView, ViewGroup parent) {
		View ret = null;
		if (convertView != null) {
			ret = convertView;
		} else {
			ret = LayoutInflater.from(context).inflate(R.layout.item_body_manimg, parent, false);
		}
		
		// A freshly inflated view has no tag, so the holder is built once and cached; a recycled
		// view of this type already carries an ImageHolder. Nothing is written to the image here.
		ImageHolder holder = (ImageHolder) ret.getTag();
		if (holder == null) {
			holder = new ImageHolder();
			holder.mImageView = (ImageView) ret.findViewById(R.id.item_body_manmodel);
			ret.setTag(holder);
		}
		return ret;
	}
	
	//英文样式 布局
	private View bindEngView(int position, View convertView, ViewGroup parent) {
		View ret = null;
		if (convertView != null) {
			ret = convertView;
		} else {
			ret = LayoutInflater.from(context).inflate(R.layout.item_body_eng, parent, false);
		}
		
		EnglishHolder holder = (EnglishHolder) ret.getTag();
		if (holder == null) {
			holder = new EnglishHolder();
			holder.englishText = (TextView) ret.findViewById(R.id.item_body_eng_text);
			holder.engValue = (TextView) ret.findViewById(R.id.item_body_eng_value);
			ret.setTag(holder);
		}
		// Maps the odd positions 9, 11 and 13 to label indexes 8, 9 and 10; for example, position
		// 11 shows infoList[9].
		if (position == 9) {
			holder.englishText.setText(infoList[8]);
			
		} else if (position == 11) {
			holder.englishText.setText(infoList[9]);
			
		} else if (position == 13) {
			holder.englishText.setText(infoList[10]);
			
		}
		return ret;
	}
	
	//提示信息 布局
	private View bindInfoView(int position, View convertView, ViewGroup parent) {
		View ret = null;
		if (convertView != null) {
			ret = convertView;
		} else {
			ret = LayoutInflater.from(context).inflate(R.layout.item_body_info, parent, false);
		}
		
		InfoHolder holder = (InfoHolder) ret.getTag();
		if (holder == null) {
			holder = new InfoHolder();
			holder.infoText = (TextView) ret.findViewById(R.id.item_body_info_info);
			ret.setTag(holder);
		}
		
		// The tip index is (position - 8) / 2; for example, position 12 gives (12 - 8) / 2 = 2 and
		// shows info[2].
		if (position == 8) {
			holder.infoText.setText(info[0]);
			
		} else if (position == 10) {
			holder.infoText.setText(info[1]);
			
		} else if (position == 12) {
			holder.infoText.setText(info[2]);
			
		} else if (position == 14) {
			holder.infoText.setText(info[3]);
			
		}
		
		return ret;
	}
	
	//血压 布局
	private View bindBloodView(int position, View convertView, ViewGroup parent) {
		View ret = null;
		if (convertView != null) {
			ret = convertView;
		} else {
			ret = LayoutInflater.from(context).inflate(R.layout.item_body_blood, parent, false);
		}
		BloodHolder holder = (BloodHolder) ret.getTag();
		if (holder == null) {
			holder = new BloodHolder();
			holder.bloodText = (TextView) ret.findViewById(R.id.item_body_blood_text);
			holder.bloodUnit = (TextView) ret.findViewById(R.id.item_body_blood_unit);
			holder.bloodMin = (EditText) ret.findViewById(R.id.item_body_blood_valuemin);
			holder.bloodMax = (EditText) ret.findViewById(R.id.item_body_blood_valuemax);
			ret.setTag(holder);
		}
		// Only position 3 reaches this method, so the label and unit are set on every bind; the
		// min and max fields are looked up but not filled here.
		if (position == 3) {
			holder.bloodText.setText(infoList[3]);
			holder.bloodUnit.setText("mmHg");
			
		}
		return ret;
	}

	//普通 布局
	private View bindNormalView(int position, View convertView, ViewGroup parent) {
		View ret = null;
		if (convertView != null) {
			ret = convertView;
		} else {
			ret = LayoutInflater.from(context).inflate(R.layout.item_body_normal, parent, false);
		}
		NormalHolder holder = (NormalHolder) ret.getTag();
		if (holder == null) {
			holder = new NormalHolder();
			holder.normalText = (TextView) ret.findViewById(R.id.item_body_normal_text);
			holder.normalValue = (EditText) ret.findViewById(R.id.item_body_normal_value);
			holder.normalUnit = (TextView) ret.findViewById(R.id.item_body_normal_unit);
			ret.setTag(holder);
		}
		
		// Reset first because position 0 hides the unit; without this, a view recycled from
		// position 0 would keep the unit hidden at positions 1 to 7.
		holder.normalUnit.setVisibility(View.VISIBLE);
		// The checks are separate ifs, but a position matches at most one. Position 0 shows no
		// unit, and each other position sets its own unit text.
		if (position == 0) {
			holder.normalText.setText(infoList[0]);
			holder.normalUnit.setVisibility(View.INVISIBLE);
			
		} if (position == 1) {
			holder.normalText.setText(infoList[1]);
			holder.normalUnit.setText("Kg");
			
		} if (position == 2) {
			holder.normalText.setText(infoList[2]);
			holder.normalUnit.setText("cm");
			
		} if (position == 4) {
			holder.normalText.setText(infoList[4]);
			holder.normalUnit.setText("ml");
			
		} if (position == 5) {
			holder.normalText.setText(infoList[5]);
			holder.normalUnit.setText("/min");
			
		} if (position == 6) {
			holder.normalText.setText(infoList[6]);
			holder.normalUnit.setText("/%");
			
		} if (position == 7) {
			holder.normalText.setText(infoList[7]);
			holder.normalUnit.setText("L/min");
			
		}
		
		return ret;
	}
	
	/**
	 * Holders cache findViewById results per row layout; each is stored as its root view's tag and
	 * reused when that view is recycled.
	 */
	class ImageHolder {
		ImageView mImageView;
	}
	
	class EnglishHolder {
		TextView englishText;
		TextView engValue;
	}
	
	class InfoHolder {
		TextView infoText;
	}
	
	/**
	 * bloodMin and bloodMax are the two editable fields of the position 3 row.
	 */
	class BloodHolder {
		TextView bloodText;
		EditText bloodMin;
		EditText bloodMax;
		TextView bloodUnit;
	}
	
	class NormalHolder {
		TextView normalText;
		EditText normalValue;
		TextView normalUnit;
	}
}
