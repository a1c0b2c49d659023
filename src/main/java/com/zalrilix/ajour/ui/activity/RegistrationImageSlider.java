/*
 * Shows a full-screen pager of images whose paths arrive in the launching intent, and lets the
 * user go from the shown registration to its full view. onCreate reads the intent extras, builds
 * the adapter and page transformer, turns paging off on the pager and pads the layout. Page
 * changes come back through onPageSelected, which sets the arrow and close controls on the card of
 * the selected page. A tap on open_registration goes to the presenter, which calls back
 * openRegistration. That method picks one of three outcomes from the two mode flags and then
 * finishes the activity.
 */
package com.zalrilix.ajour.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.ViewPagerAdapter;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.presenter.RegistrationImageSliderPresenter;
import com.zalrilix.ajour.ui.dialog.RegistrationImageSliderFragment;
import com.zalrilix.ajour.ui.interfaces.IImageSliderActivity;
import com.zalrilix.ajour.ui.widget.RegistrationSwipableViewPager;
import com.zalrilix.ajour.util.BitmapHelper;
import com.zalrilix.ajour.util.ViewPagerTransformer;

import java.util.ArrayList;
import java.util.UUID;

public class RegistrationImageSlider extends AjourActivity implements ViewPager.OnPageChangeListener, IImageSliderActivity {
    /**
     * Request code for starting RegistrationActivity in presentation mode; it has the same value
     * as RESULT_SHOW_REGISTRATION but is used only with startActivityForResult.
     */
    private static final int INTENT_OPEN_REGISTRATION = 1;
    private static final int RESULT_SHOW_REGISTRATION = 1;
    /**
     * Parsed from the "RegistrationId" extra and handed on by every branch of openRegistration
     * that passes an id.
     */
    private UUID _selectedRegistrationId;
    /**
     * Null when the intent has no "imageList" extra; the adapter then gets a page count of 0.
     */
    private ArrayList<String> imageList;
    private ViewPagerAdapter pagerAdapter;
    private RegistrationImageSliderPresenter imageSliderPresenter;
    /**
     * Only consulted outside presentation mode, where it turns the open request into a message
     * instead of returning the id.
     */
    private boolean _createRegistration;
    /**
     * Chooses whether openRegistration starts RegistrationActivity itself or hands the id back to
     * the caller.
     */
    private boolean presentationMode;

