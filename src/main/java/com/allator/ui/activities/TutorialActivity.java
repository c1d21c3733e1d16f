/*
 * Runs a four-page tutorial pager over a background image, with one shared title line and a page
 * indicator above the pages. The title text comes from a string array resource indexed by page
 * position. Page-change listeners swap that text, slide it in from the side the user moved toward,
 * and switch between the Skip link and the Begin button. Skip and Begin just finish the activity,
 * while Back also posts a sticky EXIT event before finishing.
 */
package com.allator.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allator.R;
import com.allator.data.events.BaseEvent;
import com.allator.data.events.EventEnum;
import com.allator.ui.components.BgSlideViewPager;
import com.allator.ui.fragments.TutorialFragment;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;

public class TutorialActivity extends BaseActivity {

    /**
     * Index of the last selected page. The second listener reads it to pick the slide direction
     * and only then updates it.
     */
    private int current = 0;

    @BindView(R.id.pager)
    BgSlideViewPager viewPager;

    @BindView(R.id.circleIndicator)
    CircleIndicator indicator;

    @BindView(R.id.textViewTitle)
    TextView textViewTitle;

    @BindView(R.id.btnBegin)
    View btnBegin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        ButterKnife.bind(this);
        // The value 4 matches getCount in the adapter below.
        viewPager.setMaxPages(4);
        viewPager.setBackgroundAsset(R.raw.bg_tut);
        //Get explanations list from string array resource
        String[] tutors = getResources().getStringArray(R.array.tutorials);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is resumed,
        // and pages next to it stay merely started.
        ScreenSlidePagerAdapter fragmentAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(fragmentAdapter);
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                textViewTitle.setText(tutors[position]);
                // Begin shows only on the last page (position 3), and the indicator only on pages
                // 0 to 2.
                btnBegin.setVisibility(position < 3 ? View.GONE : View.VISIBLE);
                indicator.setVisibility(position <= 2? View.VISIBLE: View.GONE);
            }
        });
        // Moving forward plays enter_from_right; moving back plays enter_from_left.
        Animation toLeft = AnimationUtils.loadAnimation(this, R.anim.enter_from_right);
        toLeft.setInterpolator(new AccelerateDecelerateInterpolator());
        toLeft.reset();
        Animation toRight = AnimationUtils.loadAnimation(this, R.anim.enter_from_left);
        toRight.setInterpolator(new AccelerateDecelerateInterpolator());
        toRight.reset();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                textViewTitle.clearAnimation();
                // For example, going from page 1 to page 2 gives current 1 < 2, so the title
                // enters with toLeft. Going back from 2 to 1 uses toRight.
                textViewTitle.startAnimation(current < position ? toLeft : toRight);
                textViewTitle.setText(tutors[position]);
                btnBegin.setVisibility(position < 3 ? View.GONE : View.VISIBLE);
                indicator.setVisibility(position <= 2? View.VISIBLE: View.GONE);
                // Skip is shown on pages 0 to 2 and hidden on page 3, where Begin takes its place.
                showSkipButton(position <= 2);
                // This update comes last so that the comparison above still sees the previous
                // page.
                current = position;
            }
        });
        // The pager does not report its starting page as selected, so page 0's title is set here
        // by hand.
        textViewTitle.setText(tutors[0]);
        setFullScreen();
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // A sticky post is kept by EventBus, so a subscriber that registers after this activity is
        // gone still receives EXIT.
        EventBus.getDefault().postSticky(new BaseEvent(EventEnum.EXIT));
        finish();
    }

    /**
     * Skip and Begin end the tutorial the same way, without the EXIT event that Back posts.
     */
    @OnClick({R.id.textViewPass, R.id.btnBegin})
    public void next(View view) {
        finish();
    }

    /**
     * Shows or hide, depending on current position the "Skip" button
     *
     * @param show <code>true</code> to show, <code>false</code> to hide
     */
    public void showSkipButton(boolean show) {
        // INVISIBLE keeps the Skip link's space in the layout, so nearby views do not shift when
        // it hides.
        findViewById(R.id.textViewPass).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new TutorialFragment();
            // Pages 0 to 2 show Skip and page 3 hides it. The adapter also creates the page next to
            // the current one, so the current page decides here, as in onPageSelected.
            int page = viewPager.getCurrentItem();
            if (page == 0 || page == 1 || page == 2)
                showSkipButton(true);
            else
                showSkipButton(false);
            Bundle args = new Bundle();
            // Fragments get 1-based numbers: position 0 gets num 1, and position 3 gets num 4.
            args.putInt("num", position + 1);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    /**
     * Sets the fullscreen flags
     */
    protected void setFullScreen() {
        // Immersive sticky mode hides the navigation bar and lets it reappear only briefly after
        // an edge swipe. The LAYOUT flags keep content laid out as if the bar were hidden, so the
        // layout does not jump when the bar comes back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_IMMERSIVE |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

}
