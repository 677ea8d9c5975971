/*
 * Runs a two-page swipeable tutorial. onCreate builds a TutorialConfig from a builder, attaches a
 * TutorialPagerAdapter to the ViewPager and inflates the bottom bar. It then gathers the buttons,
 * indicator, background, overlay and footer into one ListenerSet that receives every page change.
 * Next and previous indices step by +1 or -1, and the direction flips when the config is reversed.
 * onResume reads the system's default assistant setting and closes the tutorial once this app's
 * package holds that role.
 */
package pl.velvono.screenshotassistant.ui;

import android.content.ComponentName;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.stephentuso.welcome.WelcomeBackgroundView;
import com.stephentuso.welcome.WelcomeViewPagerIndicator;

import java.util.Arrays;
import java.util.Objects;

import pl.velvono.screenshotassistant.R;
import unnamed.BackCallback;
import unnamed.CheckableViewHolder;
import unnamed.ListenerSet;
import unnamed.NavButton;
import unnamed.NavClickListener;
import unnamed.OverlayView;
import unnamed.PageChangeListener;
import unnamed.PageView;
import unnamed.PlainNavButton;
import unnamed.Trigger;
import unnamed.TutorialConfig;
import unnamed.TutorialConfigBuilder;
import unnamed.TutorialPage;
import unnamed.TutorialPagerAdapter;

public final class TutorialActivity extends FragmentActivity {
    /**
     * Recreated in onCreate; everything that must receive page events is added after that reset.
     */
    public ListenerSet listeners;
    public TutorialPagerAdapter adapter;
    public ViewPager pager;
    public TutorialConfig tutorialConfig;
    /**
     * Registered with the back-press dispatcher at the end of onCreate.
     */
    public final BackCallback backCallback;
    public final PageChangeListener pageChangeListener;

    public TutorialActivity() {
        this.listeners = new ListenerSet(new PageView[0]);
        this.backCallback = new BackCallback(this, (byte) 1);
        this.pageChangeListener = new PageChangeListener(this);
    }

    /**
     * Gives the index one step forward: current item 2 gives 3, or 1 when the config is reversed.
     * There is no bounds check against the page count.
     */
    public final int getNextIndex() {
        int currentItem = this.pager.getCurrentItem();
        boolean reversed = this.tutorialConfig.isReversed();
        return currentItem + (reversed ? -1 : 1);
    }

    /**
     * Mirror of getNextIndex: current item 2 gives 1, or 3 when reversed.
     */
    public final int getPreviousIndex() {
        int currentItem = this.pager.getCurrentItem();
        boolean reversed = this.tutorialConfig.isReversed();
        return currentItem + (reversed ? 1 : -1);
    }