    @BindView(R.id.rootLayout) View rootLayout;
    @BindView(R.id.layout) View linearLayout;
    @BindView(R.id.viewPager) RegistrationSwipableViewPager viewPager;
    @BindView(R.id.open_registration) TextView openRegistration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_image_slider);
        ButterKnife.bind(this);
        // The presenter gets the saved state so it can restore itself; it is created before the
        // extras are read.
        this.imageSliderPresenter = new RegistrationImageSliderPresenter(this, savedInstanceState);
        // Forces the window to fill the screen in both directions whatever the theme sets.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.viewPager.setPagingEnabled(false);
        this.imageList = getIntent().getStringArrayListExtra("imageList");
        // UUID.fromString throws when the extra is missing or is not a UUID string, so callers
        // must always supply it.
        this._selectedRegistrationId = UUID.fromString(getIntent().getStringExtra("RegistrationId"));
        this.presentationMode = getIntent().getBooleanExtra("presentationMode", false);
        this._createRegistration = getIntent().getBooleanExtra("createRegistration", false);
        // The page count is the list size, or 0 when the extra was absent.
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), BitmapHelper.convertDpToPixel(0, this), imageList != null ? imageList.size():0, imageList);
        ViewPagerTransformer transformer = new ViewPagerTransformer(viewPager, pagerAdapter);
        transformer.enableScaling(true);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, transformer);
        // Keeps up to three pages on each side of the current one alive, so their fragments stay
        // available to getViewPagerView.
        this.viewPager.setOffscreenPageLimit(3);
        // Convert the dp padding values to pixels
        Resources resources = this.getResources();
        float display = resources.getDisplayMetrics().density;
        // Converts a dp value to pixels rounded to the nearest pixel; for example 25 at density
        // 1.5 gives 37.5 + 0.5 = 38.
        int paddingInPixelsLeft = (int) (resources.getInteger(R.integer.image_slider_padding_66) * display + 0.5f);
        int paddingInPixelsTop = (int) (resources.getInteger(R.integer.image_slider_padding_20) * display + 0.5f);
        int paddingInPixelsRight = (int) (resources.getInteger(R.integer.image_slider_padding_66_right) * display + 0.5f);
        int paddingInPixelsBottom = (int) (resources.getInteger(R.integer.image_slider_padding_25) * display + 0.5f);
        // The pager's left and right padding both take the bottom value, its top takes the top
        // value and its bottom is 0; the left and right values go to the outer layout on the next
        // line.
        this.viewPager.setPadding(paddingInPixelsBottom, paddingInPixelsTop, paddingInPixelsBottom, 0);
        this.linearLayout.setPadding(paddingInPixelsLeft, 0, paddingInPixelsRight, 0);

        final RegistrationImageSlider registrationImageSlider = this;
        // Registers this activity so page selection reaches onPageSelected.
        viewPager.addOnPageChangeListener(registrationImageSlider);
    }

    @Override
    public View getRootView() {
        return rootLayout;
    }

    @Override
    public IPresenter getPresenter() {
        return imageSliderPresenter;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after the back handling so the closing activity fades out.
        this.overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_out);
    }

    // direction 0 scrolls to the previous image, 1 to the next one
    public void scrollImage(int index, int direction) {
        // Any direction other than 0 or 1 leaves the page unchanged.
        if (direction == 0) {
            viewPager.setCurrentItem(index - 1);
        } else if (direction == 1) {
            viewPager.setCurrentItem(index + 1);
        }
    }

    public void closeSlider() {
        finish();
        // Called right after finish so the exit uses the fade instead of the default animation.
        this.overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_out);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int index) {
        // Needs the fragment at this index to be registered with the adapter already, which the
        // offscreen limit above helps ensure.
        View cardView = getViewPagerView(index);
        View left = cardView.findViewById(R.id.left);
        View right = cardView.findViewById(R.id.right);
        View close = cardView.findViewById(R.id.close_popup);
        // With four images, index 0 hides the left arrow, index 3 hides the right one, and indexes
        // 1 and 2 show both.
        left.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        right.setVisibility(index == imageList.size()-1 ? View.GONE : View.VISIBLE);
        close.setVisibility(View.VISIBLE);
    }

    private View getViewPagerView(int index) {
        // The adapter's fragment for this position is cast to the slider fragment so its card view
        // can be read.
        RegistrationImageSliderFragment fragment = (RegistrationImageSliderFragment) pagerAdapter.getRegisteredFragment(index);
        return fragment.getCardView();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @OnClick (R.id.open_registration)
    void openRegistrationInvoked() {
        this.imageSliderPresenter.openRegistration();
    }

    @Override
    public void openRegistration() {
        // Presentation mode starts RegistrationActivity for a result and passes the id along.
        if (presentationMode) {
            Intent intent = getIntent(RegistrationActivity.class);
            intent.putExtra("RegistrationId", _selectedRegistrationId);
            startActivityForResult(intent, INTENT_OPEN_REGISTRATION);
        } else {
            // Outside presentation mode, a registration still being created cannot be opened, so
            // only a message is shown.
            if (this._createRegistration) {
                this.showMessage(R.string.drawing_cant_open_registration_with_new_coordinates);
            } else {
                Intent intent = new Intent();
                intent.putExtra("RegistrationId", _selectedRegistrationId);
                // Otherwise the id goes back in an intent under RESULT_SHOW_REGISTRATION.
                finishActivity(RESULT_SHOW_REGISTRATION, intent);
            }
        }
        // Runs after all three branches, so the slider also closes when only the message was
        // shown.
        finish();
    }
}
