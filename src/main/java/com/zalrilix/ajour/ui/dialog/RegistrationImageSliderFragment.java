/*
 * Fragment for a single page of an image slider: it shows one image from a path and decides which
 * left, right and close controls to show from the page position and page count in its arguments.
 * Fields are bound by ButterKnife when the view is created, and clicks on the controls are
 * forwarded to the hosting activity, which must be a RegistrationImageSlider, to scroll or close
 * the slider. After a scroll the controls on this page are hidden.
 */
package com.zalrilix.ajour.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.activity.RegistrationImageSlider;
import com.zalrilix.ajour.ui.widget.AjourImageViewer;
import com.davemorrissey.labs.subscaleview.ImageSource;

import java.util.Objects;

public class RegistrationImageSliderFragment extends Fragment {

    @BindView(R.id.cardView)
    CardView cardView;

    @BindView(R.id.left)
    ImageView left;

    @BindView(R.id.right)
    ImageView right;

    @BindView(R.id.close_popup)
    View imageClose;

    /**
     * Position is zero-based and arrSize is the page count; both are needed to pick the visible
     * controls.
     */
    public static Fragment getInstance(int position, int arrSize, String imagePath) {
        RegistrationImageSliderFragment imageSliderFragment = new RegistrationImageSliderFragment();
        Bundle data = new Bundle();
        data.putInt("position", position);
        data.putInt("imageSize", arrSize);
        data.putString("imagePath", imagePath);
        imageSliderFragment.setArguments(data);
        return imageSliderFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_viewpager, container, false);
        ButterKnife.bind(this, view);
        // Lets the card's elevation grow up to eight times its current value, e.g. from 2 to 16.
        cardView.setMaxCardElevation(cardView.getCardElevation() * 8);

        AjourImageViewer myImage = view.findViewById(R.id.registration_image);
        myImage.setZoomEnabled(false);

        if (getArguments() != null) {
            // Throws NullPointerException if the arguments lack an image path.
            myImage.setImage(ImageSource.uri(Objects.requireNonNull(getArguments().getString("imagePath"))));
            // Only the first page shows the right arrow and the close button; the left arrow is
            // hidden here because there is no earlier page.
            if (getArguments().getInt("position") == 0) {
                left.setVisibility(View.GONE);
                right.setVisibility(View.VISIBLE);
                imageClose.setVisibility(View.VISIBLE);
            }

            // With a single page, position 0 is also the last, so the right arrow set visible
            // above is hidden again.
            if (getArguments().getInt("position") == getArguments().getInt("imageSize") - 1) {
                right.setVisibility(View.GONE);
            }

            // Every later page hides all three controls, e.g. position 2 of 3 shows none of them.
            if (getArguments().getInt("position") > 0) {
                setVisibilityGone();
            }
        }

        return view;
    }

    public CardView getCardView() {
        return cardView;
    }

    @OnClick(R.id.left)
    void leftButtonInvoked() {
        if (getActivity() != null) {
            if (getArguments() != null) {
                ((RegistrationImageSlider) getActivity()).scrollImage(getArguments().getInt("position"), 0);
                setVisibilityGone();
            }
        }
    }

    @OnClick(R.id.right)
    void rightButtonInvoked() {
        if (getActivity() != null) {
            if (getArguments() != null) {
                ((RegistrationImageSlider) getActivity()).scrollImage(getArguments().getInt("position"), 1);
                setVisibilityGone();
            }
        }
    }

    @OnClick(R.id.close_popup)
    void closeButtonInvoked() {
        if (getActivity() != null) {
            ((RegistrationImageSlider) getActivity()).closeSlider();
        }
    }

    /**
     * Hides all three controls, used both for later pages and after a scroll.
     */
    private void setVisibilityGone() {
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        imageClose.setVisibility(View.GONE);
    }
}
