/*
 * Shows a channel's articles with a slide-out menu that lists the channel's sub-channels as a tree
 * of up to three levels. On open it reads the starting channel and title from the intent and posts
 * an ArticleChannelEvent for that channel on EventBus. It then asks the ChannelArticlePresenter
 * for the full channel list. When the list arrives, parseData builds the tree under rootChannelId
 * and installs it in the menu's RecyclerView. Tapping a node posts another event with that node's
 * id and retitles the screen. Pull-to-refresh reloads the channel list and rebuilds the tree.
 */
package com.example.module_article.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.swipe.SwipeRefreshLayout;
import com.example.module.common.slidingmenu.SlidingMenu;
import com.example.module.common.treeview.MyNodeViewFactory;
import com.example.module.common.treeview.TreeNode;
import com.example.module.common.treeview.TreeView;
import com.example.module.common.treeview.TreeViewAdapter;
import com.example.module.common.treeview.TreeViewCallBack;
import com.example.module.common.utils.ActivityManager;
import com.example.module_article.R;
import com.example.module_article.bean.ArticleChannelBean;
import com.example.module_article.bean.ArticleChannelEvent;
import com.example.module_article.data.ChannelArticleContract;
import com.example.module_article.data.ChannelArticlePresenter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/article/ChannelArticleActivity")
public class ChannelArticleActivity extends BaseActivity implements TreeViewCallBack, ChannelArticleContract.View {

    private SlidingMenu article_slide_menu;// 左侧下拉框
    private RecyclerView article_leftErv;
    private SwipeRefreshLayout articleChannelSp;

    private TextView articleTitleTv;// 中间标题

    private RelativeLayout articleBackRl; // 返回按钮
    private ImageView articleSearchIV; // 搜索按钮
    private ImageView openMenuIv; // 下拉按钮

    private ChannelArticleContract.Presenter channelPresenter;

    /**
     * Id of the most recently chosen channel; it starts at "0", may be replaced by the intent, and
     * changes on each menu tap.
     */
    private String channelId = "0";
    /** The channel the screen opened with; the menu's tree starts there. */
    private String rootChannelId;
    private String titleString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getActivityManager().pushActivity(this);
        setContentView(R.layout.activity_channel_article);
        ImmersionBar.with(this).fitsSystemWindows(false).init();

