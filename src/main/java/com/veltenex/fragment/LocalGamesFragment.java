/*
 * Shows the games whose APK files sit in a fixed download folder on external storage. loadGames
 * scans the folder, reads each APK's info, keeps one entry per label, and hands the list to
 * GamesAdapter. Each row can open its file to install it, or remove it on long press. The adapter,
 * its listeners and this fragment all share the same games list, so changes made by the listeners
 * show after notifyDataSetChanged. A guide layout appears on a first visit when games exist.
 */
package com.veltenex.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltenex.R;
import com.veltenex.model.Banner;
import com.veltenex.net.ApkScanner;
import com.veltenex.net.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalGamesFragment extends Fragment {


    LinearLayout guideLayout;

    Context context;

    ArrayList<Banner> games;

    @Override
    public void onAttach(Activity activity) {
        this.context = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_game, container, false);
        // bindViews creates games, listView and guideLayout, and loadGames needs all three.
        bindViews(view);
        loadGames();
        return view;
    }

    private void bindViews(View view) {
        games = new ArrayList<>();
        listView = (ListView) view.findViewById(R.id.listview_local_games);
        guideLayout = (LinearLayout) view.findViewById(R.id.layout_local_game_yindao);
        guideLayout.setOnClickListener(new GamesGuideClickListener(this));
    }

    private void loadGames() {
        //第一步加载apk文件列表
        List<String> list = ApkScanner.listApks(Environment.getExternalStorageDirectory().getPath() + "/1小书包/游戏和电影下载管理/");
        //第二步遍历文件列表根据文件路径加载游戏信息
        for (String path : list) {
            Banner banner = DeviceUtils.getApkInfo(path, context);
            // APKs whose info has an empty label are skipped.
            if (!TextUtils.isEmpty(banner.getLabel())) {
                games.add(banner);
                int size = games.size();
                // Drops an earlier entry with the same label as the one just added, so the newest
                // wins. Example: labels [A, B] become [A, B, A]; at j=0 the labels match, index 0
                // is removed and [B, A] is left. Because duplicates are removed as they arrive, at
                // most one earlier match exists.
                if (size >1) {
                    for (int j = 0; j < size; j++) {
                        String label = games.get(size - 1).getLabel();
                        // At the last index the newest label is compared with the one before it,
                        // which the j = size - 2 pass has already checked.
                        String key = (j < size - 1) ? (games.get(j).getLabel()) : (games.get(j-1).getLabel());
                        if (label.equals(key)) {
                            games.remove(j);
                            break;
                        }
                    }
                }
            }
        }
        list.clear();
        GamesAdapter adapter = new GamesAdapter(context, games);
        listView.setAdapter(adapter);

        // The guide shows only when the first-visit flag is still set and at least one game was
        // found; otherwise it stays hidden.
        if (DeviceUtils.isFirstEnterXiaoshubaoGames(context)) {
            if (games.size() > 0) {
                guideLayout.setVisibility(View.VISIBLE);
            }else {
                guideLayout.setVisibility(View.GONE);
            }
        }else {
            guideLayout.setVisibility(View.GONE);
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onDetach() {
        super.onDetach();
    }

    private ListView listView;

    class GamesAdapter extends BaseAdapter {

        final LocalGamesFragment fragment = LocalGamesFragment.this;

        Context context;

        ArrayList<Banner> games;

        private final LayoutInflater inflater;

        public GamesAdapter(Context context, ArrayList<Banner> games) {
            this.context = context;
            this.games = games;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return games.size();
        }

        @Override
        public Object getItem(int position) {
            return games.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GamesViewHolder holder;
            // Views are inflated and looked up only for a new row; recycled rows reuse the holder
            // in their tag.
            if (convertView == null) {
                //第一步加载布局
                convertView = inflater.inflate(R.layout.layout_localgames_item, null);
                //第二步声明ViewHolder获取布局上的控件
                holder = new GamesViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.im_localgames_icon);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_localgames_name);
                holder.versionView = (TextView) convertView.findViewById(R.id.tv_localgames_version);
                holder.installButton = (Button) convertView.findViewById(R.id.btn_localgames_instal);
                holder.background = (LinearLayout) convertView.findViewById(R.id.layout_local_background_game);
                convertView.setTag(holder);
            }else {
                holder = (GamesViewHolder) convertView.getTag();
            }
            //第三步设置控件的数据
            holder.icon.setBackgroundDrawable(games.get(position).getImage());
            holder.nameView.setText(games.get(position).getTitle());
            holder.versionView.setText(games.get(position).getUrl());
            // Listeners are recreated per bind so a recycled row acts on its current position.
            holder.installButton.setOnClickListener(new InstallClickListener(this, position));
            holder.background.setOnLongClickListener(new GamesRemoveLongClickListener(this, position));
            return convertView;
        }

        class GamesViewHolder {
            private ImageView icon;
            private TextView nameView;
            private TextView versionView;
            private Button installButton;
            private  LinearLayout background;
        }
    }
}
