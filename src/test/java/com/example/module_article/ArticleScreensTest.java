/*
 * Covers the article channel, tabbed article lists, search, notices, hot searches and article
 * detail screens against a local server, logged in as zhangsan before each test. Screens are
 * reached from the home grid or through route, which passes string extras to ARouter and starts
 * the recorded intent. titles reads list state from the ArticleNoImgListAdapter data.
 * waitForTitles polls until both the row count and the first title match, since paging changes
 * only the count and switching category changes the first title. tapNode finds tree rows by their
 * visible label, so the menu is opened before tapping.
 */
package com.example.module_article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.activity.WebActivity;
import com.example.module.main.MainActivity;
import com.example.module_article.adapter.ArticleNoImgListAdapter;
import com.example.module_article.bean.ArticleInfo;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        Harness.login("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Activity route(String path, String... extras) throws Exception {
        com.alibaba.android.arouter.facade.Postcard card = ARouter.getInstance().build(path);
        // extras are read as key-value pairs, so ("ArticleId", "3") gives one withString call; an
        // odd count makes extras[i + 1] throw.
        for (int i = 0; i < extras.length; i += 2) card.withString(extras[i], extras[i + 1]);
        card.navigation();
        return Harness.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (ArticleInfo article : ((ArticleNoImgListAdapter) list.getAdapter()).getAllData()) titles.add(article.getArticleTitle());
        return titles;
    }

    private static void waitForTitles(final RecyclerView list, final int count, final String first) throws Exception {
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Titles come from the adapter's data rather than its views, so rows not yet laid
                // out still count.
                return list.getAdapter() != null && titles(list).size() == count && titles(list).get(0).equals(first);
            }
        }, 10000);
    }

    /** Taps the shown tree row ending in this label. */
    private static void tapNode(final RecyclerView tree, final String label) throws Exception {
        final TextView[] row = new TextView[1];
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every child is cast to TextView, so the tree's rows must be TextViews; when
                // several shown rows match, the last one is tapped.
                for (int i = 0; i < tree.getChildCount(); i++) {
                    if (((TextView) tree.getChildAt(i)).getText().toString().endsWith(label)) row[0] = (TextView) tree.getChildAt(i);
                }
                return row[0] != null;
            }
        }, 10000);
        row[0].performClick();
    }

    @Test
    public void channelArticlesFollowTheTreeAndOpenTheirPage() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView entrances = main.findViewById(com.example.module.home.R.id.homeNSGv);
        // Clicks the second home entrance, which must start the channel screen with its own title.
        entrances.getAdapter().getView(1, null, entrances).performClick();
        Activity channel = Harness.start(shadowOf(main).getNextStartedActivity()).get();
        assertEquals("干教资讯", ((TextView) channel.findViewById(R.id.articleTitleTv)).getText().toString());
        final RecyclerView list = Harness.find(channel.findViewById(R.id.articleErv), RecyclerView.class);
        // The first page shows 10 articles; scrolling to position 10 loads 4 more, for 14.
        waitForTitles(list, 10, "干部教育政策解读（6）");
        list.scrollToPosition(10);
        waitForTitles(list, 14, "干部教育政策解读（6）");

        // Binds a fresh holder for row 0 instead of using a laid-out child, so its texts and click
        // can be checked without layout.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("作者:宣传处", ((TextView) row.itemView.findViewById(R.id.commentAuthorTv)).getText().toString());
        assertEquals("2026.11.06", ((TextView) row.itemView.findViewById(R.id.commentTimeTv)).getText().toString());
        row.itemView.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("详情", page.getStringExtra("Title"));
        assertTrue(page.getStringExtra("URL").endsWith("/article/detail.html?id=6"));

        channel.findViewById(R.id.openMenuIv).performClick();
        RecyclerView tree = channel.findViewById(R.id.article_leftErv);
        list.scrollToPosition(0);
        tapNode(tree, "工作动态");
        assertEquals("工作动态", ((TextView) channel.findViewById(R.id.articleTitleTv)).getText().toString());
        waitForTitles(list, 8, "干部培训工作动态（5）");
        tapNode(tree, "全部");
        // The title shown for the whole tree differs from the tapped label, and the list returns
        // to the same 10 articles as at the start.
        assertEquals("资讯", ((TextView) channel.findViewById(R.id.articleTitleTv)).getText().toString());
        waitForTitles(list, 10, "干部教育政策解读（6）");
        // the menu's refresh keeps the screen's tree
        final SwipeRefreshLayout menu = channel.findViewById(R.id.articleChannelSp);
        Harness.pull(menu);
        // Waits until the refresh has ended, so the tap below runs on the tree as the refresh left
        // it.
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !menu.isRefreshing();
            }
        }, 10000);
        channel.findViewById(R.id.openMenuIv).performClick();
        tapNode(tree, "工作动态");

        // With the server stopped, refreshing the list must show the network-failure toast.
        server.stop();
        ShadowToast.reset();
        Harness.pull(Harness.find(channel.findViewById(R.id.articleErv), SwipeRefreshLayout.class));
        assertEquals("网络连接失败", Harness.toast());
    }

    @Test
    public void channelScreenWithoutCategoryStartsAtTheTop() throws Exception {
        // Opened without any category extra, the screen must still let a tree node be tapped and
        // set the title.
        Activity channel = route("/article/ChannelArticleActivity");
        channel.findViewById(R.id.openMenuIv).performClick();
        tapNode((RecyclerView) channel.findViewById(R.id.article_leftErv), "组工讲坛");
        assertEquals("组工讲坛", ((TextView) channel.findViewById(R.id.articleTitleTv)).getText().toString());
    }

    @Test
    public void studyExchangeAndAchievementsHaveTheirTabs() throws Exception {
        // Each row is a route path, the three expected tab labels and the first title in the first
        // tab's list, which must hold 2 articles.
        String[][] screens = {{"/article/CommectActivity", "动态信息", "经验材料", "心得体会", "基层党建动态（下）"},
                {"/article/ExhibitionActivity", "调查研究", "经验交流", "心得体会", "乡村治理调研报告（下）"}};
        for (String[] screen : screens) {
            Activity tabs = route(screen[0]);
            final ViewPager pager = tabs.findViewById(R.id.commentActViewPager);
            ViewGroup strip = tabs.findViewById(R.id.commentActTabLayout);
            assertEquals(3, strip.getChildCount());
            for (int i = 0; i < 3; i++) assertEquals(screen[i + 1], ((TextView) strip.getChildAt(i)).getText().toString());
            final RecyclerView[] list = new RecyclerView[1];
            Harness.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // instantiateItem returns the page-0 fragment, whose view may not exist yet,
                    // so the lookup repeats until a RecyclerView is found.
                    Fragment first = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
                    list[0] = first.getView() == null ? null : Harness.find(first.getView(), RecyclerView.class);
                    return list[0] != null;
                }
            }, 10000);
            waitForTitles(list[0], 2, screen[4]);
        }
    }

    @Test
    public void searchNoticesHotSearchesAndDetail() throws Exception {
        Activity search = Harness.start(new Intent(RuntimeEnvironment.getApplication(), com.example.module_article.activity.ArticleSearchActivity.class)).get();
        search.findViewById(R.id.bt_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.searchET)).setText("政策");
        search.findViewById(R.id.bt_search).performClick();
        RecyclerView found = Harness.find(search.findViewById(R.id.noticeErv), RecyclerView.class);
        // Searching this word finds 6 articles; a word with no match must show the empty-result
        // toast instead.
        waitForTitles(found, 6, "干部教育政策解读（6）");
        ShadowToast.reset();
        ((EditText) search.findViewById(R.id.searchET)).setText("没有这个词");
        search.findViewById(R.id.bt_search).performClick();
        assertEquals("当前搜索无内容", Harness.toast());

        Activity notices = route("/article/NoticeListActivity");
        final RecyclerView noticeList = Harness.find(notices.findViewById(R.id.fgNoticeErv), RecyclerView.class);
        // Notices load 10 at a time, and scrolling to 10 brings the total to 12. The first notice
        // opens a page whose URL ends in its id, 1.
        Harness.waitForRows(noticeList, 10);
        noticeList.scrollToPosition(10);
        Harness.waitForRows(noticeList, 12);
        RecyclerView.ViewHolder row = noticeList.getAdapter().createViewHolder(noticeList, 0);
        noticeList.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("URL").endsWith("/notice/detail.html?id=1"));

        Activity hot = route("/article/SearchHisActivity");
        final ListView keywords = hot.findViewById(R.id.hotSearchLv);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return keywords.getAdapter() != null;
            }
        }, 10000);
        // The hot-search list holds 5 keywords; clicking the second runs a search whose 2 results
        // fill the result list.
        assertEquals("政策解读", keywords.getAdapter().getItem(0));
        assertEquals(5, keywords.getAdapter().getCount());
        List<Object> words = new ArrayList<>();
        for (int i = 0; i < 5; i++) words.add(keywords.getAdapter().getItem(i));
        assertTrue(words.contains("政策"));
        keywords.performItemClick(null, 1, 1);
        waitForTitles(Harness.find(hot.findViewById(R.id.searchHisErv), RecyclerView.class), 2, "乡村治理调研报告（下）");

        Activity detail = route("/article/ArticleDetailActivity", "ArticleId", "3");
        // The detail screen builds its URL from the ArticleId extra, so id 3 must load the detail
        // page with id=3.
        assertEquals("https://www.portal.example/article/detail.html?id=3",
                shadowOf((WebView) detail.findViewById(com.example.module.common.R.id.web_view)).getLastLoadedUrl());
    }
}