    /**
     * Compares the previous index with the start page. Unreversed with start 0, current 1 gives
     * previous 0, and 0 >= 0 is true; current 0 gives -1, which is false. Reversed flips the
     * comparison to <=.
     */
    public final boolean isAtLimit() {
        boolean reversed = this.tutorialConfig.isReversed();
        int startPage = this.tutorialConfig.getStartPage();
        if (reversed) {
            return getPreviousIndex() <= startPage;
        } else {
            return getPreviousIndex() >= startPage;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        TutorialConfigBuilder builder = new TutorialConfigBuilder(this);
        builder.looping = false;
        String title1 = getString(R.string.tutorial_welcome_title, getString(R.string.app_name));
        TutorialPage page1 = new TutorialPage(title1, R.drawable.tutorial_welcome, getString(R.string.tutorial_welcome_text));
        page1.colorRes = Integer.valueOf(R.color.tutorial_welcome_background);
        page1.defaults = null;
        // The index is the list size before the add, so the pages get 0 and 1 in insertion order.
        page1.index = builder.pages.size();
        if (page1.colorRes == null && page1.defaults == null) {
            page1.defaults = builder.defaults;
            page1.colorRes = null;
        }
        builder.pages.add(page1);
        String title2 = getString(R.string.tutorial_assistant_title);
        TutorialPage page2 = new TutorialPage(title2, R.drawable.tutorial_assistant, getString(R.string.tutorial_assistant_text));
        page2.colorRes = Integer.valueOf(R.color.tutorial_assistant_background);
        page2.defaults = null;
        page2.index = builder.pages.size();
        if (page2.colorRes == null && page2.defaults == null) {
            page2.defaults = builder.defaults;
            page2.colorRes = null;
        }
        builder.pages.add(page2);
        // This bottom-bar layout is inflated into the button container further down.
        builder.layoutRes = R.layout.tutorial_bottom_bar;
        this.tutorialConfig = new TutorialConfig(builder);
        // Called only after tutorialConfig is built. Passing null instead of savedInstanceState
        // means no saved fragment state is restored, so the pager always starts from the config.
        super.onCreate(null);
        setContentView(R.layout.activity_tutorial);
        this.adapter = new TutorialPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = (ViewPager) findViewById(R.id.wel_viewpager);
        this.pager = viewPager;
        viewPager.setAdapter(this.adapter);
        // Replaces the set created in the constructor. bindNavButton and the adds below must run
        // after this line, or their entries would be dropped.
        this.listeners = new ListenerSet(new PageView[0]);
        FrameLayout buttonContainer = (FrameLayout) findViewById(R.id.wel_button_container);
        int layoutRes = this.tutorialConfig.builder.layoutRes;
        View.inflate(this, layoutRes, buttonContainer);
        CheckableViewHolder skipBtn = new CheckableViewHolder(findViewById(R.id.wel_skip), (byte) 2);
        skipBtn.checked = true;
        // The byte on each NavClickListener selects its action. wel_start and wel_previous share
        // 1, and wel_next and wel_next_zone share 2, so each pair triggers the same step.
        bindNavButton(skipBtn, new NavClickListener(this, (byte) 0));
        PlainNavButton startBtn = new PlainNavButton(findViewById(R.id.wel_start));
        bindNavButton(startBtn, new NavClickListener(this, (byte) 1));
        CheckableViewHolder nextBtn = new CheckableViewHolder(findViewById(R.id.wel_next), (byte) 1);
        nextBtn.checked = true;
        bindNavButton(nextBtn, new NavClickListener(this, (byte) 2));
        View finishView = findViewById(R.id.wel_finish);
        CheckableViewHolder finishBtn = new CheckableViewHolder(finishView, (byte) 0);
        finishBtn.checked = true;
        // The finish view starts invisible but is still bound and registered like the other
        // buttons.
        if (finishView != null) {
            finishView.setVisibility(View.INVISIBLE);
        }
        bindNavButton(finishBtn, new NavClickListener(this, (byte) 3));
        View prevButton = findViewById(R.id.wel_previous);
        if (prevButton != null) {
            prevButton.setOnClickListener(new NavClickListener(this, (byte) 1));
        }
        View nextButton = findViewById(R.id.wel_next_zone);
        if (nextButton != null) {
            nextButton.setOnClickListener(new NavClickListener(this, (byte) 2));
        }
        WelcomeViewPagerIndicator pageIndicator = (WelcomeViewPagerIndicator) findViewById(R.id.wel_page_indicator);
        if (pageIndicator != null) {
            this.listeners.add(pageIndicator);
        }
        WelcomeBackgroundView backgroundView = (WelcomeBackgroundView) findViewById(R.id.wel_background);
        OverlayView overlayView = new OverlayView(findViewById(R.id.wel_click_overlay));
        new Trigger(this, (byte) 20);
        this.listeners.addAll(Arrays.asList(backgroundView, overlayView, this.tutorialConfig.footer));
        // Listeners are set up with the config before being attached, so they are ready when the
        // pager first reports a change.
        this.listeners.setup(this.tutorialConfig);
        this.pager.addOnPageChangeListener(this.listeners);
        this.pager.addOnPageChangeListener(this.pageChangeListener);
        int startPage = this.tutorialConfig.getStartPage();
        // ViewPager clamps the index to the adapter's range, so the listeners are told the item
        // the pager actually shows rather than startPage itself.
        this.pager.setCurrentItem(startPage);
        int currentItem = this.pager.getCurrentItem();
        this.listeners.notifySelected(currentItem);
        // Registered with this activity as lifecycle owner, so the callback is removed
        // automatically on destroy.
        getOnBackPressedDispatcher().addCallback(this, this.backCallback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ViewPager viewPager = this.pager;
        // pager is still null if onCreate never reached the view lookup. Clearing drops both the
        // ListenerSet and the pageChangeListener registrations.
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The setting holds a flattened component name in package/class form. It is null when no
        // assistant is set, and unflattenFromString returns null for a value without a slash.
        String assistant = Settings.Secure.getString(getContentResolver(), "assistant");
        ComponentName flattenedComponentName = null;
        if (assistant != null) {
            flattenedComponentName = ComponentName.unflattenFromString(assistant);
        }
        boolean isDefaultAssistant = false;
        if (flattenedComponentName != null) {
            isDefaultAssistant = Objects.equals(getPackageName(), flattenedComponentName.getPackageName());
        }
        // Only the package is compared, so any component from this app counts as the default
        // assistant.
        if (isDefaultAssistant) {
            finish();
        }
    }

    /**
     * A button whose view is missing from the inflated layout gets no click listener and is not
     * added to the listener set.
     */
    public final void bindNavButton(NavButton navButton, View.OnClickListener clickListener) {
        View view = navButton.view;
        if (view != null) {
            view.setOnClickListener(clickListener);
            this.listeners.add(navButton);
        }
    }
}
