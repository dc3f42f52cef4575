/*
 * Pages through a list of fragments that can be swapped out. setFragments removes the old
 * fragments at once, and POSITION_NONE makes the pager rebuild every page on refresh.
 */
package cn.welravia.contacts.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class ContactFragmentPagerAdapter extends FragmentPagerAdapter {	  
    private ArrayList<Fragment> mFragmentsList;  
    private FragmentManager fm ;

    public ContactFragmentPagerAdapter(FragmentManager fm) {	  
        super(fm);	 
        this.fm = fm ;
    }	  
  
    public ContactFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> mFragmentsList) {	  
        super(fm);	 
        this.fm = fm ;
        this.mFragmentsList = mFragmentsList;	  
    }	  
  
    @Override	  
    public int getCount() {	 
        // With no list the count is 0, so the pager never calls getItem.
        return (mFragmentsList != null) ? mFragmentsList.size() : 0;	  
    }	  
  
    @Override	  
    public Fragment getItem(int position) {	  
        return mFragmentsList.get(position);	 
    }	
    
	@Override
	public int getItemPosition(Object object) {
	    // Reporting every page as gone makes notifyDataSetChanged recreate all pages from the new
	    // list.
	    return POSITION_NONE;
	}
    /**
     * 刷新所有子 Fragment
     */
    public void setFragments(ArrayList<Fragment> mFragmentsList) {
    	if(this.mFragmentsList != null) {
    		FragmentTransaction ft = fm.beginTransaction();
    		for(Fragment f:this.mFragmentsList) {
    			ft.remove(f);
    		}
    		ft.commit();
    		// Runs the removal right away so the old fragments are gone before the pager adds the
    		// new ones.
    		fm.executePendingTransactions();
    	}
    	this.mFragmentsList = mFragmentsList;
    	notifyDataSetChanged();
    }
}
