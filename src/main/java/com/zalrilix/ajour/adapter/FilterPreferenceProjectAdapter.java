/*
 * Backs a sectioned, fast-scroll list of checkable names taken from a FilterPreferenceModel.
 * setProjects must run first: it stores the model, takes its name list, rebuilds the section
 * letters and refreshes the list. getView reads each row's name, property id and selected ids from
 * the model by position. It reports check changes through OnItemClickListener. getSections returns
 * the letters built by setSections, and getPositionForSection matches names against them.
 */
package com.zalrilix.ajour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.viewmodels.FilterPreferenceModel;
import com.zalrilix.ajour.util.LogHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FilterPreferenceProjectAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Names shown as rows; null until setProjects runs, so getCount reports 0 before then.
	 */
	private List<String> mCurrentList;
	private FilterPreferenceModel modelFilter;
	/**
	 * Starts as A to Z and is replaced by the distinct upper-cased first letters of the names once
	 * setProjects runs.
	 */
	private String mSections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private OnItemClickListener onItemClickListener;
	private Integer selectedIndex;
	private Context mContext;
	ArrayList<Integer> selectedPositions = new ArrayList<>();


	public FilterPreferenceProjectAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mCurrentList != null ? mCurrentList.size() : 0;
	}

	/**
	 * Ignores position and returns the whole model; getView indexes the model's lists with the row
	 * position itself.
	 */
	@Override
	public FilterPreferenceModel getItem(int position) {
		return modelFilter;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setProjects(FilterPreferenceModel model) {
		modelFilter = model;
		mCurrentList = model.getPropertyNames();
		selectedIndex = model.getSelectedPropertyIndex();
		selectedPositions = model.getPropertyIds();

		setSections();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_fm_filter_project_list, parent, false);
			holder = new ViewHolder();
			holder.txtProjectName = convertView.findViewById(R.id.text_project_name);
			holder.layoutRow = convertView.findViewById(R.id.layout_row);
			holder.checkBox = convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ViewHolder finalHolder = holder;
		final int i = position;

		holder.txtProjectName.setText(getItem(position).getPropertyNames().get(position));
		// Clearing first matters because a recycled row may still show the previous row's state;
		// the box is then checked when any selected id equals this row's property id, e.g. ids [4,
		// 7, 9] with selected [9] checks row 2 only.
		holder.checkBox.setChecked(false);
		if (null != getItem(position).getSelectedPropertyIds()) {
			for (int j = 0; j < getItem(position).getSelectedPropertyIds().size(); j++) {
				if (getItem(position).getSelectedPropertyIds().get(j).equals(getItem(position).getPropertyIds().get(position))) {
					holder.checkBox.setChecked(true);
				}
			}
		}

		// A tap on the row toggles the box itself and then reports the new state, the position,
		// that row's property id and the total id count.
		holder.layoutRow.setOnClickListener(v -> {
			finalHolder.checkBox.setChecked(!finalHolder.checkBox.isChecked());
			onItemClickListener.onItemClick(finalHolder.checkBox.isChecked(), i, getItem(position).getPropertyIds().get(i), getItem(position).getPropertyIds().size());
		});
		// The widget toggles the box before this listener runs, so isChecked already gives the new
		// state.
		holder.checkBox.setOnClickListener(v -> {
			onItemClickListener.onItemClick(finalHolder.checkBox.isChecked(), i, getItem(position).getPropertyIds().get(i), getItem(position).getPropertyIds().size());
		});
		return convertView;
	}

	/**
	 * Returns the index of the first name whose first character matches the section letter,
	 * ignoring case, or 0 when nothing matches, an entry is null or reading it fails; with
	 * sections "BA" built from [beta, Alpha, bravo], section 1 gives index 1.
	 */
	@Override
	public int getPositionForSection(int section) {
		for(int i = 0; i < getCount(); i++) {
			String section1 = null;

			// A negative section returns the first name that starts with a digit from 0 to 9.
			if(section < 0) {
				// Each digit is tried against the current name, so the first name starting with
				// any digit wins.
				for(int j = 0; j <= 9; j++) {
					try {
						section1 = mCurrentList.get(i);
					} catch (Exception e) {
						LogHelper.logException(e);
						section1 = null;
					}
					if (section1 == null) {
						return 0;
					}
					if (String.valueOf(section1.charAt(0)).toLowerCase().equals(String.valueOf(j).toLowerCase())) {
						return i;
					}

				}

			} else {
				try {
					section1 = mCurrentList.get(i);
				} catch (Exception e) {
					LogHelper.logException(e);
				}
				if (section1 == null) {
					return 0;
				}
				if(String.valueOf(section1.charAt(0)).toLowerCase().equals(String.valueOf(mSections.charAt(section)).toLowerCase()))
				{
					return i;
				}
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Every position maps to section 0.
		return 0;
	}

	@Override
	public Object[] getSections() {
		String[] sections = new String[mSections.length()];
		for (int i = 0; i < mSections.length(); i++) {
			sections[i] = String.valueOf(mSections.charAt(i));
		}

		return sections;
	}

	public void setOnItemClickListener(OnItemClickListener pListener) {
		this.onItemClickListener = pListener;
	}

	public interface OnItemClickListener {
		void onItemClick(Boolean isChecked, int position, int id,int size);
	}

	/**
	 * Collects each name's upper-cased first character in list order and keeps only the first
	 * occurrence of each, e.g. [beta, Alpha, bravo] gives "BA". A null list keeps the previous
	 * letters.
	 */
	private void setSections() {
		if(mCurrentList != null) {
			ArrayList characters = new ArrayList<>();

			for (int i = 0; i < mCurrentList.size(); i++) {
				char ch = mCurrentList.get(i).toUpperCase().charAt(0);
				characters.add(ch);
			}

			Set<Character> charactersSet = new LinkedHashSet<>(characters); //removes duplicates and keeps order

			StringBuilder builder = new StringBuilder();

			for (Character ch : charactersSet) {
				builder.append(ch);
			}

			mSections = builder.toString();
		}
	}
	static class ViewHolder {
		TextView txtProjectName;
		View layoutRow;
		int position;
		AppCompatCheckBox checkBox;
	}
}
