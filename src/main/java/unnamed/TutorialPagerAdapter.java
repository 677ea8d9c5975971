/*
 * Feeds the tutorial pager one fragment per page and stores only the position in each fragment's
 * arguments. The fragment then finds its page through the hosting TutorialActivity's config.
 * Because arguments survive recreation by the fragment manager, a restored fragment rebuilds the
 * same position. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the shown page's fragment is
 * resumed.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import pl.velvono.screenshotassistant.ui.TutorialActivity;

public final class TutorialPagerAdapter extends FragmentPagerAdapter {
    private final TutorialActivity activity;

    public TutorialPagerAdapter(TutorialActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is read from the builder on every call; FragmentPagerAdapter expects
        // notifyDataSetChanged after it changes.
        return activity.tutorialConfig.builder.pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        // The position, not the page, is stored, so pageAt maps it and a right-to-left layout
        // shows the pages reversed.
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /** One page: title, image and text on the colour that the background view blends. */
    public static final class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The cast requires the host activity to be a TutorialActivity.
            TutorialPage page = ((TutorialActivity) requireActivity()).tutorialConfig.pageAt(requireArguments().getInt("position"));
            LinearLayout layout = new LinearLayout(inflater.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // This is 32 dp in pixels, so at density 2.0 it is 64 px; it is applied on all sides
            // and again above and below the image.
            int padding = (int) (32 * getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            TextView title = new TextView(inflater.getContext());
            title.setText(page.title);
            title.setTextSize(24);
            ImageView image = new ImageView(inflater.getContext());
            image.setImageResource(page.imageRes);
            image.setPadding(0, padding, 0, padding);
            TextView text = new TextView(inflater.getContext());
            text.setText(page.text);
            for (TextView view : new TextView[]{title, text}) {
                view.setTextColor(0xFFFFFFFF);
                view.setGravity(Gravity.CENTER);
            }
            layout.addView(title);
            layout.addView(image);
            layout.addView(text);
            return layout;
        }
    }
}
