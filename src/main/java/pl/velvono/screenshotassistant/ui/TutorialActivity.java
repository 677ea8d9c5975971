package pl.velvono.screenshotassistant.ui;

import android.content.ComponentName;
import android.content.ContentResolver;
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
    public ListenerSet listeners;
    public TutorialPagerAdapter adapter;
    public ViewPager pager;
    public TutorialConfig tutorialConfig;
    public final BackCallback backCallback;
    public final PageChangeListener pageChangeListener;

    public TutorialActivity() {
        PageView[] pageViews = new PageView[0];
        this.listeners = new ListenerSet(pageViews);
        this.backCallback = new BackCallback(this, (byte) 1);
        this.pageChangeListener = new PageChangeListener(this);
    }

    public final int getNextIndex() {
        int currentItem = this.pager.getCurrentItem();
        boolean reversed = this.tutorialConfig.isReversed();
        return currentItem + (reversed ? -1 : 1);
    }

    public final int getPreviousIndex() {
        int currentItem = this.pager.getCurrentItem();
        boolean reversed = this.tutorialConfig.isReversed();
        return currentItem + (reversed ? 1 : -1);
    }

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
        String title1 = getString(2131820961, new Object[]{getString(2131820577)});
        TutorialPage page1 = new TutorialPage(title1, 2131231085, getString(2131820613));
        page1.colorRes = Integer.valueOf(2131100714);
        page1.defaults = null;
        page1.index = builder.pages.size();
        Integer colorRes1 = page1.colorRes;
        if (colorRes1 == null && page1.defaults == null) {
            page1.defaults = builder.defaults;
            page1.colorRes = null;
        }
        builder.pages.add(page1);
        String title2 = getString(2131820585);
        TutorialPage page2 = new TutorialPage(title2, 2131231087, getString(2131820964));
        page2.colorRes = Integer.valueOf(2131100825);
        page2.defaults = null;
        page2.index = builder.pages.size();
        Integer colorRes2 = page2.colorRes;
        if (colorRes2 == null && page2.defaults == null) {
            page2.defaults = builder.defaults;
            page2.colorRes = null;
        }
        builder.pages.add(page2);
        builder.layoutRes = 2131493019;
        this.tutorialConfig = new TutorialConfig(builder);
        super.onCreate(null);
        setContentView(2131493013);
        this.adapter = new TutorialPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = (ViewPager) findViewById(R.id.wel_viewpager);
        this.pager = viewPager;
        viewPager.setAdapter(this.adapter);
        ListenerSet listeners = new ListenerSet(new PageView[0]);
        this.listeners = listeners;
        FrameLayout buttonContainer = (FrameLayout) findViewById(R.id.wel_button_container);
        int layoutRes = this.tutorialConfig.builder.layoutRes;
        View.inflate(this, layoutRes, buttonContainer);
        this.tutorialConfig.getClass();
        CheckableViewHolder skipBtn = new CheckableViewHolder(findViewById(R.id.wel_skip), (byte) 2);
        skipBtn.checked = true;
        bindNavButton(skipBtn, new NavClickListener(this, (byte) 0));
        PlainNavButton startBtn = new PlainNavButton(findViewById(R.id.wel_start));
        bindNavButton(startBtn, new NavClickListener(this, (byte) 1));
        CheckableViewHolder nextBtn = new CheckableViewHolder(findViewById(R.id.wel_next), (byte) 1);
        nextBtn.checked = true;
        bindNavButton(nextBtn, new NavClickListener(this, (byte) 2));
        View finishView = findViewById(R.id.wel_finish);
        CheckableViewHolder finishBtn = new CheckableViewHolder(finishView, (byte) 0);
        finishBtn.checked = true;
        if (finishView != null) {
            finishView.setVisibility(4);
        }
        bindNavButton(finishBtn, new NavClickListener(this, (byte) 3));
        View prevButton = findViewById(R.id.wel_previous);
        if (prevButton != null) {
            prevButton.setOnClickListener(new NavClickListener(this, (byte) 1));
        }
        View nextButton = findViewById(2131296885);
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
        PageView[] pageViews = new PageView[]{backgroundView, overlayView, this.tutorialConfig.footer};
        PageView[] pages = pageViews;
        this.listeners.addAll(Arrays.asList(pages));
        TutorialConfig config = this.tutorialConfig;
        ListenerSet listeners1 = this.listeners;
        listeners1.setup(config);
        ViewPager firstPager = this.pager;
        ListenerSet pagerListeners = this.listeners;
        firstPager.addOnPageChangeListener(pagerListeners);
        ViewPager secondPager = this.pager;
        PageChangeListener pageListener = this.pageChangeListener;
        secondPager.addOnPageChangeListener(pageListener);
        int startPage = this.tutorialConfig.getStartPage();
        this.pager.setCurrentItem(startPage);
        int currentItem = this.pager.getCurrentItem();
        this.listeners.notifySelected(currentItem);
        getOnBackPressedDispatcher().addCallback(this, this.backCallback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ViewPager viewPager = this.pager;
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        this.tutorialConfig.getClass();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ContentResolver contentResolver = getContentResolver();
        String assistant = Settings.Secure.getString(contentResolver, "assistant");
        ComponentName flattenedComponentName = null;
        if (assistant != null) {
            flattenedComponentName = ComponentName.unflattenFromString(assistant);
        }
        boolean isDefaultAssistant = false;
        if (flattenedComponentName != null) {
            String packageName = getPackageName();
            String packageName2 = flattenedComponentName.getPackageName();
            isDefaultAssistant = Objects.equals(packageName, packageName2);
        }
        if (isDefaultAssistant) {
            finish();
        }
    }

    public final void bindNavButton(NavButton navButton, View.OnClickListener clickListener) {
        View view = (View) navButton.view;
        if (view != null) {
            view.setOnClickListener(clickListener);
            this.listeners.add(navButton);
        }
    }
}
