/*
 * Stand-in for AppIntro2 of the AppIntro library. The only version served (4.1.0) is built on the
 * old support library and cannot take androidx Fragments, so this small replacement holds just the
 * members that MyIntro uses: it pages through the added slides in an androidx ViewPager, shows Skip
 * (when enabled) and Next, Done on the last slide, and calls onSkipPressed, onDonePressed and
 * onSlideChanged with the current slide.
 */
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the fragments given to addSlide in a ViewPager and keeps the two buttons in step
 * with the current page: Skip is hidden on the last slide or after showSkipButton(false), and Next
 * becomes Done there, calling onDonePressed. Page changes pass the previous and new fragment to
 * onSlideChanged, and the three callbacks do nothing until a subclass overrides them.
 */
public class AppIntro2 extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private Button skipButton;
    private Button nextButton;
    private boolean skipShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int shown;

            @Override
            public void onPageSelected(int position) {
                Fragment old = slides.get(shown);
                shown = position;
                updateButtons();
                onSlideChanged(old, slides.get(position));
            }
        });

        skipButton = new Button(this);
        skipButton.setText("Pomiń");
        skipButton.setOnClickListener(v -> onSkipPressed(currentSlide()));
        nextButton = new Button(this);
        nextButton.setOnClickListener(v -> {
            if (isLastSlide()) {
                onDonePressed(currentSlide());
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });

        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(skipButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(nextButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setContentView(root);
        updateButtons();
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        pager.getAdapter().notifyDataSetChanged();
        updateButtons();
    }

    public void showSkipButton(boolean show) {
        skipShown = show;
        updateButtons();
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
    }

    private Fragment currentSlide() {
        return slides.get(pager.getCurrentItem());
    }

    private boolean isLastSlide() {
        return pager.getCurrentItem() >= slides.size() - 1;
    }

    private void updateButtons() {
        skipButton.setVisibility(skipShown && !isLastSlide() ? View.VISIBLE : View.INVISIBLE);
        nextButton.setText(isLastSlide() ? "Gotowe" : "Dalej");
    }
}
