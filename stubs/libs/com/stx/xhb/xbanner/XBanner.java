package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XBanner (the library is not served): a pager of the given models, each page
 * inflated from the given layout and filled by the image loader; a tap on a page reports its
 * model; auto-play turns the page every 3 s.
 */
public class XBanner extends FrameLayout {
    private static final long INTERVAL_MS = 3000;
    private final ViewPager pager;
    private final List<Object> models = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int layoutRes;
    private XBannerAdapter loader;
    private OnItemClickListener clickListener;
    private boolean autoPlayAble = true;
    private boolean playing;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!playing || models.size() < 2) return;
            pager.setCurrentItem((pager.getCurrentItem() + 1) % models.size());
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // Only the pager is added, so no page indicator is drawn, where XBanner shows indicator
        // points by default.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = LayoutInflater.from(getContext()).inflate(layoutRes, container, false);
                if (loader != null) loader.loadBanner(XBanner.this, models.get(position), page, position);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) clickListener.onItemClick(XBanner.this, models.get(position), v, position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    public void loadImage(XBannerAdapter loader) {
        this.loader = loader;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
    }

    public void setBannerData(int layoutRes, List<?> data) {
        this.layoutRes = layoutRes;
        models.clear();
        models.addAll(data);
        pager.getAdapter().notifyDataSetChanged();
        if (playing) startAutoPlay();
    }

    /**
     * Touches do not pause the cycle here; XBanner stops auto-play on a touch down and resumes it
     * when the touch ends.
     */
    public void startAutoPlay() {
        stopAutoPlay();
        playing = autoPlayAble;
        if (playing) handler.postDelayed(turn, INTERVAL_MS);
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(turn);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
