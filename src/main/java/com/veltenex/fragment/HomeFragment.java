/*
 * Builds the home screen from two parts: four collapsible sections of fixed buttons that open
 * category lists, and a block of image rows filled from a server list of types. onAttach stores
 * the context that initViews needs for dp conversions, so it has to run before onCreateView, which
 * wires the views and then queues the types request. HomeTypesResponse fills items and calls
 * buildRows, which turns each group of three items into a column of image tiles plus a more
 * button. Tiles and more buttons pass their data to ListenerTagClickListener and
 * OnlineListenerClickListener, which launch the next screens.
 */
package com.veltenex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import at.markushi.ui.ActionView;
import at.markushi.ui.action.BackAction;
import at.markushi.ui.action.DrawerAction;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.veltenex.Activity.MainFilmActivity;
import com.veltenex.Activity.MainGameActivity;
import com.veltenex.R;
import com.veltenex.model.Lesson;
import com.veltenex.net.Api;
import com.veltenex.net.DeviceUtils;
import com.veltenex.net.VolleyHolder;

import java.util.ArrayList;

/**
 * The fragment is the single click listener for every section header and category button, and
 * onClick dispatches on the view id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener,Api {


    private ScrollView scrollView;
    /**
     * Header icons of the four sections; each shows BackAction while its section is open and
     * DrawerAction while it is closed.
     */
    private ActionView gameActionView;
    private ActionView storyActionView;
    private ActionView singActionView;
    private ActionView learnActionView;
    /**
     * Content layouts that the matching header button toggles between VISIBLE and GONE.
     */
    private LinearLayout gameContent;
    private LinearLayout storyContent;
    private LinearLayout singContent;
    private LinearLayout learnContent;

    /**
     * True while the section is collapsed, so the next click expands it. The game section starts
     * open, the others closed.
     */
    private boolean gameCollapsed = false;
    private boolean storyCollapsed = true;
    private boolean singCollapsed = true;
    private boolean learnCollapsed = true;

    /**
     * 下面的是请求音频数据所用到的参数
     */
    ArrayList<Lesson> items;
    /**
     * Parent that buildRows appends generated rows to; this class only adds views to it and never
     * removes any.
     */
    private LinearLayout contentLayout;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Set in onAttach. initViews, createItemView, buildRows and both tile click listeners read it,
     * so all of them rely on the fragment being attached.
     */
    Context context;
    /**
     * Shared params for every image tile: full width, 72dp tall, 8dp margins on the left, top and
     * right.
     */
    private LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Shared params for each row's more button: full width, 48dp tall, 8dp side and top margins,
     * 16dp bottom margin.
     */
    private LinearLayout.LayoutParams moreButtonParams;
    /**
     * Row backgrounds indexed by row number. Its five entries match the five rows that the 15-item
     * cap in buildRows allows.
     */
    private ArrayList<Integer> backgroundIds;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // Shared Volley objects. loadTypes needs the queue now, and createItemView needs the
        // loader later when the reply arrives.
        requestQueue = VolleyHolder.getRequestQueue();

        imageLoader = VolleyHolder.getImageLoader();

        initViews(rootView);

        // The request is asynchronous, so rows appear only once HomeTypesResponse parses a reply.
        // On failure HomeTypesError does nothing and the area stays empty.
        loadTypes("http://203.0.113.1:8088/homelistenertag");

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;

    }

    /**
     * Resets items so a recreated view starts from an empty list before the new reply arrives. It
     * also registers this fragment on every header and category button and prepares the layout
     * params that buildRows reuses.
     */
    private void initViews(View rootView) {

        items = new ArrayList<Lesson>();
        backgroundIds = new ArrayList<Integer>();

        // The five row backgrounds in display order; row i of buildRows uses entry i.
        backgroundIds.add(R.drawable.main_home_2);
        backgroundIds.add(R.drawable.main_home_3);
        backgroundIds.add(R.drawable.main_home_4);
        backgroundIds.add(R.drawable.main_home_5);
        backgroundIds.add(R.drawable.main_home_6);

        scrollView = (ScrollView) rootView.findViewById(R.id.sv_home_game);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.layout_main_content);


        //游戏和故事的展开收缩按钮
        gameActionView = (ActionView) rootView.findViewById(R.id.action_home_game);
        // The game section starts expanded, so its icon starts as BackAction to match
        // gameCollapsed being false.
        gameActionView.setAction(new BackAction(), 1);

        storyActionView = (ActionView) rootView.findViewById(R.id.action_home_story);

        singActionView = (ActionView) rootView.findViewById(R.id.action_home_sing);

        learnActionView = (ActionView) rootView.findViewById(R.id.action_home_learn);


        rootView.findViewById(R.id.btn_home_game).setOnClickListener(this);
        rootView.findViewById(R.id.btn_home_story).setOnClickListener(this);
        rootView.findViewById(R.id.btn_home_sing).setOnClickListener(this);
        rootView.findViewById(R.id.btn_home_learn).setOnClickListener(this);
        rootView.findViewById(R.id.btn_home_film).setOnClickListener(this);

        //四种展开收缩内容布局
        gameContent = (LinearLayout) rootView.findViewById(R.id.layout_content_game);
        // Made visible here to match the game section's initial expanded state; the other three
        // are not set in code.
        gameContent.setVisibility(View.VISIBLE);
        storyContent = (LinearLayout) rootView.findViewById(R.id.layout_content_story);
        singContent = (LinearLayout) rootView.findViewById(R.id.layout_content_sing);
        learnContent = (LinearLayout) rootView.findViewById(R.id.layout_content_learn);

        // Category buttons of each section. onClick launches MainGameActivity for each of them
        // with a title and a tagID.
        rootView.findViewById(R.id.btn_home_game_boy).setOnClickListener(this);
        rootView.findViewById(R.id.btn_home_game_girl).setOnClickListener(this);
        rootView.findViewById(R.id.btn_home_game_child).setOnClickListener(this);

        rootView.findViewById(R.id.btn_home_story_tonghua).setOnClickListener(this);
        rootView.findViewById(R.id.btn_home_story_chengyu).setOnClickListener(this);


        rootView.findViewById(R.id.btn_home_sing_yingwen).setOnClickListener(this);
        rootView.findViewById(R.id.btn_home_sing_zhongwen).setOnClickListener(this);


        rootView.findViewById(R.id.btn_home_learn_english).setOnClickListener(this);
        rootView.findViewById(R.id.btn_home_learn_shuxue).setOnClickListener(this);
        rootView.findViewById(R.id.btn_home_learn_qimeng).setOnClickListener(this);
        rootView.findViewById(R.id.btn_home_learn_shizi).setOnClickListener(this);
        rootView.findViewById(R.id.btn_home_learn_pinyin).setOnClickListener(this);
        rootView.findViewById(R.id.btn_home_learn_shici).setOnClickListener(this);

        // dpToPx converts dp to device pixels so heights and margins scale with screen density.
        // The bottom margin is 0, so stacked tiles are separated only by their 8dp top margins.
        itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 72F));
        int left = DeviceUtils.dpToPx(context, 8F);
        itemLayoutParams.setMargins(left, left, left, 0);

        moreButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 48F));

        int otherSpace = DeviceUtils.dpToPx(context, 8F);
        int bottomSpace = DeviceUtils.dpToPx(context, 16F);

        // The larger 16dp bottom margin separates each row's button from the next row.
        moreButtonParams.setMargins(otherSpace, otherSpace, otherSpace, bottomSpace);

    }


    @Override
    public void onClick(View view) {
        // All registered buttons share this listener, so the view id picks the action; any id not
        // listed reaches default and does nothing.
        switch (view.getId()) {
            case R.id.btn_home_game:
                // While collapsed, a click shows BackAction, makes the content visible and fades
                // it in over 500 ms. While expanded, it shows DrawerAction and sets GONE so the
                // section takes no space. The flag flips last, so the next click does the
                // opposite.
                if (gameCollapsed) {
                    gameActionView.setAction(new BackAction(), 1);
                    gameContent.setVisibility(View.VISIBLE);
                    DeviceUtils.fadeIn(gameContent, 500L);
                    gameCollapsed = false;
                } else {
                    gameActionView.setAction(new DrawerAction(), 1);
                    // Hiding is immediate, with no fade.
                    gameContent.setVisibility(View.GONE);
                    gameCollapsed = true;
                }
                break;
            // Same toggle as the game section, using the story flag and views; sing and learn
            // below follow the same pattern.
            case R.id.btn_home_story:
                if (storyCollapsed) {
                    storyActionView.setAction(new BackAction(), 1);
                    storyContent.setVisibility(View.VISIBLE);
                    DeviceUtils.fadeIn(storyContent, 500L);
                    storyCollapsed = false;
                } else {
                    storyActionView.setAction(new DrawerAction(), 1);
                    storyContent.setVisibility(View.GONE);
                    storyCollapsed = true;
                }
                break;
            case R.id.btn_home_sing:
                if (singCollapsed) {
                    singActionView.setAction(new BackAction(), 1);
                    singContent.setVisibility(View.VISIBLE);
                    DeviceUtils.fadeIn(singContent, 500L);
                    singCollapsed = false;
                } else {
                    singActionView.setAction(new DrawerAction(), 1);
                    singContent.setVisibility(View.GONE);
                    singCollapsed = true;
                }
                break;
            case R.id.btn_home_learn:
                if (learnCollapsed) {
                    learnActionView.setAction(new BackAction(), 1);
                    learnContent.setVisibility(View.VISIBLE);
                    DeviceUtils.fadeIn(learnContent, 500L);
                    learnCollapsed = false;
                } else {
                    learnActionView.setAction(new DrawerAction(), 1);
                    learnContent.setVisibility(View.GONE);
                    learnCollapsed = true;
                }
                break;
            // Each category button opens MainGameActivity with a display title and a tagID. Across
            // these thirteen buttons the tagIDs run from 1 to 13, with each value used once.
            case R.id.btn_home_game_child:
                startActivity(new Intent(context, MainGameActivity.class).putExtra("title", "适合幼龄").putExtra("tagID", 2));
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out); //这里用的是屏蔽自带动画的方式
                break;

            case R.id.btn_home_game_boy:
                startActivity(new Intent(context, MainGameActivity.class).putExtra("title", "适合小男孩").putExtra("tagID", 1));
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out); //这里用的是屏蔽自带动画的方式
                break;
            case R.id.btn_home_game_girl:
                startActivity(new Intent(context, MainGameActivity.class).putExtra("title", "适合小女孩").putExtra("tagID", 3));
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out); //这里用的是屏蔽自带动画的方式
                break;
            case R.id.btn_home_story_tonghua:
                startActivity(new Intent(context, MainGameActivity.class).putExtra("title", "童话故事").putExtra("tagID", 4));
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out); //这里用的是屏蔽自带动画的方式
                break;
            case R.id.btn_home_story_chengyu:
                startActivity(new Intent(context, MainGameActivity.class).putExtra("title", "成语寓言").putExtra("tagID", 5));
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out); //这里用的是屏蔽自带动画的方式
                break;
            case R.id.btn_home_sing_yingwen:
                startActivity(new Intent(context, MainGameActivity.class).putExtra("title", "英文儿歌").putExtra("tagID", 6));
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out); //这里用的是屏蔽自带动画的方式
                break;
            case R.id.btn_home_sing_zhongwen:
                startActivity(new Intent(context, MainGameActivity.class).putExtra("title", "中文儿歌").putExtra("tagID", 7));
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out); //这里用的是屏蔽自带动画的方式
                break;

            case R.id.btn_home_learn_english:
                startActivity(new Intent(context, MainGameActivity.class).putExtra("title", "学习英语").putExtra("tagID", 11));
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out); //这里用的是屏蔽自带动画的方式
                break;
            case R.id.btn_home_learn_pinyin:
                startActivity(new Intent(context, MainGameActivity.class).putExtra("title", "学习拼音").putExtra("tagID", 9));
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out); //这里用的是屏蔽自带动画的方式
                break;
            case R.id.btn_home_learn_qimeng:
                startActivity(new Intent(context, MainGameActivity.class).putExtra("title", "启蒙学习").putExtra("tagID", 13));
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out); //这里用的是屏蔽自带动画的方式
                break;
            case R.id.btn_home_learn_shici:
                startActivity(new Intent(context, MainGameActivity.class).putExtra("title", "学习诗词").putExtra("tagID", 10));
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out); //这里用的是屏蔽自带动画的方式
                break;
            case R.id.btn_home_learn_shizi:
                startActivity(new Intent(context, MainGameActivity.class).putExtra("title", "学习识字").putExtra("tagID", 8));
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out); //这里用的是屏蔽自带动画的方式
                break;
            case R.id.btn_home_learn_shuxue:
                startActivity(new Intent(context, MainGameActivity.class).putExtra("title", "学习数学").putExtra("tagID", 12));
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out); //这里用的是屏蔽自带动画的方式
                break;
            // The film button opens MainFilmActivity with no extras.
            case R.id.btn_home_film:
                startActivity(new Intent(context, MainFilmActivity.class));
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out); //这里用的是屏蔽自带动画的方式
                break;
            default:
                break;
        }
    }

    /**
     * StringRequest with only a URL sends a GET. Both listeners hold this fragment so they can
     * fill items and call buildRows.
     */
    private void loadTypes(String url) {

        StringRequest req = new StringRequest(url, new HomeTypesResponse(this), new HomeTypesError(this));

        requestQueue.add(req);
    }


    /**
     * Builds one tile that stretches its image to the 72dp tile and opens the tag's list when
     * tapped. buildRows passes an item's title field as imageUrl and its url field as title.
     * HomeTypesResponse stores the server's image in title and typeName in url, so the tile loads
     * the image and passes typeName on as the bar title.
     */
    @SuppressWarnings("deprecation")
	private ImageView createItemView(String imageUrl, int index, String title) {
        ImageView iv = new ImageView(context);

        iv.setScaleType(ImageView.ScaleType.FIT_XY);

        // The same cached drawable serves as both the default and the error image, so the
        // placeholder stays visible if loading fails.
        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(iv, R.drawable.cached, R.drawable.cached);
        imageLoader.get(imageUrl, imageListener);

        // index and title reach ListenerTagClickListener as its tagId and barTitle.
        iv.setOnClickListener(new ListenerTagClickListener(this,index,title));

        return iv;
    }

    /**
     * Called by HomeTypesResponse after items is filled. Volley delivers responses on the main
     * thread, which this method needs because it adds views.
     */
    final void buildRows() {

        int total = items.size();
        int itemsPerRow = 3;//每一行3个子项


        // Rows are built only when items split into whole rows of three and number at most
        // fifteen. For example, 9 items give 3 rows, while 10 or 18 give none. The cap keeps row
        // indexes within the five backgroundIds entries.
        if (total % itemsPerRow != 0 || total > 15) {
            return; //每行必须满3个，否则不做显示
        }

        // For example, 12 items give 4 rows.
        int totalRows = total / itemsPerRow;
        for (int i = 0; i < totalRows; i++) { //行循环
            // Each row is a vertical column: three tiles stacked, then a more button.
            LinearLayout layout = new LinearLayout(context);

            layout.setOrientation(LinearLayout.VERTICAL);

            // Row i takes items 3i to 3i+2; for example, row 1 takes items 3, 4 and 5.
            for (int j = i * itemsPerRow; j < (i * itemsPerRow) + itemsPerRow; j++) { //列循环
                layout.addView(createItemView(items.get(j).getTitle(), items.get(j).getIndex(), items.get(j).getUrl()), itemLayoutParams);
            }

            //创建更多按钮
            Button moreBtn = new Button(context);
            moreBtn.setText("更 多");
            moreBtn.setTextColor(Color.WHITE);
            moreBtn.setTextSize(20F);

            moreBtn.setBackgroundResource(R.drawable.main_home_lotsof);

            // The zero-based row index is passed on as totalType for OnlineListenerActivity.
            moreBtn.setOnClickListener(new OnlineListenerClickListener(this, i));

            layout.addView(moreBtn,moreButtonParams);


            // Row i gets backgroundIds entry i; for example, the third row (i = 2) gets
            // main_home_4.
            layout.setBackgroundResource(backgroundIds.get(i));

            // Each row is appended below whatever contentLayout already holds.
            contentLayout.addView(layout);

        }
    }
}
