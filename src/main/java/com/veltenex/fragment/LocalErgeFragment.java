/*
 * Lists the audio files saved in a fixed folder on external storage and lets the user play or
 * delete each one. onCreateView binds views, reads the folder into fileNames, and hands that list
 * to LocalErgeAdapter. Each row gets a play listener and a delete long-press listener holding the
 * row's position. Those listeners rebuild a file's path as folderPath plus its name, so fileNames
 * must hold bare names. A guide layout shows on a first visit when files exist, and its own click
 * listener dismisses it.
 */
package com.veltenex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltenex.R;
import com.veltenex.net.DeviceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalErgeFragment extends Fragment {

    LinearLayout guideLayout;

    Context context;

    ArrayList<String> fileNames;

    /**
     * Ends with "/" so appending a bare file name gives a full path.
     */
    String folderPath = Environment.getExternalStorageDirectory().getPath() + "/1小书包/儿歌下载管理/";

    @Override
    public void onAttach(Activity activity) {
        this.context = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_erge, container, false);
        // bindViews must run first, because loadLocalFiles fills fileNames and sets guideLayout,
        // and both are created there.
        bindViews(view);
        loadLocalFiles();
        setupAdapter();
        return view;
    }

    private void bindViews(View view) {
        fileNames = new ArrayList<>();
        listView = (ListView) view.findViewById(R.id.listview_local_erge);
        guideLayout = (LinearLayout) view.findViewById(R.id.layout_local_erge_yindao);
        guideLayout.setOnClickListener(new LocalErgeGuideClickListener(this));
    }

    private void loadLocalFiles() {
        List<String> list = listFilePaths(folderPath);
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String filePath = list.get(i);
                // Keeps only the last path segment, so ".../儿歌下载管理/a.mp3" gives "a.mp3".
                String[] path = filePath.split("/");
                fileNames.add(path[path.length - 1]);
            }
        }

        // The guide appears only when the first-visit flag is still set and at least one file is
        // listed; in every other case it is hidden.
        if (DeviceUtils.isFirstEnterXiaoshubao(context)) {
            if (fileNames.size() > 0) {
                guideLayout.setVisibility(View.VISIBLE);
            }else {
                guideLayout.setVisibility(View.GONE);
            }
        }else {
            guideLayout.setVisibility(View.GONE);
        }
    }

    private void setupAdapter() {
        // The adapter holds this same fileNames reference, so later removals from it show up on
        // notifyDataSetChanged.
        LocalErgeAdapter adapter = new LocalErgeAdapter(context, fileNames);
        listView.setAdapter(adapter);
    }

    public void onDetach() {
        super.onDetach();
    }

    private ListView listView;

    class LocalErgeAdapter extends BaseAdapter {

        final LocalErgeFragment fragment = LocalErgeFragment.this;

        Context context;

        ArrayList<String> items;

        private final LayoutInflater inflater;

        public LocalErgeAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LocalErgeViewHolder holder;
            // Child views are inflated and looked up only for a new row; recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null) {
                holder = new LocalErgeViewHolder();
                convertView = inflater.inflate(R.layout.layout_localerge_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_localerge_name);
                holder.playButton = (Button) convertView.findViewById(R.id.btn_localerge_player);
                holder.background = (LinearLayout) convertView.findViewById(R.id.layout_local_background);
                convertView.setTag(holder);
            }else {
                holder = (LocalErgeViewHolder) convertView.getTag();
            }

            holder.nameView.setText(items.get(position));
            // New listeners are made on every bind, so a recycled row acts on its current position
            // and not the one it first showed.
            holder.playButton.setOnClickListener(new LocalErgePlayClickListener(this, position));
            holder.background.setOnLongClickListener(new LocalErgeDeleteLongClickListener(this, position));
            return convertView;
        }

        class LocalErgeViewHolder {
            private TextView nameView;
            private Button playButton;
            private LinearLayout background;
        }
    }

    void playAudio(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange",0);
        //加载 audio 类型文件
        intent.setDataAndType(Uri.fromFile(new File(path)), "audio/*");
        //启动播放器
        startActivity(intent);
    }

    private List<String> listFilePaths(String path) {
        List<String> filePathList = new ArrayList<>();
        //目录
        File file = new File(path);
        //获取所有的文件或者文件夹的File类型数组
        File[] files = file.listFiles();
        // listFiles returns null when the folder is missing or unreadable, and the result is then
        // an empty list.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                //获取文件全路径
                filePathList.add(files[i].getPath());
            }
        }

        return filePathList;

    }
}