        initViews();
        loadData();
    }

    /**
     * 初始视图
     */
    private void initViews() {
        articleBackRl = (RelativeLayout) findViewById(R.id.articleBackRl);
        articleSearchIV = (ImageView) findViewById(R.id.articleSearchIV);
        openMenuIv = (ImageView) findViewById(R.id.openMenuIv);
        articleTitleTv = (TextView) findViewById(R.id.articleTitleTv);

        article_slide_menu = (SlidingMenu) findViewById(R.id.article_slide_menu);
        article_slide_menu.setTouchModeAbove(2);
        article_slide_menu.setShadowWidthRes(R.dimen.size_15dp); //设置阴影图片的宽度
        article_slide_menu.setShadowDrawable(R.drawable.shadow); //设置阴影图片
        article_slide_menu.setMenu(R.layout.layout_article_fragment_left_menu);
        articleChannelSp = (SwipeRefreshLayout) findViewById(R.id.articleChannelSp);
        article_leftErv = (RecyclerView) findViewById(R.id.article_leftErv);



        initOnListener();
    }

    public void initOnListener() {
        articleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        articleSearchIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the keyword search screen without passing any extras.
                Intent intent_search = new Intent(ChannelArticleActivity.this, ArticleSearchActivity.class);
                startActivity(intent_search);
            }
        });

        openMenuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the menu if it is closed and closes it if it is open.
                article_slide_menu.toggle();
            }
        });

        // channelPresenter is assigned in loadData, which onCreate runs right after initViews, so
        // the presenter exists before any swipe can happen.
        articleChannelSp.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                channelPresenter.getArticleChannel();
            }
        });
    }

    private void loadData() {
        if (getIntent() != null) {
            // Without the extra the tree starts at channel 0.
            if (getIntent().hasExtra("CategoryId")) channelId = getIntent().getStringExtra("CategoryId");
            // Copied here before any menu tap can change channelId.
            rootChannelId = channelId;
            // The title extra may be absent, in which case the title view keeps its layout text.
            titleString = getIntent().getStringExtra("Title");
            //post 一个 eventbus
            EventBus.getDefault().post(new ArticleChannelEvent(channelId));
            if (!TextUtils.isEmpty(titleString)){
              articleTitleTv.setText(titleString);
            }


        }
        channelPresenter = new ChannelArticlePresenter(this);
        // The reply comes back through getArticleChannelSuc, getArticleChannelFail or
        // getArticleChannelError.
        channelPresenter.getArticleChannel();
    }


    /**
     * Builds at most three levels. Roots are entries whose parentId equals rootChannelId, then their
     * children, then grandchildren; deeper entries are dropped. Example with rootChannelId "5": ids 7
     * (parent 5), 9 (parent 7) and 11 (parent 9) become levels 0, 1 and 2. Each level rescans the
     * whole list.
     */
    private void parseData(List<ArticleChannelBean> list) {
        TreeNode root = TreeNode.root();
        for (int i = 0; i < list.size(); i++) {
            //取得最外层的数据
            ArticleChannelBean temp = list.get(i);
            //取得最外层数据的父级Id与 目前传入的 channelId比对相同则添加到root
            if (Integer.valueOf(rootChannelId) == temp.getParentId()) {
                TreeNode oneFloor = new TreeNode(temp.getName());
                oneFloor.setChannelId(temp.getId());
                oneFloor.setLevel(0); // 设置层级
                // For each root the whole list is scanned again, and for each child once more.
                // With n entries, each root therefore costs n checks plus n more per child.
                for (int j = 0; j < list.size(); j++) {
                    // 找子元素，判断遍历list 中每个元素的父元素id是否等于此时oneFloor 元素的id
                    int channel_id = temp.getId();
                    ArticleChannelBean temp_child = list.get(j);
                    if (temp_child.getParentId() == channel_id) {
                        TreeNode twoFloor = new TreeNode(temp_child.getName()); // 往子节点加元素
                        twoFloor.setChannelId(temp_child.getId());
                        twoFloor.setLevel(1);//设置 层级

                        for (int k = 0; k < list.size(); k++) {
                            int temp_id_child = temp_child.getId();
                            ArticleChannelBean temp_child2 = list.get(k);
                            if (temp_child2.getParentId() == temp_id_child) {
                                // Level 2 nodes keep their channel id, so a grandchild tap posts
                                // its own channel.
                                TreeNode treeNode_child = new TreeNode(new String(temp_child2.getName()));
                                treeNode_child.setLevel(2);
                                treeNode_child.setChannelId(temp_child2.getId());

                                twoFloor.addChild(treeNode_child);
                            }
                        }
                        oneFloor.addChild(twoFloor);
                    }
                }

                root.addChild(oneFloor);
            }
        }
        MyNodeViewFactory myNodeViewFactory = new MyNodeViewFactory();
        TreeView treeView = new TreeView(root, this, myNodeViewFactory);
        // Stops touches from being split across rows, so two rows can't be pressed at the same
        // time.
        article_leftErv.setMotionEventSplittingEnabled(false);
        article_leftErv.setLayoutManager(new LinearLayoutManager(this));
        // A new TreeView and adapter replace the previous ones on every successful load.
        TreeViewAdapter adapter = new TreeViewAdapter(this, root, myNodeViewFactory, this);
        adapter.setTreeView(treeView);
        article_leftErv.setAdapter(adapter);
    }

    /**
     * RecyclerView item点击回调方法
     *
     * @param treeNode
     */
    @Override
    public void onChannelClick(TreeNode treeNode) {
        if (treeNode != null) {
            EventBus.getDefault().post(new ArticleChannelEvent("" + treeNode.getChannelId()));
            // The node labelled 全部 sets the fixed title 资讯; every other node uses its own label as
            // the title.
            if ("全部".equals(treeNode.getValue().toString())) {
                articleTitleTv.setText("资讯");
            } else {
                articleTitleTv.setText(treeNode.getValue().toString());
            }

            // A later pull-to-refresh still builds the tree from rootChannelId.
            channelId = "" + treeNode.getChannelId();
            //无子节点才收起
            if (!treeNode.hasChild())
                article_slide_menu.toggle();
        }

    }

    @Override
    public void getArticleChannelSuc(List<ArticleChannelBean> articleChannelBeans) {
        // Each reply path stops the refresh spinner first. Only success rebuilds the tree, so
        // after a fail or an error the old tree stays.
        if (articleChannelSp.isRefreshing()){
            articleChannelSp.setRefreshing(false);
        }
        parseData(articleChannelBeans); // 解析 数据
    }

    @Override
    public void getArticleChannelFail(String errorCode, String message) {
        if (articleChannelSp.isRefreshing()){
            articleChannelSp.setRefreshing(false);
        }
    }

    @Override
    public void getArticleChannelError(String message) {
        if (articleChannelSp.isRefreshing()){
            articleChannelSp.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(ChannelArticleContract.Presenter presenter) {
        // Lets the presenter register itself; loadData also assigns the presenter it creates.
        this.channelPresenter = presenter;
    }
}
