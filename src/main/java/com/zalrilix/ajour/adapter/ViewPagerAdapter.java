/*
 * Feeds a pager of image slider fragments, one page per dot, with each page's image taken from
 * imageList at that position. Placeholder fragments are created up front so that the page count
 * and the card lookup work before any page is attached. instantiateItem then swaps each
 * placeholder for the fragment the pager actually uses. getCardViewAt reads through that list.
 */
package com.zalrilix.ajour.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalrilix.ajour.ui.dialog.RegistrationImageSliderFragment;
import com.zalrilix.ajour.ui.interfaces.IViewPager;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter implements IViewPager {

    private float baseElevation;

    private ArrayList<String> imageList;

    private SparseArray<Fragment> registeredFragments = new SparseArray<>();
    private List<RegistrationImageSliderFragment> fragments = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm, float baseElevation, int dots, ArrayList<String> imageList) {
        super(fm);

        this.baseElevation = baseElevation;
        this.imageList = imageList;

        // Each dot adds one placeholder, so getCount equals dots. imageList needs at least that
        // many entries, because getItem reads imageList at each position.
        for (int i = 0; i < dots; i++) {
            addCardFragment(new RegistrationImageSliderFragment());
        }
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return fragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        RegistrationImageSliderFragment fragment = new RegistrationImageSliderFragment();
        registeredFragments.put(position, fragment);
        // The page is built from its position, the total page count and its image path.
        return RegistrationImageSliderFragment.getInstance(position, fragments.size(), imageList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // The placeholder at this position is replaced by the fragment the pager actually
        // attached, which may be a restored one. After that, getCardViewAt and
        // getRegisteredFragment return the live page.
        fragments.set(position, (RegistrationImageSliderFragment) fragment);
        return fragment;
    }

    private void addCardFragment(RegistrationImageSliderFragment fragment) {
        fragments.add(fragment);
    }

    public Fragment getRegisteredFragment(int position) {
        return fragments.get(position);
    }
}
