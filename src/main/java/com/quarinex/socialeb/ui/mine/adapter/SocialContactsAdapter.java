/*
 * Backs a three-page pager. Pages 0 and 1 are separate MyTeacherFragment instances told apart by
 * the "flag" argument, 0 and 1, and page 2 is an OfficialContactFragment. getPageTitle maps the
 * same three positions to string resources. All three fragments are built once in the constructor
 * and reused for the adapter's lifetime.
 */
package com.quarinex.socialeb.ui.mine.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.ui.mine.fragment.MyTeacherFragment;
import com.quarinex.socialeb.ui.mine.fragment.OfficialContactFragment;

import java.util.ArrayList;
import java.util.List;

public class SocialContactsAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments = new ArrayList<Fragment>();

	public SocialContactsAdapter(FragmentManager fm) {
		super(fm);
		MyTeacherFragment teacherFragment = new MyTeacherFragment();
		Bundle bundle1 = new Bundle();
		// Flag 0 is the first page, titled with mine_teacher.
		bundle1.putInt("flag", 0);
		teacherFragment.setArguments(bundle1);
		
		MyTeacherFragment inviteFragment = new MyTeacherFragment();
		Bundle bundle2 = new Bundle();
		// Flag 1 is the second page, titled with mine_inviteor.
		bundle2.putInt("flag", 1);
		inviteFragment.setArguments(bundle2);
		
		// The third page receives no arguments.
		OfficialContactFragment officialFragment = new OfficialContactFragment();
		
		// 添加Fragment
		fragments.add(teacherFragment);
		// The insertion order fixes the page index, which must stay in line with the positions in
		// getPageTitle.
		fragments.add(inviteFragment);
		fragments.add(officialFragment);
	}

	/** 获取Fragment */
	@Override
	public Fragment getItem(int index) {
		// Returns the instances built in the constructor, so the same fragment comes back for an
		// index on every call.
		return fragments.get(index);
	}

	/** 获取Fragment数量 */
	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		
		if (position == 0) {
			return AppContext.getInstance().getResources().getString(R.string.mine_teacher);
			
		} else if (position == 1) {
			return AppContext.getInstance().getResources().getString(R.string.mine_inviteor);
			
		} else if (position == 2) {
			return AppContext.getInstance().getResources().getString(R.string.mine_official);
			
		}
		// Positions outside 0 to 2 fall back to the base class title.
		return super.getPageTitle(position);
	}

}
